package nl.pellatix.edition.ui.shared.reactcomponent

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.webkit.WebView
import nl.pellatix.edition.util.extensions.parentActivity

/**
 * This handler pauses javascript executing by loading about:blank when the activity drops to
 * [Lifecycle.State.CREATED], and resumes by loading [setUrl] when it is back at [Lifecycle.State.STARTED].
 *
 * This ensures playback of SoundCloud in React components stops to respect Android Lifecycle.
 *
 * @param webView the WebView running the javascript
 * @param setUrl callback that loads the given URI in the webView
 */
class SoundCloudAutoPauseHandler(
    private val webView: WebView,
    private val setUrl: (String) -> Unit
) : LifecycleObserver {

    private val activity: AppCompatActivity

    init {
        // The WebView's context must lead to an AppCompatActivity, otherwise the cast throws.
        activity = webView.context.parentActivity as AppCompatActivity
        activity.lifecycle.addObserver(this)
    }

    /**
     * Used to resume playback when user resumes the app
     */
    private var contentUrl: String? = null

    /**
     * Set the content URL
     */
    fun setContentUrl(contentUrl: String?) {
        // A changed URL loads at once only while started; otherwise it is kept and loaded on
        // resume.
        if (this.contentUrl != contentUrl) {
            this.contentUrl = contentUrl
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                webView.loadUrl(contentUrl ?: "about:blank")
        }
    }

    /**
     * Handles Lifecycle events by starting or stopping JavaScript
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    @Keep
    fun event() {
        // ON_ANY reads the state after each event: CREATED follows ON_STOP, STARTED follows
        // ON_START or ON_PAUSE.
        when (activity.lifecycle.currentState) {
            Lifecycle.State.STARTED -> resumeJavaScripts()
            Lifecycle.State.CREATED -> stopJavaScripts()
            else -> Unit
        }
    }

    /**
     * Makes stop and resume idempotent, since STARTED is reached both after ON_START and after
     * ON_PAUSE.
     */
    private var paused = false

    /**
     * Loads about:blank in the [webView]
     */
    private fun stopJavaScripts() {
        if (paused)
            return
        webView.loadUrl("about:blank")
        paused = true
    }

    /**
     * Loads [contentUrl] in the [webView]
     */
    private fun resumeJavaScripts() {
        if (!paused)
            return
        // With no content URL, the blank page stays loaded after resume.
        contentUrl?.let(setUrl)
        paused = false
    }
}
