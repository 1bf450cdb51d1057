package app.turn;

import snapshot.EmpireSnapshot;

/**
 * The save slots (0 and 4 are the autosave slots): preview, import, delete, exists, export, load
 * into the game, save the game.
 */
public interface PlayerSlots {
    EmpireSnapshot getPreview(int slot);
    void importSave(int slot);
    void delete(int slot);
    boolean hasSave(int slot);
    void export(String saveName, int slot);
    void load(int slot);
    void save(int slot);
}
