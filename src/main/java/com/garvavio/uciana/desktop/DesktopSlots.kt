package com.garvavio.uciana.desktop

import app.core.Localization
import app.empire2.DataSourceRunner
import app.empire2.EmpireLoader
import app.empire2.GameLoader
import app.rows.DatabaseMigration
import app.rows.GameDatabaseSchema
import app.turn.PlayerSlots
import com.badlogic.gdx.Gdx
import com.garvavio.uciana.ui.scenes.SceneHelper
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.sql.Connection
import java.sql.DriverManager
import javax.swing.JFileChooser
import javax.swing.SwingUtilities
import loadsave.LoadSaveScene
import snapshot.EmpireSnapshot

/**
 * The desktop save slots: one SQLite file "uciana<slot>" per slot in [directory], with the same
 * schema, export, load and preview code as the Android SaveStorage.
 */
class DesktopSlots(private val directory: File) : PlayerSlots {

    private fun slotFile(slot: Int) = File(directory, "uciana$slot")

    private fun <R> open(file: File, use: (Connection, JdbcDataStore) -> R): R {
        directory.mkdirs()
        return DriverManager.getConnection("jdbc:sqlite:" + file.path).use { use(it, JdbcDataStore(it)) }
    }

    private fun version(connection: Connection): Int =
        connection.createStatement().use { st -> st.executeQuery("PRAGMA user_version").use { it.next(); it.getInt(1) } }

    // PRAGMA takes no bound parameters; the version is the constant below, as in SQLiteDatabase.setVersion.
    private fun setVersion(connection: Connection) {
        connection.createStatement().use { it.execute("PRAGMA user_version = $SCHEMA_VERSION") }
    }

    override fun hasSave(slot: Int): Boolean = slotFile(slot).exists()

    /** Opening an unused slot creates an empty file, as on Android. */
    override fun getPreview(slot: Int): EmpireSnapshot =
        open(slotFile(slot)) { _, store -> EmpireLoader(store).loadEmpireState() }

    /** Brings an older save up to the current schema, then loads it; an empty slot does nothing. */
    override fun load(slot: Int) {
        val file = slotFile(slot)
        if (!file.exists()) return
        open(file) { connection, store ->
            val version = version(connection)
            if (version < SCHEMA_VERSION) {
                DatabaseMigration(store).migrate(version)
                setVersion(connection)
            }
            GameLoader(store).loadSave()
        }
    }

    /** Writes the game into a new temporary file, then moves it over the slot's file. */
    override fun save(slot: Int) {
        val temp = File(directory, "uciana_temp")
        temp.delete()
        open(temp) { connection, store ->
            GameDatabaseSchema(store).createTables()
            setVersion(connection)
            DataSourceRunner(store).runChecks()
        }
        try {
            Files.move(temp.toPath(), slotFile(slot).toPath(), StandardCopyOption.REPLACE_EXISTING)
        } catch (e: IOException) {
            // The slot keeps its previous file.
            Gdx.app.error("Save", "Failed to move the temp save to the save slot", e)
        }
    }

    override fun delete(slot: Int) {
        slotFile(slot).delete()
    }

    /**
     * Copies a picked file over the slot, then refreshes the load/save scene as Android does. The
     * file dialog runs on its own thread, so the game goes on drawing while it is open.
     */
    override fun importSave(slot: Int) {
        chooseFile(save = false, name = null) { picked ->
            directory.mkdirs()
            picked.copyTo(slotFile(slot), overwrite = true)
            Gdx.app.postRunnable {
                (SceneHelper.currentScene() as? LoadSaveScene)?.apply {
                    setSaveSlot(slot)
                    refresh()
                    reload()
                }
            }
        }
    }

    /** Copies the slot's file to a file the player picks, offered under [saveName]. */
    override fun export(saveName: String, slot: Int) {
        val source = slotFile(slot)
        if (!source.exists()) return
        chooseFile(save = true, name = saveName) { target -> source.copyTo(target, overwrite = true) }
    }

    /**
     * A Swing file dialog, opened from a thread of its own; [use] gets the file the player picks
     * there, on that thread. Closing the dialog picks nothing.
     */
    private fun chooseFile(save: Boolean, name: String?, use: (File) -> Unit) {
        Thread {
            var chosen: File? = null
            try {
                SwingUtilities.invokeAndWait {
                    val chooser = JFileChooser()
                    if (save) {
                        chooser.dialogTitle = Localization.getStringsBundle().get("export_message")
                        chooser.selectedFile = File(name!!)
                    }
                    val answer = if (save) chooser.showSaveDialog(null) else chooser.showOpenDialog(null)
                    if (answer == JFileChooser.APPROVE_OPTION) chosen = chooser.selectedFile
                }
                chosen?.let(use)
            } catch (e: Exception) {
                Gdx.app.error("Save", "The file could not be copied", e)
            }
        }.start()
    }

    private companion object {
        /** The schema version of new saves; older ones are migrated on load. */
        const val SCHEMA_VERSION = 22
    }
}
