/*
 * Keeps a settable static design width, starting at 1720 when the settings aspect ratio is 1 and
 * at 1280 otherwise.
 */
package app.core;

import app.settings2.GameSettings;

public abstract class DesignResolution {
  public static int designWidth;

  static {
    designWidth = GameSettings.INSTANCE.getAspectRatio() == 1 ? 1720 : 1280;
  }

  public static int getDesignWidth() {
    return designWidth;
  }

  public static void setDesignWidth(int width) {
    designWidth = width;
  }
}
