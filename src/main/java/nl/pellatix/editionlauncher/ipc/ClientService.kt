/*
 * A bound Android service that hands clients a Messenger on the main looper and forwards every
 * incoming Message to an IpcServer, which reads arg1 as the action and answers through the
 * message's replyTo. The companion constants are the protocol both sides share: action codes in
 * arg1, result codes in arg2, and Bundle keys. onDestroy stops the server so its pending
 * coroutines are cancelled.
 */
package nl.pellatix.editionlauncher.ipc

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

class ClientService : Service(), Handler.Callback {
    val ipcServer by lazy { IpcServer(this) }
    /**
     * Messages are handled on the main thread, matching the MainScope the server launches in.
     */
    val handler by lazy { Handler(Looper.getMainLooper(), this) }
    val messenger by lazy { Messenger(handler) }

    override fun handleMessage(msg: Message): Boolean {
        return ipcServer.handleMessage(msg)
    }

    override fun onBind(intent: Intent?): IBinder {
        return messenger.binder
    }

    override fun onDestroy() {
        super.onDestroy()

        ipcServer.stop()
    }

    companion object {
        const val ACTION_MESSAGE_SHOW_TOGGLES = 1
        const val ACTION_MESSAGE_SET_TOGGLES = 2

        const val RESULT_OK = 0
        const val RESULT_MISSING_PARAMETERS = 1

        const val BUNDLE_EXTENDER_KEY = "extender_bundle"
        const val BUNDLE_CLIENT_TOGGLES = "client_toggles"
        const val BUNDLE_ENABLE_TOGGLES = "enable_toggles"
        const val BUNDLE_DISABLE_TOGGLES = "disable_toggles"
        const val BUNDLE_ENABLED_TOGGLES = "enabled_toggles"
        const val BUNDLE_KNOWN_TOGGLES = "known_toggles"
        const val BUNDLE_DEFAULT_ENABLED_TOGGLES = "default_enabled_toggles"
        const val BUNDLE_SERVER_TOGGLES = "server_toggles"
    }
}
