/*
 * Immutable snapshot of one saved game's header as kept in the details table: turn, galaxy size,
 * current player, banner, per-slot player statuses, difficulty, play time and version data. Every
 * value is set once in the constructor and exposed through getters.
 */
package app.rows;

import galaxy.GalaxySize;
import app.settings.Difficulty;
import kotlin.jvm.internal.Intrinsics;

public final class GameDetails {
    private final int id;
    private final int turn;
    private final GalaxySize galaxySize;
    private final int currentPlayer;
    private final int bannerId;
    /**
     * The status values for slots 0 to 5 are separate fields rather than an array, so each slot is
     * its own constructor argument.
     */
    private final int playerStatus0;
    private final int playerStatus1;
    private final int playerStatus2;
    private final int playerStatus3;
    private final int playerStatus4;
    private final int playerStatus5;
    private final int techCostVersion;
    private final Difficulty difficulty;
    /**
     * Held as a long, so play-time values beyond the int range are kept intact.
     */
    private final long timePlayed;
    /**
     * Unlike timeStamp, the seed is not null-checked, so a GameDetails may carry a null
     * galaxySeed.
     */
    private final String galaxySeed;
    private final String timeStamp;
    /**
     * Boxed Integer, so a missing game version can be null. Callers that unbox it must handle that
     * case.
     */
    private final Integer gameVersion;

    /**
     * Only galaxySize, difficulty and timeStamp are checked for null, and each failure raises an
     * exception naming the parameter. The statuses, turn, ids and techCostVersion are stored as
     * given, with no range check.
     */
    public GameDetails(int id, int turn, GalaxySize galaxySize, int currentPlayer, int bannerId, int playerStatus0,
                       int playerStatus1, int playerStatus2, int playerStatus3, int playerStatus4, int playerStatus5,
                       int techCostVersion, Difficulty difficulty, long timePlayed, String galaxySeed,
                       String timeStamp, Integer gameVersion) {
        Intrinsics.checkNotNullParameter(galaxySize, "galaxySize");
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");
        Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
        this.id = id;
        this.turn = turn;
        this.galaxySize = galaxySize;
        this.currentPlayer = currentPlayer;
        this.bannerId = bannerId;
        this.playerStatus0 = playerStatus0;
        this.playerStatus1 = playerStatus1;
        this.playerStatus2 = playerStatus2;
        this.playerStatus3 = playerStatus3;
        this.playerStatus4 = playerStatus4;
        this.playerStatus5 = playerStatus5;
        this.techCostVersion = techCostVersion;
        this.difficulty = difficulty;
        this.timePlayed = timePlayed;
        this.galaxySeed = galaxySeed;
        this.timeStamp = timeStamp;
        this.gameVersion = gameVersion;
    }

    public final int getBannerId() {
        return this.bannerId;
    }

    public final int getCurrentPlayer() {
        return this.currentPlayer;
    }

    public final int getId() {
        return this.id;
    }

    public final GalaxySize getGalaxySize() {
        return this.galaxySize;
    }

    public final String getGalaxySeed() {
        return this.galaxySeed;
    }

    public final Integer getGameVersion() {
        return this.gameVersion;
    }

    public final int getPlayerStatus0() {
        return this.playerStatus0;
    }

    public final int getPlayerStatus1() {
        return this.playerStatus1;
    }

    public final int getPlayerStatus2() {
        return this.playerStatus2;
    }

    public final int getPlayerStatus3() {
        return this.playerStatus3;
    }

    public final int getPlayerStatus4() {
        return this.playerStatus4;
    }

    public final int getTechCostVersion() {
        return this.techCostVersion;
    }

    public final Difficulty getDifficulty() {
        return this.difficulty;
    }

    public final String getTimeStamp() {
        return this.timeStamp;
    }

    public final int getTurn() {
        return this.turn;
    }

    public final long getTimePlayed() {
        return this.timePlayed;
    }
}
