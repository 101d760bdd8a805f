/*
 * Applies fixed MCDPGConfiguration settings, then subclass-specific ones, and only then hands the
 * context to AmaliaSdk and AmaliaLifecycle.
 */
package nl.pellatix.edition.amalia

import android.content.Context
import com.pellatix.videoplayer.amalia.core.AmaliaLifecycle
import com.pellatix.videoplayer.amalia.core.AmaliaSdk
import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration

abstract class BaseAmaliaConfiguration {
    fun configure(context: Context) {
        MCDPGConfiguration.locale = "nl"
        MCDPGConfiguration.debug = false
        MCDPGConfiguration.mcdpgEnvironment = "prod"
        MCDPGConfiguration.targetEnvironment = "prod"
        // Subclass settings come after the shared ones, so they can overwrite them.
        configureBrandSpecific(context)
        AmaliaSdk.setNativeContext(context)
        AmaliaLifecycle.registerApp(context)
    }

    abstract fun configureBrandSpecific(context: Context)
}
