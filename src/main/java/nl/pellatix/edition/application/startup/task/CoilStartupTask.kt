package nl.pellatix.edition.application.startup.task

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.crossfade
import nl.pellatix.edition.startup.StartupTask

/**
 * Sets the image loader that the app's AsyncImage calls share: images fade in when loaded.
 */
class CoilStartupTask(private val context: Context) : StartupTask {

    override fun onStartup() {
        SingletonImageLoader.setSafe {
            ImageLoader.Builder(context)
                .crossfade(true)
                .build()
        }
    }
}
