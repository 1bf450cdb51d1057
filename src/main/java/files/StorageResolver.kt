package files

import android.content.Context
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import java.io.File

/** Where the game's files are read from on Android. */
class StorageResolver {
    /**
     * The app's private files (context.filesDir) when [appStorage] is true, else the packaged
     * assets.
     */
    fun resolve(context: Context, appStorage: Boolean): FileHandleResolver {
        val filesDir = context.filesDir
        return FileHandleResolver { name ->
            if (appStorage) Gdx.files.absolute(File(filesDir, name).path) else Gdx.files.internal(name)
        }
    }
}
