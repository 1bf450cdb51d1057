/*
 * Names the keys of the shared settings map: random-event state for the current and next event,
 * tech progression, the diplomatic and attack options, and one governor turn for each empire index
 * 0 to 7.
 */
package app.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingKey {
  RANDOM_EVENTS_ON,
  RANDOM_EVENTS_NEXT_TURN,
  RANDOM_EVENTS_NEXT_TYPE,
  RANDOM_EVENTS_CURRENT_TYPE,
  RANDOM_EVENTS_CURRENT_START_TURN,
  RANDOM_EVENTS_CURRENT_DATA1,
  RANDOM_EVENTS_CURRENT_DATA2,
  RANDOM_EVENTS_CURRENT_DATA3,
  RANDOM_EVENTS_NEXT_DATA1,
  RANDOM_EVENTS_NEXT_DATA2,
  RANDOM_EVENTS_NEXT_DATA3,
  TECH_PROGRESSION_TYPE,
  DIPLOMATIC_OPTIONS,
  ATTACK_OPTIONS,
  GOVERNOR0_TURN,
  GOVERNOR1_TURN,
  GOVERNOR2_TURN,
  GOVERNOR3_TURN,
  GOVERNOR4_TURN,
  GOVERNOR5_TURN,
  GOVERNOR6_TURN,
  GOVERNOR7_TURN;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
  

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
