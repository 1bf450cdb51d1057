/*
 * Starts the libGDX game on Android after setting its static language, platform and file resolver,
 * then imports a picked file into a save slot when an external activity returns. The companion's
 * saveSlot links the two paths: setSaveSlot must run before the result arrives, or the result is
 * dropped without calling super.
 */
package com.garvavio.uciana

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.garvavio.uciana.ui.scenes.SceneHelper
import app.core.GameConfig
import app.core.Platform
import files.StorageResolver
import loadsave.LoadSaveScene
import m.i.n.LifecycleHelper
import app.storage.SaveStorage
import java.util.Locale

/** Launches the Android application. */
class AndroidLauncher : AndroidApplication() {
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only handle results while a save slot is pending
		if (Companion.saveSlot == null) return
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data?.data != null) {
					val inputStream = contentResolver.openInputStream(data.data!!)
					// The database name is "uciana" plus the slot, so slot 3 writes "uciana3",
					// replacing its contents with the picked file.
					val databasePath = context.getDatabasePath("uciana${Companion.saveSlot}")
					inputStream?.use { input ->
						databasePath.outputStream().use { output -> input.copyTo(output) }
					}
				}
				(SceneHelper.currentScene() as LoadSaveScene).apply {
					setSaveSlot(Companion.saveSlot)
					refresh()
					reload()
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		LifecycleHelper.onCreate(this)
		super.onCreate(savedInstanceState)
		// These static fields are set before initialize so the game sees them when it is created.
		UcianaGame.language = Locale.getDefault().language
		UcianaGame.platform = Platform.ANDROID
		UcianaGame.fileHandleResolver = StorageResolver().resolve(this, false)
		val storage = SaveStorage(this, context)
		initialize(UcianaGame(storage, GameConfig()), AndroidApplicationConfiguration().apply {
			// Four samples request multisample antialiasing, and immersive mode hides the system
			// bars.
			numSamples = 4
			useImmersiveMode = true
		})
	}

	companion object {
		/**
		 * Null means no import is expected.
		 */
		private var saveSlot: Int? = null

		fun setSaveSlot(integer: Int?) {
			Companion.saveSlot = integer
		}
	}
}
