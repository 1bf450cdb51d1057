/*
 * Pointer and lifecycle calls shared by the option buttons.
 */
package app.options;

import geometry.Point;

public interface TouchableWidget {
    void dispose();

    void hideHover();

    void onClick(Point point);

    void onHover(Point point);

    void refresh();
}
