/*
 * Talks to ClientService over a Messenger the way a launcher client would, and checks listing and
 * setting feature toggles. Each send builds a fresh service, binds it, posts a message whose arg1
 * is the action and whose replyTo collects replies on the main looper, then idles the looper so
 * the reply is in replies. The test lists the toggles with an extender's extra values, enables one
 * toggle, then sends a client list that differs from the app's and expects a refusal with no
 * change.
 */
package nl.pellatix.editionlauncher.ipc

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.featuretoggle.featureToggleList
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClientServiceTest {
    private val replies = mutableListOf<Message>()
    /**
     * Message.obtain(it) copies each reply, since the original message is recycled after the
     * handler returns.
     */
    private val replyTo = Messenger(Handler(Looper.getMainLooper()) { replies += Message.obtain(it); true })

    private fun send(action: Int, data: Bundle = Bundle()) {
        // A new service per send means no state of the service carries over between messages.
        val service = Robolectric.buildService(ClientService::class.java).create().get()
        Messenger(service.onBind(Intent())).send(Message.obtain().apply { arg1 = action; this.data = data; replyTo = this@ClientServiceTest.replyTo })
        // The service answers through the main looper, so idling delivers the reply before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsAndSetsTheFeatureToggles() {
        FeatureToggle.init(RuntimeEnvironment.getApplication())
        // The extender adds a flavour value that must come back inside the reply's extender
        // bundle.
        EditionLauncherIpcExtenderHolder.extender = object : EditionLauncherIpcExtender {
            override suspend fun appendValues(bundle: Bundle) = bundle.putString("flavour", "test")
        }
        send(ClientService.ACTION_MESSAGE_SHOW_TOGGLES)
        val shown = replies.removeAt(0).data
        // The known toggles come back as a sorted list of every key in featureToggleList.
        assertEquals(featureToggleList.keys.sorted(), shown.getStringArrayList(ClientService.BUNDLE_KNOWN_TOGGLES))
        assertEquals("test", shown.getBundle(ClientService.BUNDLE_EXTENDER_KEY)!!.getString("flavour"))

        // The set request sends the app's full list of keys as the client's known toggles, which
        // lets the change go through.
        val all = featureToggleList.keys.toTypedArray()
        send(ClientService.ACTION_MESSAGE_SET_TOGGLES, Bundle().apply {
            putStringArray(ClientService.BUNDLE_CLIENT_TOGGLES, all)
            putStringArray(ClientService.BUNDLE_ENABLE_TOGGLES, arrayOf("cnv-enabled"))
        })
        // arg2 carries the result code; RESULT_OK means cnv-enabled was turned on.
        assertEquals(ClientService.RESULT_OK, replies.removeAt(0).arg2)
        assertTrue(isFeatureToggled("cnv-enabled"))

        // A client that knows other toggles than the app gets no changes.
        send(ClientService.ACTION_MESSAGE_SET_TOGGLES, Bundle().apply {
            putStringArray(ClientService.BUNDLE_CLIENT_TOGGLES, arrayOf("cnv-enabled"))
            putStringArray(ClientService.BUNDLE_DISABLE_TOGGLES, arrayOf("cnv-enabled"))
        })
        // The client list has one key instead of all of them, so the service answers
        // RESULT_MISSING_PARAMETERS and disables nothing.
        assertEquals(ClientService.RESULT_MISSING_PARAMETERS, replies.removeAt(0).arg2)
        assertTrue(isFeatureToggled("cnv-enabled"))
    }
}
