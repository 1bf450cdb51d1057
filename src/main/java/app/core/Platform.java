/*
 * Names three platforms and answers questions about them. Only vibration support needs a runtime
 * check: iOS asks libGDX input for a haptic feedback peripheral, while desktop always reports
 * false and Android always true.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import kotlin.NoWhenBranchMatchedException;

public enum Platform {
  DESKTOP,
  ANDROID,
  IOS;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }

  public final boolean getCanVibrate() {
    boolean canVibrate;
    switch (this) {
      case DESKTOP -> canVibrate = false;
      case ANDROID -> canVibrate = true;
      case IOS -> canVibrate = Gdx.input.isPeripheralAvailable(Input.Peripheral.HapticFeedback);
      default -> {
        throw new NoWhenBranchMatchedException();
      }
    }

    return canVibrate;
  }

  public final boolean isAndroid() {
    return this == ANDROID;
  }

  public final boolean isDesktop() {
    return this == DESKTOP;
  }

  public final boolean isIOS() {
    return this == IOS;
  }
}
