package app.settings2

/**
 * Keys of the app preferences (GameSettings, "uciana"). Stored by [key], never by ordinal.
 */
enum class SettingKey {
    AI_APPEARANCE,
    ASCENDED_SETTING,
    ASPECT_RATIO,
    ATTACK_OPTIONS,
    AUTOSAVE,
    BLACKHOLES_LEVEL,
    CLEAR_EVENTS_END_TURN,
    CONTROL_INDICATOR,
    CUSTOM_EMPIRE_BANNER,
    CUSTOM_EMPIRE_COLOR,
    CUSTOM_EMPIRE_RACE,
    CUSTOM_EMPIRE_SHIP_STYLE,
    DIFFICULTY,
    DIPLOMATIC_OPTIONS,
    GALAXY_SIZE,
    HIDE_BLUE_FLEET_LINES,
    HIDE_GREEN_FLEET_LINES,
    HIDE_RED_FLEET_LINES,
    LANGUAGE_ID,
    LAST_AUTOSAVE_SLOT,
    LAST_SELECTED_EMPIRE,
    MUSIC,
    MUSIC_VOLUME,
    NUMBER_OF_PLAYERS,
    RANDOM_EMPIRE_PERK,
    RANDOM_EVENTS,
    SET_TRADEGOODS,
    SHOW_CONFIRM_MOVE_POP,
    SHOW_SHADER_EFFECTS,
    SHOW_TRANSITIONS,
    SOUND,
    SOUND_VOLUME,
    SPACE_RIFTS_LEVEL,
    STARTING_POSITIONS,
    SYSTEM_OBJECT_PERCENT,
    TECH_PROGRESSION,
    VIBRATE,
    WORMHOLES_LEVEL;

    /** The preference key: the name in lower case, "music_volume" for MUSIC_VOLUME. */
    val key: String = name.lowercase()

    /** The strings-bundle key of the option's label: "options_music" for MUSIC. */
    val descriptionID: String = "options_$key"
}
