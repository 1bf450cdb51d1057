package scene;

import c2.u_2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import d2.h_2;

import kotlin.NoWhenBranchMatchedException;

import n2.a_2;

import o2.i_2;
import o2.m_2;

/**
 * Frame-based sprite carrying five navigation callbacks; setFrames must run before act, draw or
 * restart use the frames.
 */
public final class AnimatedSprite extends Actor implements Anchored {

  private a_2 moveLeft;
  private a_2 moveRight;
  private a_2 moveUp;
  private a_2 moveDown;
  private a_2 pressed;
  private FrameSequence frameSet;
  private TextureRegion currentFrame;
  private float elapsed;
  private float frameDuration;
  private boolean looping;
  private a_2 finished;

  public AnimatedSprite(
      int x,
      int y,
      boolean visible,
      int figmaWidth,
      a_2 moveLeft,
      a_2 moveRight,
      a_2 moveUp,
      a_2 moveDown,
      a_2 pressed) {
    super();
    m_2.e(moveLeft, "moveLeft");
    m_2.e(moveRight, "moveRight");
    m_2.e(moveUp, "moveUp");
    m_2.e(moveDown, "moveDown");
    m_2.e(pressed, "pressed");
    this.moveLeft = moveLeft;
    this.moveRight = moveRight;
    this.moveUp = moveUp;
    this.moveDown = moveDown;
    this.pressed = pressed;
    this.looping = true;
    setPosition(x, y);
    setVisible(visible);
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
      a_2 moveLeft,
      a_2 moveRight,
      a_2 moveUp,
      a_2 moveDown,
      a_2 pressed,
      int mask,
      i_2 marker) {
    // Defaults are x and y 0, visible, figmaWidth -1 (no resize), and no-op callbacks for bits 16
    // to 256.
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) == 0 ? y : 0,
        (mask & 4) != 0 ? true : visible,
        (mask & 8) != 0 ? -1 : figmaWidth,
        (mask & 16) != 0 ? (() -> u_2.a) : moveLeft,
        (mask & 32) != 0 ? (() -> u_2.a) : moveRight,
        (mask & 64) != 0 ? (() -> u_2.a) : moveUp,
        (mask & 128) != 0 ? (() -> u_2.a) : moveDown,
        (mask & 256) != 0 ? (() -> u_2.a) : pressed);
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
      a_2 finished,
      int mask,
      Object marker) {
    // Bits 4 and 8 would be frames and frameTimes, which have no defaults; bit 16 gives duration
    // 1.0, the frame's own size.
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
        (mask & 512) != 0 ? (() -> u_2.a) : finished);
  }

  public final void restart() {
    setVisible(true);
    // Needs frameSet from setFrames; after dispose it is null.
    currentFrame = frameSet.getKeyFrame(0.0f);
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
      a_2 finished) {
    m_2.e(frames, "frames");
    m_2.e(frameTimes, "frameTimes");
    m_2.e(finished, "finished");
    this.frameSet = new FrameSequence(frames, frameTimes);
    this.elapsed = 0.0f;
    this.currentFrame = this.frameSet.getKeyFrame(0.0f);
    this.frameDuration = h_2.K(frameTimes);
    this.looping = looping;
    this.finished = finished;
    setOrigin(originX, originY);
    setPosition(startX, startY);
    // The duration argument scales the first frame's size: a 32x24 frame with 2.0 gives 64x48. A
    // figmaWidth other than -1 then replaces it with a square.
    setSize(
        (float) currentFrame.getRegionWidth() * duration,
        (float) currentFrame.getRegionHeight() * duration);
    if (figmaWidth != -1) {
      float side = figmaWidth;
      setSize(side, side);
    }
  }

  public void setMoveDown(a_2 callback) {
    m_2.e(callback, "<set-?>");
    moveDown = callback;
  }

  public void setMoveLeft(a_2 callback) {
    m_2.e(callback, "<set-?>");
    moveLeft = callback;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // Actions still run while hidden, since super.act comes first.
    if (!isVisible()) {
      return;
    }
    elapsed += delta;
    // Past the end, a looping sprite starts over at 0; otherwise it hides and calls finished.
    // Hidden sprites return early from act, so finished fires once per run, and restart shows the
    // sprite again.
    if (elapsed > frameDuration) {
      if (looping) {
        elapsed = 0.0f;
      } else if (looping) {
        throw new NoWhenBranchMatchedException();
      } else {
        setVisible(false);
        if (finished == null) {
          m_2.n("finished");
        }
        finished.b();
      }
    }
    currentFrame = frameSet.getKeyFrame(elapsed);
  }

  public void setMoveRight(a_2 callback) {
    m_2.e(callback, "<set-?>");
    moveRight = callback;
  }

  public void setMoveUp(a_2 callback) {
    m_2.e(callback, "<set-?>");
    moveUp = callback;
  }

  public void setPressed(a_2 callback) {
    m_2.e(callback, "<set-?>");
    pressed = callback;
  }

  public final void dispose() {
    frameSet = null;
    currentFrame = null;
    elapsed = 0.0f;
    frameDuration = 0.0f;
    // Callbacks become no-ops so calls through the anchor getters after disposal do nothing.
    setMoveLeft(() -> u_2.a);
    setMoveRight(() -> u_2.a);
    setMoveUp(() -> u_2.a);
    setMoveDown(() -> u_2.a);
    setPressed(() -> u_2.a);
    // finished stays null when setFrames never ran.
    if (finished != null) {
      finished = () -> u_2.a;
    }
    clearActions();
    remove();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    m_2.e(batch, "batch");
    super.draw(batch, parentAlpha);
    if (!isVisible()) {
      return;
    }
    batch.setColor(
        getColor().r,
        getColor().g,
        getColor().b,
        getColor().a * parentAlpha);
    batch.draw(currentFrame, getX(), getY(), getWidth(), getHeight());
  }

  @Override
  public a_2 rightAnchor() {
    return moveUp;
  }

  @Override
  public a_2 topAnchor() {
    return moveRight;
  }

  @Override
  public a_2 leftAnchor() {
    return moveLeft;
  }

  @Override
  public int getIntX() {
    return (int) getX();
  }

  @Override
  public int getIntY() {
    return (int) getY();
  }

  @Override
  public a_2 centerAnchor() {
    return pressed;
  }

  @Override
  public a_2 bottomAnchor() {
    return moveDown;
  }
}
