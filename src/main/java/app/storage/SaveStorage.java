/*
 * Keeps each game slot as an SQLite database named "uciana" plus the slot number, such as
 * "uciana2" for slot 2, in the app's database directory. save fills a temporary "uciana_temp"
 * database created at schema version 22 and renames it onto the slot file. load migrates older
 * files to version 22 before GameLoader reads them, while getPreview reads only the empire
 * snapshot. export shares a copy through FileProvider, and importSave opens the system document
 * picker. Each database opened here is closed through closeFinally on both the normal and the
 * exception path.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.core.Localization;
import app.empire2.DataSourceRunner;
import app.empire2.EmpireLoader;
import app.empire2.GameLoader;
import app.rows.DatabaseMigration;
import app.rows.GameDatabaseSchema;
import app.turn.PlayerSlots;

import com.garvavio.uciana.AndroidLauncher;

import geometry.Logger;


import java.io.File;

import kotlin.io.CloseableKt;

import snapshot.EmpireSnapshot;

public final class SaveStorage implements PlayerSlots {
   private final Activity activity;
   private final Context context;

   public SaveStorage(Activity activity, Context context) {
      super();
      this.activity = activity;
      this.context = context;
   }

   // Brings the save in the given file up to the current schema version and loads it.
   private final void upgradeDatabase(File file) {
      // A missing file is ignored, so loading an empty slot changes nothing.
      if (file.exists()) {
         SQLiteDatabase database = this.context.openOrCreateDatabase(file.getAbsolutePath(), 0, (SQLiteDatabase.CursorFactory)null);

         try {
            SqliteDataStore dataStore = new SqliteDataStore(database);
            // Migration starts from the stored version. setVersion runs only after migrate
            // returns, so a failed migration leaves the old version in the file.
            if (database.getVersion() < 22) {
               (new DatabaseMigration(dataStore)).migrate(database.getVersion());
               database.beginTransaction();

               try {
                  database.setVersion(22);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            }

            (new GameLoader(dataStore)).loadSave();
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               // Closes the database before the original exception propagates.
               CloseableKt.closeFinally(database, e);
            }
         }

         CloseableKt.closeFinally(database, null);
      }

   }

   @Override
   public EmpireSnapshot getPreview(int slot) {
      String databaseName = "uciana" + slot;
      // openOrCreateDatabase creates an empty file when the slot is unused, after which hasSave
      // reports the slot as used.
      SQLiteDatabase database = this.context.openOrCreateDatabase(databaseName, 0, (SQLiteDatabase.CursorFactory)null);

      EmpireSnapshot snapshot;
      try {
         SqliteDataStore dataStore = new SqliteDataStore(database);
         // Only the empire state is read, not the full save.
         snapshot = (new EmpireLoader(dataStore)).loadEmpireState();
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(database, e);
         }
      }

      CloseableKt.closeFinally(database, null);
      return snapshot;
   }

   @Override
   public void importSave(int slot) {
      // The picked document comes back later as an activity result with request code 1, so the
      // slot is recorded in AndroidLauncher first.
      AndroidLauncher.Companion.setSaveSlot(slot);
      Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType("*/*");
      this.activity.startActivityForResult(intent, 1, null);
   }

   @Override
   public void delete(int slot) {
      String databaseName = "uciana" + slot;
      // Deleting an unused slot does nothing.
      if (this.context.getDatabasePath(databaseName).exists()) {
         this.context.deleteDatabase(databaseName);
      }

   }

   @Override
   public boolean hasSave(int slot) {
      return this.context.getDatabasePath("uciana" + slot).exists();
   }

   @Override
   public void export(String saveName, int index) {
      File dbFile = this.context.getDatabasePath("uciana" + index);
      if (!dbFile.exists()) {
         return;
      }

      // Every file in the cache directory is deleted first, so only the newest export stays there.
      File[] cacheFiles = this.context.getCacheDir().listFiles();
      if (cacheFiles != null) {
         for (File file : cacheFiles) {
            file.delete();
         }
      }

      File shareFile = new File(this.context.getCacheDir(), saveName);
      // Overwrites any file of the same name, copying with an 8192-byte buffer.
      kotlin.io.FilesKt.copyTo(dbFile, shareFile, true, 8192);

      // The authority string must match a FileProvider declared for the app, or getUriForFile
      // throws.
      Uri shareUri = FileProvider.getUriForFile(this.context, "com.garvavio.uciana.fileprovider", shareFile);
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("application/octet-stream");
      intent.putExtra(Intent.EXTRA_STREAM, shareUri);
      // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the content
      // URI.
      intent.addFlags(1);
      this.context.startActivity(Intent.createChooser(intent, Localization.getStringsBundle().get("export_message")));
   }

   @Override
   public void load(int slot) {
      String databaseName = "uciana" + slot;
      File databaseFile = this.context.getDatabasePath(databaseName);
      this.upgradeDatabase(databaseFile);
   }

   // Writes the game into a temporary database, then moves that file into the save slot.
   @Override
   public void save(int slot) {
      // getWritableDatabase creates the file and calls onCreate only when it has no schema version
      // yet, so a fresh file gets the tables at version 22.
      SQLiteDatabase database = (new SaveStorage.TempSaveHelper(this.context, "uciana_temp")).getWritableDatabase();

      try {
         SqliteDataStore dataStore = new SqliteDataStore(database);
         (new DataSourceRunner(dataStore)).runChecks();
         // Closed before the rename, so that SQLite's side files (a WAL journal) are written into
         // the file and removed while it still has its temp name.
         database.close();
         File tempFile = this.context.getDatabasePath("uciana_temp");
         String databaseName = "uciana" + slot;
         File parentFile = tempFile.getParentFile();
         // A failed rename is only logged: save returns normally and the caller is not told.
         if (!tempFile.renameTo(new File(parentFile, databaseName))) {
            Logger.INSTANCE.log("Save", "Failed to rename the temp save to the save slot");
         }
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(database, e);
         }
      }

      CloseableKt.closeFinally(database, null);
   }

   /**
    * Opens the temp database at version 22, the same version upgradeDatabase migrates slots to, so
    * a renamed temp file needs no migration on load.
    */
   private static final class TempSaveHelper extends SQLiteOpenHelper {
      public static final SaveStorage.TempSaveHelper.SchemaInitializer initializer = new SaveStorage.TempSaveHelper.SchemaInitializer();

      public TempSaveHelper(Context context, String saveName) {
         super(context, saveName, (SQLiteDatabase.CursorFactory)null, 22);
      }

      @Override
      public void onCreate(SQLiteDatabase db) {
         SaveStorage.TempSaveHelper.initializer.createSchema(db);
      }

      /**
       * Left empty, so an older temp file opened here gets no migration.
       */
      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }

      /**
       * Stateless holder for schema creation; the one shared instance lives in initializer.
       */
      public static final class SchemaInitializer {
         private SchemaInitializer() {
         }

         public final void createSchema(SQLiteDatabase db) {
            SqliteDataStore dataStore = new SqliteDataStore(db);
            (new GameDatabaseSchema(dataStore)).createTables();
         }
      }
   }
}
