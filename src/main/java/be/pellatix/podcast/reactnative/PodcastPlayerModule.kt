/*
 * Bridges React Native to the native podcast player. When the module is initialized, it binds the
 * mini player to the current activity. Each showPodcast call from JavaScript reads string fields
 * from the given map, stores brand and organization id in the shared PodcastConfig when present,
 * and opens a PodcastDialog. Both paths run on the UI thread of the current AppCompatActivity and
 * do nothing when there is none.
 */
package be.pellatix.podcast.reactnative

import androidx.appcompat.app.AppCompatActivity

import be.pellatix.podcast.PodcastConfig
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.model.PodcastType
import be.pellatix.podcast.ui.dialog.PodcastDialog
import be.pellatix.podcast.ui.mini.PodcastMiniPlayerManager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class PodcastPlayerModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * Keys looked up in the map passed to showPodcast; a missing id, source or type falls back
         * to an empty string.
         */
        const val ARG_ID = "id"
        const val ARG_SOURCE = "source"
        const val ARG_TYPE = "type"
        const val ARG_BRAND = "brand"
        const val ARG_ORG_ID = "organizationId"
    }

    override fun initialize() {
        super.initialize()
        try {
            // The safe cast gives null when no activity is attached or it is not an
            // AppCompatActivity, so binding is skipped.
            val activity = reactContext.currentActivity as? AppCompatActivity
            activity?.runOnUiThread {
                PodcastMiniPlayerManager.bind(activity)
            }
        } catch (e: Exception) {
        }

    }

    @ReactMethod
    fun showPodcast(map: ReadableMap) {
        try {
            if (reactContext.currentActivity is AppCompatActivity) {
                (reactContext.currentActivity as AppCompatActivity).run {
                    // React methods are not called on the main thread, so the dialog work is
                    // posted to it.
                    runOnUiThread {
                        var id = if (map.hasKey(ARG_ID)) {
                            // A key that is present but holds null becomes the text "null" through
                            // toString.
                            map.getString(ARG_ID).toString()
                        } else {
                            ""
                        }
                        var source = if (map.hasKey(ARG_SOURCE)) {
                            map.getString(ARG_SOURCE).toString()
                        } else {
                            ""
                        }
                        var type = if (map.hasKey(ARG_TYPE)) {
                            map.getString(ARG_TYPE).toString()
                        } else {
                            ""
                        }
                        if (map.hasKey(ARG_BRAND)) {
                            val brand = map.getString(ARG_BRAND).toString()
                            // Stored globally, so the value stays in effect for later calls that
                            // omit the key.
                            PodcastConfig.brand = brand
                        }
                        if (map.hasKey(ARG_ORG_ID)) {
                            val orgId = map.getString(ARG_ORG_ID).toString()
                            PodcastConfig.organisationId = orgId
                        }
                        PodcastDialog.newInstance(PodcastInfo(id, PodcastType.CLIP, source))
                            .show(supportFragmentManager, "podcast")
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getName(): String {
        return "PodcastPlayerModule"
    }
}
