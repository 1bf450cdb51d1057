/*
 * A scene2d group that holds a key object and five callbacks, one for each direction plus a press,
 * and exposes them through the Anchored interface for other code to read. The constructors set the
 * callbacks, and the setters can replace them. dispose swaps every callback for a no-op and then
 * detaches the group. Width and height are kept only to answer getAnchorX and getAnchorY; they are
 * never passed to the actor's own size.
 */
package app.input;

import scene.Anchored;

import kotlin.Unit;

import com.badlogic.gdx.scenes.scene2d.Group;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class KeyBindingWidget extends Group implements Anchored {
	@NotNull
	private final Object key;

	@NotNull
	private Function0<Unit> topAnchor;

	@NotNull
	private Function0<Unit> bottomAnchor;

	@NotNull
	private Function0<Unit> rightAnchor;

	@NotNull
	private Function0<Unit> leftAnchor;

	@NotNull
	private Function0<Unit> centerAnchor;
	/**
	 * Kept apart from the actor's own width and height, which this class never sets, so the
	 * actor's size stays at its initial value whatever is passed here.
	 */
	private final int width;
	private final int height;


	public KeyBindingWidget(@NotNull Object key, int x, int y, int width, int height, @NotNull Function0<Unit> moveLeft, @NotNull Function0<Unit> moveRight, @NotNull Function0<Unit> moveUp, @NotNull Function0<Unit> moveDown, @NotNull Function0<Unit> pressed) {
		// Each check fails fast on a null argument, before any field is assigned.
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
		Intrinsics.checkNotNullParameter(moveRight, "moveRight");
		Intrinsics.checkNotNullParameter(moveUp, "moveUp");
		Intrinsics.checkNotNullParameter(moveDown, "moveDown");
		Intrinsics.checkNotNullParameter(pressed, "pressed");
		this.key = key;
		this.width = width;
		this.height = height;
		// Direction parameters map one to one onto anchors, and pressed becomes the center anchor,
		// so centerAnchor() returns the press handler.
		this.topAnchor = moveUp;
		this.rightAnchor = moveRight;
		this.bottomAnchor = moveDown;
		this.leftAnchor = moveLeft;
		this.centerAnchor = pressed;
		// The int coordinates widen to float for the actor's position; width and height are not
		// applied here.
		setPosition(x, y);
	}

	/**
	 * An item at (x, y) with no size and no-op handlers, as the new-game selectors build them.
	 */
	public KeyBindingWidget(@NotNull Object key, int x, int y) {
		// Zero width and height mean getAnchorX and getAnchorY both return 0 for widgets built
		// this way.
		this(key, x, y, 0, 0, KeyBindingWidget::defaultLeftMoveHandler, KeyBindingWidget::defaultRightMoveHandler, KeyBindingWidget::defaultTopMoveHandler, KeyBindingWidget::defaultBottomMoveHandler, KeyBindingWidget::defaultPressedHandler);
	}

	public KeyBindingWidget(@NotNull Object key) {
		this(key, 0, 0);
	}

	/**
	 * Kotlin default-arguments constructor: each set bit in {@code mask} replaces the matching argument with its default.
	 */
	public KeyBindingWidget(Object key, int x, int y, int width, int height, Function0<Unit> moveLeft, Function0<Unit> moveRight, Function0<Unit> moveUp, Function0<Unit> moveDown, Function0<Unit> pressed, int mask, DefaultConstructorMarker marker) {
		// Bit 1 would stand for key, but it is never tested, so key is always taken as given. For
		// example, mask 0x18 sets bits 8 and 0x10, so width and height become 0 while x, y and all
		// handlers are kept. Mask 0x3E0 swaps in all five no-op handlers.
		this(key,
			(mask & 2) != 0 ? 0 : x,
			(mask & 4) != 0 ? 0 : y,
			(mask & 8) != 0 ? 0 : width,
			(mask & 0x10) == 0 ? height : 0,
			(mask & 0x20) != 0 ? (Function0<Unit>) KeyBindingWidget::defaultLeftMoveHandler : moveLeft,
			(mask & 0x40) != 0 ? (Function0<Unit>) KeyBindingWidget::defaultRightMoveHandler : moveRight,
			(mask & 0x80) != 0 ? (Function0<Unit>) KeyBindingWidget::defaultTopMoveHandler : moveUp,
			(mask & 0x100) != 0 ? (Function0<Unit>) KeyBindingWidget::defaultBottomMoveHandler : moveDown,
			(mask & 0x200) != 0 ? (Function0<Unit>) KeyBindingWidget::defaultPressedHandler : pressed);
	}

	@NotNull
	@Override
	public Function0<Unit> topAnchor() {
		return topAnchor;
	}

	@NotNull
	@Override
	public Function0<Unit> rightAnchor() {
		return rightAnchor;
	}

	@NotNull
	@Override
	public Function0<Unit> bottomAnchor() {
		return bottomAnchor;
	}

	@NotNull
	@Override
	public Function0<Unit> leftAnchor() {
		return leftAnchor;
	}

	@NotNull
	@Override
	public Function0<Unit> centerAnchor() {
		return centerAnchor;
	}

	@Override
	public int getAnchorX() {
		// Reports the stored width field, not the actor's width.
		return width;
	}

	@Override
	public int getAnchorY() {
		// Reports the stored height field, not the actor's height.
		return height;
	}

	public void setBottomAnchor(@NotNull Function0<Unit> bottomAnchor) {
		// Rejects null, so every anchor getter can keep its NotNull contract.
		Intrinsics.checkNotNullParameter(bottomAnchor, "<set-?>");
		this.bottomAnchor = bottomAnchor;
	}

	public void setLeftAnchor(@NotNull Function0<Unit> leftAnchor) {
		Intrinsics.checkNotNullParameter(leftAnchor, "<set-?>");
		this.leftAnchor = leftAnchor;
	}

	public void setRightAnchor(@NotNull Function0<Unit> rightAnchor) {
		Intrinsics.checkNotNullParameter(rightAnchor, "<set-?>");
		this.rightAnchor = rightAnchor;
	}

	public void setTopAnchor(@NotNull Function0<Unit> topAnchor) {
		Intrinsics.checkNotNullParameter(topAnchor, "<set-?>");
		this.topAnchor = topAnchor;
	}

	public void setCenterAnchor(@NotNull Function0<Unit> centerAnchor) {
		Intrinsics.checkNotNullParameter(centerAnchor, "<set-?>");
		this.centerAnchor = centerAnchor;
	}

	/**
	 * Replaces all handlers with no-ops, then clears and detaches this widget.
	 */
	public final void dispose() {
		// Handlers are swapped first, so any caller that still holds this widget after it is
		// removed triggers nothing.
		setLeftAnchor(KeyBindingWidget::disposedLeftMoveHandler);
		setRightAnchor(KeyBindingWidget::disposedRightMoveHandler);
		setTopAnchor(KeyBindingWidget::disposedTopMoveHandler);
		setBottomAnchor(KeyBindingWidget::disposedBottomMoveHandler);
		setCenterAnchor(KeyBindingWidget::disposedPressedHandler);
		// Pending actions are cleared before detaching, so none of them runs on a removed actor.
		clearActions();
		clear();
		// Detaching last leaves the group empty and without a parent.
		remove();
	}

	@NotNull
	public final Object getKey() {
		return key;
	}

	/**
	 * Default handlers do nothing and return Unit; the disposed handlers below have the same empty
	 * body but are separate methods.
	 */
	private static final Unit defaultLeftMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit defaultRightMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit defaultTopMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit defaultBottomMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit defaultPressedHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit disposedLeftMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit disposedRightMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit disposedTopMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit disposedBottomMoveHandler() {
		return Unit.INSTANCE;
	}

	private static final Unit disposedPressedHandler() {
		return Unit.INSTANCE;
	}
}
