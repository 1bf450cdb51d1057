/*
 * Shared unlock logic for achievements across Android, iOS and the Steam desktop build.
 * unlockIfLocked first reads a local flag through isUnlocked, and calls unlock only when that flag
 * is not set. unlock sends the achievement to the platform service and, on its success path,
 * writes the flag as 1 and flushes it, so later calls skip the remote request. Both methods choose
 * the ID and the preference key from the current platform, so a given achievement uses the same
 * string for the remote call and for its local flag.
 */
package app.achievement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.garvavio.uciana.UcianaGame;
import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;

import backend.GameServices;
import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public abstract class AchievementUnlocker {
    /**
     * Local record of unlocked achievements: each key is a platform ID string and each value is 1
     * once that achievement is unlocked.
     */
    private final Preferences prefs = Gdx.app.getPreferences("achievements");

    // Failures while unlocking are ignored.
    protected final void unlock(AchievementId achievement) {
        // Rejects a null argument before the platform switch, so the try blocks below never see a
        // null achievement.
        Intrinsics.checkNotNullParameter(achievement, "achievement");
        switch (UcianaGame.Companion.getPlatform()) {
            case ANDROID:
                try {
                    GameServices services = UcianaGame.Companion.getBackend();
                    // With no game services object this check fails, so nothing is written and a
                    // later unlockIfLocked tries again.
                    if (services != null && services.isSignedIn()) {
                        // The backend is fetched again and null-checked before the call. If it is
                        // still null, the unlock call is skipped, but the flag below is still
                        // written.
                        GameServices services2 = UcianaGame.Companion.getBackend();
                        if (services2 != null) {
                            services2.unlockAchievement(achievement.getAndroidID());
                        }
                        // The flag is written right after the unlock call returns and does not
                        // wait for any result from the service. flush makes the flag persist at
                        // once.
                        prefs.putInteger(achievement.getAndroidID(), 1).flush();
                    }
                    return;
                } catch (Exception exc) {
                    return;
                }
            case IOS:
                try {
                    GameServices services3 = UcianaGame.Companion.getBackend();
                    if (services3 != null && services3.isSignedIn()) {
                        GameServices services4 = UcianaGame.Companion.getBackend();
                        if (services4 != null) {
                            services4.unlockAchievement(achievement.getIOSID());
                        }
                        prefs.putInteger(achievement.getIOSID(), 1).flush();
                    }
                    return;
                } catch (Exception exc2) {
                    return;
                }
            case DESKTOP:
                try {
                    // Runs only when SteamAPI.isSteamRunning() is true; otherwise nothing is stored and a later
                    // call tries again.
                    if (SteamAPI.isSteamRunning()) {
                        // A new SteamUserStats object with no-op callbacks is created on every
                        // unlock, so no asynchronous Steam result is ever observed here.
                        SteamCallbacks callbacks = new SteamCallbacks();
                        SteamUserStats stats = new SteamUserStats(callbacks);
                        // When setAchievement returns false, the failure is only logged and no
                        // flag is stored, so the next unlockIfLocked call tries again.
                        if (!stats.setAchievement(achievement.getSteamID())) {
                            Gdx.app.log("STEAM", "Failed to unlock achievement: " + achievement.getSteamID());
                        } else {
                            Gdx.app.log("STEAM", "Achievement unlocked: " + achievement.getSteamID());
                            // storeStats sends the set achievement to Steam; the local flag is
                            // written only after it is called.
                            stats.storeStats();
                            prefs.putInteger(achievement.getSteamID(), 1).flush();
                        }
                    }
                    return;
                } catch (Exception exc3) {
                    return;
                }
            default:
                // Reached only for a platform value other than the three handled cases.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Skips the remote call once the local flag is set. Because unlock writes the flag only on its
     * success paths, a failed or skipped attempt leaves the achievement eligible for retry.
     */
    protected final void unlockIfLocked(AchievementId achievement) {
        Intrinsics.checkNotNullParameter(achievement, "achievement");
        if (!isUnlocked(achievement)) {
            unlock(achievement);
        }
    }

    protected final boolean isUnlocked(AchievementId achievement) {
        Intrinsics.checkNotNullParameter(achievement, "achievement");
        switch (UcianaGame.Companion.getPlatform()) {
            case ANDROID:
                // A missing key reads as the default 0, so an achievement never stored counts as
                // locked.
                return prefs.getInteger(achievement.getAndroidID(), 0) == 1;
            case IOS:
                return prefs.getInteger(achievement.getIOSID(), 0) == 1;
            case DESKTOP:
                return prefs.getInteger(achievement.getSteamID(), 0) == 1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Every callback is empty; the class exists only because the SteamUserStats constructor needs
     * a callback object.
     */
    public static final class SteamCallbacks implements SteamUserStatsCallback {
        SteamCallbacks() {
        }

        @Override
        public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult result) {
        }

        @Override
        public void onUserStatsStored(long gameId, SteamResult result) {
        }

        @Override
        public void onUserStatsUnloaded(SteamID steamIDUser) {
        }

        @Override
        public void onUserAchievementStored(long gameId, boolean isGroupAchievement, String achievementName, int curProgress, int maxProgress) {
        }

        @Override
        public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found) {
        }

        @Override
        public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries, int numEntries) {
        }

        @Override
        public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
        }

        @Override
        public void onNumberOfCurrentPlayersReceived(boolean success, int players) {
        }

        @Override
        public void onGlobalStatsReceived(long gameId, SteamResult result) {
        }
    }
}
