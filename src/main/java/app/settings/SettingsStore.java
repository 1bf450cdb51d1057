/*
 * Reads and writes game settings held in one static map keyed by SettingKey, through a single
 * shared instance. setSettings must supply the map before any other call, because every accessor
 * goes through getSettings, which throws while the map is unset. The random-event getters require
 * their keys to be present and turn stored numbers into ints, or into OrderType entries by index.
 * The option getters write a default 0 for a missing key, and governor turns are created on first
 * read from the current game turn. Writes go straight into the supplied map.
 */
package app.settings;

import orders.OrderType;

import java.util.List;
import java.util.Map;

import com.garvavio.uciana.UcianaGame;
import geometry.RandomUtil;
import kotlin.jvm.internal.Intrinsics;
import tech2.TechResearchRule;

public final class SettingsStore {
  public static final SettingsStore INSTANCE = new SettingsStore();

  /**
   * Unset until setSettings is called; getSettings throws while it is null.
   */
  public static Map settings;

  private SettingsStore() {
  }

  /**
   * If the key is absent the not-null check throws, and a value that is not a Number fails the
   * cast; the same holds for every random-event data, turn and type getter.
   */
  public final int getRandomEventCurrentData1() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_CURRENT_DATA1);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final int getRandomEventCurrentData2() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_CURRENT_DATA2);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final int getRandomEventCurrentData3() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_CURRENT_DATA3);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final int getRandomEventCurrentStartTurn() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_CURRENT_START_TURN);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  /**
   * The stored number is a position in OrderType's entries, so a stored 2 gives the third entry,
   * and a position outside the list makes List.get throw.
   */
  public final OrderType getRandomEventCurrentType() {
    List entries = OrderType.getEntries();
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_CURRENT_TYPE);
    Intrinsics.checkNotNull(value);
    return (OrderType)entries.get(((Number)value).intValue());
  }

  public final int getRandomEventNextData1() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_NEXT_DATA1);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final int getRandomEventNextData2() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_NEXT_DATA2);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final int getRandomEventNextData3() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_NEXT_DATA3);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final int getRandomEventNextTurn() {
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_NEXT_TURN);
    Intrinsics.checkNotNull(value);
    return ((Number)value).intValue();
  }

  public final OrderType getRandomEventNextType() {
    List entries = OrderType.getEntries();
    Object value = this.getSettings().get(SettingKey.RANDOM_EVENTS_NEXT_TYPE);
    Intrinsics.checkNotNull(value);
    return (OrderType)entries.get(((Number)value).intValue());
  }

  /**
   * Reading has a side effect: a missing key is stored as 0, so the first call both writes the map
   * and returns false.
   */
  public final boolean isAttackOptionEnabled() {
    if (!this.getSettings().containsKey(SettingKey.ATTACK_OPTIONS)) {
      this.getSettings().put(SettingKey.ATTACK_OPTIONS, 0);
    }

    Integer value = (Integer)this.getSettings().get(SettingKey.ATTACK_OPTIONS);
    // Only exactly 1 counts as enabled; a stored 2, for example, gives false.
    return value != null && value == 1;
  }

  /**
   * The throw helper never returns normally, so callers never receive null from here.
   */
  public final Map getSettings() {
    Map current = settings;
    if (current != null) {
      return current;
    }
    Intrinsics.throwUninitializedPropertyAccessException("settings");
    return null;
  }

  public final TechResearchRule getTechProgressionType() {
    // A missing key falls back to ONE_TECH_REQUIRED_PER_LEVEL without writing anything, unlike the
    // option getters.
    if (this.getSettings().containsKey(SettingKey.TECH_PROGRESSION_TYPE)) {
      List entries = TechResearchRule.getEntries();
      Object value = this.getSettings().get(SettingKey.TECH_PROGRESSION_TYPE);
      Intrinsics.checkNotNull(value);
      // As with the order types, the stored number is a position in TechResearchRule's entries.
      return (TechResearchRule)entries.get(((Number)value).intValue());
    } else {
      return TechResearchRule.ONE_TECH_REQUIRED_PER_LEVEL;
    }
  }

  public final boolean isDiplomaticOptionEnabled() {
    if (!this.getSettings().containsKey(SettingKey.DIPLOMATIC_OPTIONS)) {
      this.getSettings().put(SettingKey.DIPLOMATIC_OPTIONS, 0);
    }

    Integer value = (Integer)this.getSettings().get(SettingKey.DIPLOMATIC_OPTIONS);
    return value != null && value == 1;
  }

  /**
   * An absent key or any value other than 1 means off, and nothing is written back.
   */
  public final boolean isRandomEventsOn() {
    Integer value = (Integer)this.getSettings().get(SettingKey.RANDOM_EVENTS_ON);
    if (value != null) {
      int on = (Integer)value;
      if (on == 1) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the stored turn for the empire, or creates and stores one on first read. Example: at
   * game turn 40 with an offset of 12, the method stores and returns 52, and later calls return 52
   * until setGovernorTurn replaces it.
   */
  public final int getGovernorTurn(int empireID) {
    boolean validEmpire;
    Integer turn;
    // Valid IDs are 0 to 7, one for each GOVERNOR key; any other ID throws before the map is
    // touched.
    if (0 <= empireID && empireID < 8) {
      validEmpire = true;
    } else {
      validEmpire = false;
    }

    if (validEmpire) {
      switch (empireID) {
        case 0:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR0_TURN);
          break;
        case 1:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR1_TURN);
          break;
        case 2:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR2_TURN);
          break;
        case 3:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR3_TURN);
          break;
        case 4:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR4_TURN);
          break;
        case 5:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR5_TURN);
          break;
        case 6:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR6_TURN);
          break;
        case 7:
          turn = (Integer)this.getSettings().get(SettingKey.GOVERNOR7_TURN);
          break;
        default:
          turn = null;
      }

      if (turn == null) {
        // No governor turn stored yet: schedule one 10 to 25 turns from now
        UcianaGame.Companion game = UcianaGame.companion;
        int currentTurn = game.getTurn();
        int newTurn = currentTurn + RandomUtil.getRandomInt(10, 25);
        turn = newTurn;
        // Storing the new turn makes later reads return the same turn instead of drawing a new
        // random offset each time.
        this.setGovernorTurn(empireID, turn);
      }

      return turn;
    } else {
      // sneakyThrow always throws the plain Exception itself, and the throw keyword lets the
      // method end here without a return value.
      throw sneakyThrow(new Exception("Not Valid Empire ID"));
    }
  }

  /**
   * Overwrites the empire's governor turn with the same 0 to 7 check as the getter. The int is
   * boxed to Integer, which the getter's cast expects.
   */
  public final void setGovernorTurn(int empireID, int governorTurn) {
    boolean validEmpire;
    if (0 <= empireID && empireID < 8) {
      validEmpire = true;
    } else {
      validEmpire = false;
    }

    if (!validEmpire) {
      throw sneakyThrow(new Exception("Not Valid Empire ID"));
    } else {
      switch (empireID) {
        case 0:
          Integer value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR0_TURN, value);
          break;
        case 1:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR1_TURN, value);
          break;
        case 2:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR2_TURN, value);
          break;
        case 3:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR3_TURN, value);
          break;
        case 4:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR4_TURN, value);
          break;
        case 5:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR5_TURN, value);
          break;
        case 6:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR6_TURN, value);
          break;
        case 7:
          value = governorTurn;
          this.getSettings().put(SettingKey.GOVERNOR7_TURN, value);
          break;
      }

   }
  }

  public final void setSettings(Map map) {
    // Null is rejected. The store keeps this exact map, so defaults and governor turns written
    // later land in the caller's map.
    Intrinsics.checkNotNullParameter(map, "<set-?>");
    settings = map;
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original exception propagates unchanged even
    // though it is checked and not declared.
    throw (T) thrown;
  }
}
