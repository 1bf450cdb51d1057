package app.turn;

import snapshot.EmpireSnapshot;

/**
 * Per-slot player operations, keyed by empire id.
 */
public interface PlayerSlots {
    EmpireSnapshot getPlayer(int empireId);
    void selectPlayer(int empireId);
    void removePlayer(int empireId);
    boolean isActive(int empireId);
    void setPlayerName(String str, int slot);
    void resetPlayer(int empireId);
    void markDefeated(int empireId);
}
