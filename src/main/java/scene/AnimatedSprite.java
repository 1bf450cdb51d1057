/*
 * Plays a frame sequence as a scene2d actor and carries five navigation callbacks that the
 * Anchored methods hand out. setFrames must run before act, draw or restart, because it builds the
 * FrameSequence, picks the first frame and sizes the actor; until then frameSet is null. While the
 * actor is visible, each act call adds the frame delta to elapsed and looks up the frame for that
 * time. draw renders that frame stretched to the actor's bounds. dispose drops the frames, swaps
 * every callback for a no-op and detaches the actor.
 */
package scene;

import kotlin.Unit;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import kotlin.collections.ArraysKt;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedSprite extends Actor implements Anchored {

  /**
   * Returned by the anchor methods: left, right, up and down go to leftAnchor, rightAnchor,
   * topAnchor and bottomAnchor, and pressed goes to centerAnchor.
   */
  private Function0 moveLeft;
  private Function0 moveRight;
  private Function0 moveUp;
  private Function0 moveDown;
  private Function0 pressed;
  private FrameSequence frameSet;
  private TextureRegion currentFrame;
  private float elapsed;
  /**
   * Total length of one pass, the sum of the frameTimes given to setFrames; for times 0.1, 0.1 and
   * 0.2 it is 0.4 seconds.
   */
  private float frameDuration;
  private boolean looping;
  /**
   * Called when a non-looping sequence runs out; null until setFrames sets it.
   */
  private Function0 finished;

  public AnimatedSprite(
      int x,
      int y,
      boolean visible,
      int figmaWidth,
      Function0 moveLeft,
      Function0 moveRight,
      Function0 moveUp,
      Function0 moveDown,
      Function0 pressed) {
    super();
    Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
    Intrinsics.checkNotNullParameter(moveRight, "moveRight");
    Intrinsics.checkNotNullParameter(moveUp, "moveUp");
    Intrinsics.checkNotNullParameter(moveDown, "moveDown");
    Intrinsics.checkNotNullParameter(pressed, "pressed");
    this.moveLeft = moveLeft;
    this.moveRight = moveRight;
    this.moveUp = moveUp;
    this.moveDown = moveDown;
    this.pressed = pressed;
    this.looping = true;
    setPosition(x, y);
    setVisible(visible);
    // -1 leaves the actor at its current size; any other value makes it a square of that side.
    if (figmaWidth != -1) {
      float side = figmaWidth;
      setSize(side, side);
    }
  }

  // Bits set in mask select the default value of the matching parameter.
  public AnimatedSprite(
      int x,
      int y,
      boolean visible,
      int figmaWidth,
      Function0 moveLeft,
      Function0 moveRight,
      Function0 moveUp,
      Function0 moveDown,
      Function0 pressed,
      int mask,
      DefaultConstructorMarker marker) {
    // For example, a mask of 384 sets bits 128 and 256, so moveDown and pressed become no-op
    // callbacks while the other arguments pass through.
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) == 0 ? y : 0,
        (mask & 4) != 0 ? true : visible,
        (mask & 8) != 0 ? -1 : figmaWidth,
        (mask & 16) != 0 ? (() -> Unit.INSTANCE) : moveLeft,
        (mask & 32) != 0 ? (() -> Unit.INSTANCE) : moveRight,
        (mask & 64) != 0 ? (() -> Unit.INSTANCE) : moveUp,
        (mask & 128) != 0 ? (() -> Unit.INSTANCE) : moveDown,
        (mask & 256) != 0 ? (() -> Unit.INSTANCE) : pressed);
  }

  // Bits set in mask select the default value of the matching parameter.
  public static void setFramesWithDefaults(
      AnimatedSprite sprite,
      int startX,
      int startY,
      TextureRegion[] frames,
      float[] frameTimes,
      float duration,
      int figmaWidth,
      boolean looping,
      int originX,
      int originY,
      Function0 finished,
      int mask,
      Object marker) {
    // Bits 4 and 8 are never tested, so frames and frameTimes always pass through as given.
    sprite.setFrames(
        (mask & 1) != 0 ? 0 : startX,
        (mask & 2) != 0 ? 0 : startY,
        frames,
        frameTimes,
        (mask & 16) != 0 ? 1.0f : duration,
        (mask & 32) != 0 ? -1 : figmaWidth,
        (mask & 64) != 0 ? true : looping,
        (mask & 128) != 0 ? 0 : originX,
        (mask & 256) != 0 ? 0 : originY,
        (mask & 512) != 0 ? (() -> Unit.INSTANCE) : finished);
  }

  /** The sprite's size on screen, in whole units. */
  public final int getSpriteWidth() {
    return (int) getWidth();
  }

  public final int getSpriteHeight() {
    return (int) getHeight();
  }

  /**
   * Shows the actor again and rewinds to the first frame, which replays a non-looping sequence
   * that act has hidden.
   */
  public final void restart() {
    setVisible(true);
    currentFrame = (TextureRegion) frameSet.getKeyFrame(0.0f);
    elapsed = 0.0f;
  }

  public final void setFrames(
      int startX,
      int startY,
      TextureRegion[] frames,
      float[] frameTimes,
      float duration,
      int figmaWidth,
      boolean looping,
      int originX,
      int originY,
      Function0 finished) {
    Intrinsics.checkNotNullParameter(frames, "frames");
    Intrinsics.checkNotNullParameter(frameTimes, "frameTimes");
    Intrinsics.checkNotNullParameter(finished, "finished");
    this.frameSet = new FrameSequence(frames, frameTimes);
    this.elapsed = 0.0f;
    this.currentFrame = (TextureRegion) this.frameSet.getKeyFrame(0.0f);
    this.frameDuration = ArraysKt.sum(frameTimes);
    this.looping = looping;
    this.finished = finished;
    setOrigin(originX, originY);
    setPosition(startX, startY);
    // duration scales the first frame's pixel size, so a 32 by 16 region with duration 2 gives a
    // 64 by 32 actor. A figmaWidth other than -1 then replaces this with a square: 48 gives 48 by
    // 48.
    setSize(
        (float) currentFrame.getRegionWidth() * duration,
        (float) currentFrame.getRegionHeight() * duration);
    if (figmaWidth != -1) {
      float side = figmaWidth;
      setSize(side, side);
    }
  }

  public void setMoveDown(Function0 callback) {
    Intrinsics.checkNotNullParameter(callback, "<set-?>");
    moveDown = callback;
  }

  public void setMoveLeft(Function0 callback) {
    Intrinsics.checkNotNullParameter(callback, "<set-?>");
    moveLeft = callback;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // A hidden sprite keeps its time frozen, so a finished non-looping sequence stays put until
    // restart.
    if (!isVisible()) {
      return;
    }
    elapsed += delta;
    // With a 0.4 second total, elapsed reaching 0.41 either wraps to 0 when looping, dropping the
    // extra 0.01, or hides the sprite and calls finished. Hiding makes later calls return early,
    // so finished runs once per play.
    if (elapsed > frameDuration) {
      if (looping) {
        elapsed = 0.0f;
      } else if (looping) {
        throw new NoWhenBranchMatchedException();
      } else {
        setVisible(false);
        if (finished == null) {
          Intrinsics.throwUninitializedPropertyAccessException("finished");
        }
        finished.invoke();
      }
    }
    currentFrame = (TextureRegion) frameSet.getKeyFrame(elapsed);
  }

  public void setMoveRight(Function0 callback) {
    Intrinsics.checkNotNullParameter(callback, "<set-?>");
    moveRight = callback;
  }

  public void setMoveUp(Function0 callback) {
    Intrinsics.checkNotNullParameter(callback, "<set-?>");
    moveUp = callback;
  }

  public void setPressed(Function0 callback) {
    Intrinsics.checkNotNullParameter(callback, "<set-?>");
    pressed = callback;
  }

  /**
   * After this the sprite needs setFrames again before it can act or draw while visible; removing
   * it from its parent stops the stage from calling either.
   */
  public final void dispose() {
    frameSet = null;
    currentFrame = null;
    elapsed = 0.0f;
    frameDuration = 0.0f;
    setMoveLeft(() -> Unit.INSTANCE);
    setMoveRight(() -> Unit.INSTANCE);
    setMoveUp(() -> Unit.INSTANCE);
    setMoveDown(() -> Unit.INSTANCE);
    setPressed(() -> Unit.INSTANCE);
    // Only replaced when setFrames has set it, so a sprite that never had frames keeps it null.
    if (finished != null) {
      finished = () -> Unit.INSTANCE;
    }
    clearActions();
    remove();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    super.draw(batch, parentAlpha);
    if (!isVisible()) {
      return;
    }
    // Multiplying by the parent's alpha makes the sprite fade along with its group.
    batch.setColor(
        getColor().r,
        getColor().g,
        getColor().b,
        getColor().a * parentAlpha);
    batch.draw(currentFrame, getX(), getY(), getWidth(), getHeight());
  }

  @Override
  public Function0 rightAnchor() {
    return moveRight;
  }

  @Override
  public Function0 topAnchor() {
    return moveUp;
  }

  @Override
  public Function0 leftAnchor() {
    return moveLeft;
  }

  @Override
  public int getAnchorX() {
    return (int) getX();
  }

  @Override
  public int getAnchorY() {
    return (int) getY();
  }

  @Override
  public Function0 centerAnchor() {
    return pressed;
  }

  @Override
  public Function0 bottomAnchor() {
    return moveDown;
  }
}
