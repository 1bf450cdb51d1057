package scene;

public final class FrameSequence {
   private final Object[] frames;
   private final float[] frameTimes;

   public FrameSequence(Object[] frames, float[] frameTimes) {
      super();
      this.frames = frames;
      this.frameTimes = frameTimes;
   }

   // Walks the frame durations until stateTime falls inside one; null once past the last frame.
   public final Object getKeyFrame(float stateTime) {
      int frame;
      // Frames and frameTimes line up by index. With times {0.1, 0.2} and stateTime 0.25, the loop
      // moves past frame 0 with 0.15 left and returns frame 1. A time exactly equal to a duration
      // stays on that frame.
      for(frame = 0; frame < this.frames.length && stateTime > this.frameTimes[frame]; ++frame) {
         stateTime -= this.frameTimes[frame];
      }

      return frame < this.frames.length ? this.frames[frame] : null;
   }
}
