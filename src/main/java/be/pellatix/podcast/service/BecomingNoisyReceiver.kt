package be.pellatix.podcast.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

/* Helper class for listening for when headphones are unplugged (or the audio
 * will otherwise cause playback to become "noisy").
 */
class BecomingNoisyReceiver(private val context: Context,sessionToken: MediaSessionCompat.Token) :
        BroadcastReceiver() {

    private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    private val controller = MediaControllerCompat(context, sessionToken)

    /**
     * Lets register() and unregister() be called on every state change without registering twice.
     */
    private var registered = false

    fun register() {
        if (!registered) {
            context.registerReceiver(this, noisyIntentFilter)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(this)
            } catch (e: Exception) {
                // The receiver may already be unregistered; ignore the failure
            }
            // Reset even if unregistering threw, so a later register() registers again.
            registered = false
        }
    }

    /**
     * Pausing through the session's transport controls lets the session callback handle it like
     * any other pause.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            controller.transportControls.pause()
        }
    }

}
