package app.options;

import geometry.Point;

/**
 * Takes pointer input as Points for click, drag, hover and scroll.
 */
public interface InputHandler {
    void click(Point point);

    void drag(Point point);

    void hideHover();

    void hover(Point point);

    void dispose();

    void refresh();

    void scroll(Point point);
}
