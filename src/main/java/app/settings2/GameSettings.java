/*
 * Keeps the game's persisted options as one singleton over a libGDX Preferences store. Getters
 * fall back to fixed defaults when a key is missing, and setters write and flush at once. Most
 * options are integers; flag-style options and tutorial flags use 0 for off or unseen and 1 for on
 * or seen. The three fleet-line flags are also mirrored in a static array, which is read once at
 * class load and kept in step with storage by their setter. The store is opened in a static
 * initializer, so Gdx.app must be set before the class is first used.
 */
package app.settings2;

import app.core.Assets;
import app.game.FirstTimeFlag;
import app.settings.Difficulty;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import galaxy.GalaxySize;
import kotlin.jvm.internal.Intrinsics;

public final class GameSettings {
    /**
     * Opened once per process, and every accessor reads and writes through it; the only in-memory
     * copy of stored values is fleetLinesHidden.
     */
    private static final Preferences preferences;
    /**
     * Indexes 0, 1 and 2 map to the green, blue and red HIDE_* keys. Reads use this copy and never
     * the store, so the flags must change only through setFleetLineVisible.
     */
    private static final boolean[] fleetLinesHidden;
    /**
     * Static initializers run in textual order, so this runs before the static block below; that
     * is harmless only because the constructor reads no state.
     */
    public static final GameSettings INSTANCE = new GameSettings();

    static {
        // Needs Gdx.app to be set already; otherwise class initialization fails and the class
        // can't be used.
        preferences = Gdx.app.getPreferences("uciana");
        fleetLinesHidden = new boolean[3];
        // Missing keys read as false, so fleet lines start visible on a fresh install.
        fleetLinesHidden[0] = preferences.getBoolean(SettingKey.HIDE_GREEN_FLEET_LINES.getKey(), false);
        fleetLinesHidden[1] = preferences.getBoolean(SettingKey.HIDE_BLUE_FLEET_LINES.getKey(), false);
        fleetLinesHidden[2] = preferences.getBoolean(SettingKey.HIDE_RED_FLEET_LINES.getKey(), false);
    }

    private GameSettings() {
    }

    public final boolean isOptionOn(SettingKey optionID) {
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        // A missing key reads as 0, so an option that was never written counts as off.
        return INSTANCE.isOptionOnWithDefault(optionID, 0);
    }

    /**
     * Only a stored 0 counts as off. A stored 2 would be neither off here nor on in
     * isOptionOnWithDefault, which needs exactly 1.
     */
    public final boolean isOptionOff(SettingKey optionID, int defaultInt) {
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        int v = preferences.getInteger(optionID.getKey(), defaultInt);
        return v == 0;
    }

    public final void setOptionOn(SettingKey optionID) {
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        // putInteger returns the same Preferences, and flush persists the value before the method
        // returns; every setter here follows this pattern.
        Preferences value = preferences.putInteger(optionID.getKey(), 1);
        value.flush();
    }

    public final void resetOption(SettingKey optionID) {
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        // Writes 0, which isOptionOff reads as off and isOptionOn reads as not on.
        preferences.putInteger(optionID.getKey(), 0).flush();
    }

    public final int getAiAppearance() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.AI_APPEARANCE.getKey(), 0);
    }

    public final void setAiAppearance(int value) {
        preferences.putInteger(SettingKey.AI_APPEARANCE.getKey(), value).flush();
    }

    public final int getAscendedSetting() {
        Preferences value = preferences;
        // Unlike most integer options here, this one defaults to 1 when unset.
        return value.getInteger(SettingKey.ASCENDED_SETTING.getKey(), 1);
    }

    public final void setAscendedSetting(int value) {
        preferences.putInteger(SettingKey.ASCENDED_SETTING.getKey(), value).flush();
    }

    public final boolean getShowShaderEffects() {
        Preferences value = preferences;
        // Shader effects and transitions both default to on and are stored as booleans, not as the
        // 0/1 integers used for flag options.
        return value.getBoolean(SettingKey.SHOW_SHADER_EFFECTS.getKey(), true);
    }

    public final void setShowShaderEffects(boolean value) {
        preferences.putBoolean(SettingKey.SHOW_SHADER_EFFECTS.getKey(), value).flush();
    }

    public final int getAspectRatio() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.ASPECT_RATIO.getKey(), 0);
    }

    public final void setAspectRatio(int value) {
        preferences.putInteger(SettingKey.ASPECT_RATIO.getKey(), value).flush();
    }

    public final boolean getShowTransitions() {
        Preferences value = preferences;
        return value.getBoolean(SettingKey.SHOW_TRANSITIONS.getKey(), true);
    }

    public final void setShowTransitions(boolean value) {
        preferences.putBoolean(SettingKey.SHOW_TRANSITIONS.getKey(), value).flush();
    }

    public final int getAttackOptions() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.ATTACK_OPTIONS.getKey(), 0);
    }

    public final void setAttackOptions(int value) {
        preferences.putInteger(SettingKey.ATTACK_OPTIONS.getKey(), value).flush();
    }

    public final float getSoundVolume() {
        // Defaults are 0.2 for sound and 0.3 for music. Both setters store the float exactly as
        // given, without clamping.
        return preferences.getFloat(SettingKey.SOUND_VOLUME.getKey(), 0.2f);
    }

    public final void setSoundVolume(float volume) {
        // Only stores the value; unlike setMusicVolume, it doesn't change any audio that is
        // playing.
        preferences.putFloat(SettingKey.SOUND_VOLUME.getKey(), volume).flush();
    }

    public final int getAutosave() {
        // Defaults to 2 when unset.
        return preferences.getInteger(SettingKey.AUTOSAVE.getKey(), 2);
    }

    public final void setAutosave(int value) {
        preferences.putInteger(SettingKey.AUTOSAVE.getKey(), value).flush();
    }

    public final int getSpaceRiftsLevel() {
        // Space rifts and black holes both default to level 10, while wormholes default to 1.
        return preferences.getInteger(SettingKey.SPACE_RIFTS_LEVEL.getKey(), 10);
    }

    public final void setSpaceRiftsLevel(int value) {
        preferences.putInteger(SettingKey.SPACE_RIFTS_LEVEL.getKey(), value).flush();
    }

    public final int getBlackholesLevel() {
        return preferences.getInteger(SettingKey.BLACKHOLES_LEVEL.getKey(), 10);
    }

    public final void setBlackholesLevel(int value) {
        preferences.putInteger(SettingKey.BLACKHOLES_LEVEL.getKey(), value).flush();
    }

    public final int getStartingPositions() {
        return preferences.getInteger(SettingKey.STARTING_POSITIONS.getKey(), 0);
    }

    public final void setStartingPositions(int value) {
        preferences.putInteger(SettingKey.STARTING_POSITIONS.getKey(), value).flush();
    }

    public final int getCustomEmpireBanner() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.CUSTOM_EMPIRE_BANNER.getKey(), 0);
    }

    public final void setCustomEmpireBanner(int value) {
        preferences.putInteger(SettingKey.CUSTOM_EMPIRE_BANNER.getKey(), value).flush();
    }

    public final int getSystemObjectPercent() {
        Preferences value = preferences;
        // Defaults to 1, as do the ascended setting, wormholes level and last autosave slot.
        return value.getInteger(SettingKey.SYSTEM_OBJECT_PERCENT.getKey(), 1);
    }

    public final void setSystemObjectPercent(int value) {
        preferences.putInteger(SettingKey.SYSTEM_OBJECT_PERCENT.getKey(), value).flush();
    }

    public final int getCustomEmpireColor() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.CUSTOM_EMPIRE_COLOR.getKey(), 0);
    }

    public final void setCustomEmpireColor(int value) {
        preferences.putInteger(SettingKey.CUSTOM_EMPIRE_COLOR.getKey(), value).flush();
    }

    public final int getTechProgression() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.TECH_PROGRESSION.getKey(), 0);
    }

    public final void setTechProgression(int value) {
        preferences.putInteger(SettingKey.TECH_PROGRESSION.getKey(), value).flush();
    }

    public final int getCustomEmpireRace() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.CUSTOM_EMPIRE_RACE.getKey(), 0);
    }

    public final void setCustomEmpireRace(int value) {
        preferences.putInteger(SettingKey.CUSTOM_EMPIRE_RACE.getKey(), value).flush();
    }

    public final int getWormholesLevel() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.WORMHOLES_LEVEL.getKey(), 1);
    }

    public final void setWormholesLevel(int value) {
        Preferences value2 = preferences.putInteger(SettingKey.WORMHOLES_LEVEL.getKey(), value);
        value2.flush();
    }

    public final int getCustomEmpireShipStyle() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.CUSTOM_EMPIRE_SHIP_STYLE.getKey(), 0);
    }

    public final void setCustomEmpireShipStyle(int value) {
        preferences.putInteger(SettingKey.CUSTOM_EMPIRE_SHIP_STYLE.getKey(), value).flush();
    }

    public final boolean isFleetLinesHidden(int index) {
        // Reads the cached array, not the store. An index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        boolean[] hidden = fleetLinesHidden;
        return hidden[index];
    }

    public final void setFleetLineVisible(int index, boolean visible) {
        // The HIDE_* keys store the opposite of visible.
        fleetLinesHidden[index] = !visible;
        // The array write above comes first, so an index outside 0..2 throws before anything is
        // stored. For a valid index the cache and the store end up equal: setFleetLineVisible(1,
        // false) sets element 1 and the blue key to true.
        switch (index) {
            case 0:
                preferences.putBoolean(SettingKey.HIDE_GREEN_FLEET_LINES.getKey(), !visible).flush();
                break;
            case 1:
                preferences.putBoolean(SettingKey.HIDE_BLUE_FLEET_LINES.getKey(), !visible).flush();
                break;
            case 2:
                preferences.putBoolean(SettingKey.HIDE_RED_FLEET_LINES.getKey(), !visible).flush();
                break;
        }
    }

    public final int getDifficulty() {
        // Difficulty and galaxy size are stored as enum ordinals, so reordering those enums
        // changes what saved numbers mean. Unset reads give EASIER here and SMALL for galaxy size.
        return preferences.getInteger(SettingKey.DIFFICULTY.getKey(), Difficulty.EASIER.ordinal());
    }

    public final void setDifficulty(int value) {
        preferences.putInteger(SettingKey.DIFFICULTY.getKey(), value).flush();
    }

    /**
     * True while the flag is unset (stored 0 or missing), that is before the prompt was shown.
     */
    public final boolean isFirstTime(FirstTimeFlag tutorialID) {
        Intrinsics.checkNotNullParameter(tutorialID, "tutorialID");
        // Tutorial flags live in the same store as the settings, under keys taken from
        // FirstTimeFlag.
        int v = preferences.getInteger(tutorialID.getKey(), 0);
        return v == 0;
    }

    public final void markTutorialSeen(FirstTimeFlag tutorialID) {
        Intrinsics.checkNotNullParameter(tutorialID, "tutorialID");
        // Stores 1, after which isFirstTime returns false; markTutorialUnseen writes 0 to make it
        // true again.
        Preferences value = preferences.putInteger(tutorialID.getKey(), 1);
        value.flush();
    }

    public final void markTutorialUnseen(FirstTimeFlag tutorialID) {
        Intrinsics.checkNotNullParameter(tutorialID, "tutorialID");
        Preferences value = preferences.putInteger(tutorialID.getKey(), 0);
        value.flush();
    }

    public final int getDiplomaticOptions() {
        return preferences.getInteger(SettingKey.DIPLOMATIC_OPTIONS.getKey(), 0);
    }

    public final void setDiplomaticOptions(int value) {
        preferences.putInteger(SettingKey.DIPLOMATIC_OPTIONS.getKey(), value).flush();
    }

    public final int getGalaxySize() {
        return preferences.getInteger(SettingKey.GALAXY_SIZE.getKey(), GalaxySize.SMALL.ordinal());
    }

    public final void setGalaxySize(int value) {
        preferences.putInteger(SettingKey.GALAXY_SIZE.getKey(), value).flush();
    }

    public final String getLanguageId() {
        Preferences value = preferences;
        // Returns null when no language has been stored, so callers get null rather than a default
        // language.
        return value.getString(SettingKey.LANGUAGE_ID.getKey(), null);
    }

    public final void setLanguage(String languageId) {
        preferences.putString(SettingKey.LANGUAGE_ID.getKey(), languageId).flush();
    }

    public final int getLastAutosaveSlot() {
        Preferences value = preferences;
        // Defaults to slot 1 when unset.
        return value.getInteger(SettingKey.LAST_AUTOSAVE_SLOT.getKey(), 1);
    }

    public final void setLastAutosaveSlot(int value) {
        preferences.putInteger(SettingKey.LAST_AUTOSAVE_SLOT.getKey(), value).flush();
    }

    public final int getLastSelectedEmpire() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.LAST_SELECTED_EMPIRE.getKey(), 0);
    }

    public final void setLastSelectedEmpire(int value) {
        preferences.putInteger(SettingKey.LAST_SELECTED_EMPIRE.getKey(), value).flush();
    }

    public final float getMusicVolume() {
        Preferences value = preferences;
        return value.getFloat(SettingKey.MUSIC_VOLUME.getKey(), 0.3f);
    }

    public final void setMusicVolume(float value) {
        // Stores and flushes first, then applies the same volume to the primary and secondary
        // music from Assets, so the saved value is written even if that later step throws.
        preferences.putFloat(SettingKey.MUSIC_VOLUME.getKey(), value).flush();
        Assets assets = Assets.getInstance();
        assets.getPrimaryMusic().setVolume(value);
        Assets.getInstance().getSecondaryMusic().setVolume(value);
    }

    public final int getNumberOfPlayers() {
        Preferences value = preferences;
        // Defaults to 4 players when unset.
        return value.getInteger(SettingKey.NUMBER_OF_PLAYERS.getKey(), 4);
    }

    public final void setNumberOfPlayers(int value) {
        Preferences value2 = preferences.putInteger(SettingKey.NUMBER_OF_PLAYERS.getKey(), value);
        value2.flush();
    }

    public final int getRandomEmpirePerk() {
        Preferences value = preferences;
        return value.getInteger(SettingKey.RANDOM_EMPIRE_PERK.getKey(), 0);
    }

    public final void setRandomEmpirePerk(int value) {
        preferences.putInteger(SettingKey.RANDOM_EMPIRE_PERK.getKey(), value).flush();
    }

    /**
     * Only an exact 1 counts as on, and the caller chooses what a missing key means. For an unset
     * key k, isOptionOnWithDefault(k, 1) is true while isOptionOn(k) is false.
     */
    public final boolean isOptionOnWithDefault(SettingKey optionID, int defaultInt) {
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        Preferences value = preferences;
        return value.getInteger(optionID.getKey(), defaultInt) == 1;
    }
}
