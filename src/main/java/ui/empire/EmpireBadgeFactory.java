/*
 * Builds EmpireBadge instances. create$default fills in a default for each argument whose bit is
 * set in mask, then create puts position, alpha, visibility, scale, a fixed image size and five
 * navigation callbacks on a new badge.
 */
package ui.empire;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public abstract class EmpireBadgeFactory {
    public static EmpireBadge create$default(int x, int y, float alpha,
            int selectedIndex, boolean visible, float scale, Function0 moveLeft,
            Function0 moveRight, Function0 moveUp, Function0 moveDown,
            Function0 pressed, int mask, Object unused) {
        // Each bit of mask, from 1 up to 1024, replaces the parameter in that position with its
        // default. For example, mask 72 (8 + 64) gives selectedIndex -1 and a no-op moveLeft. The
        // last argument is not read.
        if ((mask & 1) != 0) {
            x = 0;
        }
        if ((mask & 2) != 0) {
            y = 0;
        }
        if ((mask & 4) != 0) {
            alpha = 1.0F;
        }
        if ((mask & 8) != 0) {
            selectedIndex = -1;
        }
        if ((mask & 16) != 0) {
            visible = true;
        }
        if ((mask & 32) != 0) {
            scale = 1.0F;
        }
        if ((mask & 64) != 0) {
            moveLeft = () -> defaultMoveLeft();
        }
        if ((mask & 128) != 0) {
            moveRight = () -> defaultMoveRight();
        }
        if ((mask & 256) != 0) {
            moveUp = () -> defaultMoveUp();
        }
        if ((mask & 512) != 0) {
            moveDown = () -> defaultMoveDown();
        }
        if ((mask & 1024) != 0) {
            pressed = () -> defaultPressed();
        }
        return create(x, y, alpha, selectedIndex, visible, scale, moveLeft, moveRight, moveUp, moveDown, pressed);
    }

    public static final EmpireBadge create(int x, int y, float alpha,
            int selectedIndex, boolean visible, float scale,
            Function0 moveLeft, Function0 moveRight,
            Function0 moveUp, Function0 moveDown,
            Function0 pressed) {
        // All five callbacks must be non-null; a null makes these checks throw before any badge is
        // built.
        Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
        Intrinsics.checkNotNullParameter(moveRight, "moveRight");
        Intrinsics.checkNotNullParameter(moveUp, "moveUp");
        Intrinsics.checkNotNullParameter(moveDown, "moveDown");
        Intrinsics.checkNotNullParameter(pressed, "pressed");
        var banner = new EmpireBadge();
        // The index goes in first, so the badge's tint and banner icon are set before position,
        // alpha and visibility are applied.
        banner.setSelectedIndex(selectedIndex);
        banner.setPositionX(x);
        banner.setPositionY(y);
        banner.setAlpha(alpha);
        banner.setVisible(visible);
        banner.setScaleX(scale);
        banner.setScaleY(scale);
        // The image is sized to 120 by 86 whatever scale is passed, because scaling is applied to
        // the badge itself on both axes alike.
        banner.getImage().setWidth(120.0F);
        banner.getImage().setHeight(86.0F);
        // Each direction callback becomes the matching anchor, and pressed becomes the center
        // anchor.
        banner.setLeftAnchor(moveLeft);
        banner.setTopAnchor(moveUp);
        banner.setRightAnchor(moveRight);
        banner.setBottomAnchor(moveDown);
        banner.setCenterAnchor(pressed);
        return banner;
    }

    /**
     * The default callbacks do nothing and only return Unit.INSTANCE.
     */
    private static final Unit defaultMoveLeft() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultMoveRight() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultMoveUp() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultMoveDown() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultPressed() {
        return Unit.INSTANCE;
    }

}
