package app.options;

import geometry.Point;

/**
 * Takes pointer input as Points: the release that clicks (onDrag), a drag (onCancel), a hover
 * (onDragEnd) and the press (onDragStart), as the option groups implement them.
 */
public interface InputHandler {
    void onDrag(Point point);

    void onCancel(Point point);

    void hideHover();

    void onDragEnd(Point point);

    void dispose();

    void refresh();

    void onDragStart(Point point);
}
