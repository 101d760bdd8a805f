/*
 * Tracks whether the app is in the foreground, whether Heap is recording, and whether interaction
 * text and accessibility label capture are off, updating these flags from Heap's source lifecycle
 * callbacks. The companion's properties read them from the single INSTANCE, which is the object
 * registered with Heap. Session, activity and pageview callbacks do nothing, and both pageview
 * methods return null.
 */
package io.heap.autocapture.compose

import android.os.Build
import io.heap.core.Options
import io.heap.core.api.contract.ActivityInfo
import io.heap.core.api.plugin.contract.Source
import io.heap.core.api.plugin.model.Pageview
import io.heap.core.api.plugin.model.SourceInfo
import java.util.Date

internal class ComposeAutocaptureSource : Source {
    private var appForegrounded: Boolean = false
    private var isHeapRecording: Boolean = false
    /**
     * Both capture flags start as disabled, so nothing is captured until onStartRecording copies
     * the settings from Options.
     */
    private var textCaptureDisabled: Boolean = true
    private var accessibilityLabelCaptureDisabled: Boolean = true

    override val name: String
        get() = sourceInfo.name

    override suspend fun onApplicationBackgrounded(date: Date) {
        appForegrounded = false
    }

    override suspend fun onApplicationForegrounded(date: Date) {
        appForegrounded = true
    }

    override suspend fun onStartRecording(options: Options) {
        isHeapRecording = true
        textCaptureDisabled = options.disableInteractionTextCapture
        accessibilityLabelCaptureDisabled = options.disableInteractionAccessibilityLabelCapture
    }

    override suspend fun onStopRecording() {
        isHeapRecording = false
        // Stopping resets both flags to disabled, so a later recording must supply its options
        // again before capture resumes.
        textCaptureDisabled = true
        accessibilityLabelCaptureDisabled = true
    }

    override suspend fun onSessionStart(sessionId: String, date: Date, isNewSession: Boolean) = Unit

    override suspend fun onActivityForegrounded(info: ActivityInfo, date: Date) = Unit

    override suspend fun activePageview(sessionId: String, date: Date): Pageview? = null

    override suspend fun reissuePageview(pageview: Pageview, sessionId: String, date: Date): Pageview? = null

    companion object {
        internal val INSTANCE: ComposeAutocaptureSource = ComposeAutocaptureSource()

        /**
         * The name property returns this SourceInfo's name, "android_compose_autocapture".
         */
        val sourceInfo: SourceInfo =
            SourceInfo("android_compose_autocapture", "0.7.3", "Android ${Build.VERSION.RELEASE}", emptyMap())

        internal val isAppForegrounded: Boolean
            get() = INSTANCE.appForegrounded

        internal val isTextCaptureDisabled: Boolean
            get() = INSTANCE.textCaptureDisabled

        internal val isAccessibilityLabelCaptureDisabled: Boolean
            get() = INSTANCE.accessibilityLabelCaptureDisabled

        internal val isHeapRecording: Boolean
            get() = INSTANCE.isHeapRecording
    }
}
