/*
 * Answers feature-toggle requests from bound clients. handleMessage dispatches on arg1:
 * show-toggles runs getToggles in a main-thread coroutine because the extender hook suspends,
 * while set-toggles runs at once. Both reply through the request's replyTo Messenger.
 */
package nl.pellatix.editionlauncher.ipc

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.featuretoggle.featureToggleList
import nl.pellatix.edition.featuretoggle.isFeatureToggled

@SuppressLint("ProduceScopeInsteadOfLaunchCoroutine", "CheckResult")
class IpcServer(val context: Context) : Handler.Callback, CoroutineScope by MainScope() {
    /**
     * Cancels the scope's job, so a show-toggles request whose coroutine has not yet run gets no
     * reply.
     */
    fun stop() {
        coroutineContext.cancel()
    }

    /**
     * Example: with toggles b and a, where only b is on and only a defaults on, the reply holds
     * enabled [b], known [a, b] and default-enabled [a].
     */
    suspend fun getToggles(msg: Messenger): Boolean {
        val knownToggles = featureToggleList.keys.sorted()

        val enabledToggles = ArrayList<String>()
        val defaultEnabledToggles = ArrayList<String>()

        knownToggles.forEach {
            // The !! holds because the loop walks the map's own keys, each mapped to a boolean
            // resource id.
            val defaultEnabled = context.resources.getBoolean(featureToggleList[it]!!)

            if (isFeatureToggled(it)) enabledToggles.add(it)
            if (defaultEnabled) defaultEnabledToggles.add(it)
        }

        val message = Message.obtain().apply {
            val messageData = Bundle()

            messageData.putBundle(
                ClientService.BUNDLE_EXTENDER_KEY,
                Bundle().apply {
                    // Suspends while the extender fills this nested bundle, which stays empty when
                    // no extender is set.
                    EditionLauncherIpcExtenderHolder.appendValues(this)
                }
            )
            messageData.putStringArrayList(ClientService.BUNDLE_ENABLED_TOGGLES, ArrayList(enabledToggles))
            messageData.putStringArrayList(ClientService.BUNDLE_KNOWN_TOGGLES, ArrayList(knownToggles))
            messageData.putStringArrayList(ClientService.BUNDLE_DEFAULT_ENABLED_TOGGLES, ArrayList(defaultEnabledToggles))

            data = messageData
        }
        msg.send(message)

        return true
    }

    fun setToggles(data: Bundle, msg: Messenger): Boolean {
        val client = data.getStringArray(ClientService.BUNDLE_CLIENT_TOGGLES)?.toList() ?: emptyList()
        val server = featureToggleList.keys

        // Two-way containment compares names as sets, ignoring order and duplicates. A missing
        // client array counts as empty, so a mismatch leaves every toggle unchanged.
        val error = !client.containsAll(server) || !server.containsAll(client)
        if (!error) {
            val enableToggles = data.getStringArray(ClientService.BUNDLE_ENABLE_TOGGLES)
            val disableToggles = data.getStringArray(ClientService.BUNDLE_DISABLE_TOGGLES)
            val featureToggle = FeatureToggle.getInstance()
            enableToggles?.forEach {
                featureToggle.setFeatureEnabled(it, true)
            }
            // Disables run after enables, so a name in both arrays ends up disabled.
            disableToggles?.forEach {
                featureToggle.setFeatureEnabled(it, false)
            }
        }

        msg.send(Message.obtain().apply {
            // Server names are sent on both outcomes so a rejected client can resend a matching
            // list.
            arg2 = if (error) ClientService.RESULT_MISSING_PARAMETERS else ClientService.RESULT_OK
            this.data = Bundle().apply {
                putStringArray(ClientService.BUNDLE_SERVER_TOGGLES, server.toTypedArray())
            }
        })

        return true
    }

    override fun handleMessage(msg: Message): Boolean {
        val replyTo = msg.replyTo
        return when (msg.arg1) {
            ClientService.ACTION_MESSAGE_SHOW_TOGGLES -> {
                launch {
                    getToggles(replyTo)
                }
                // Returns before the reply is sent, since getToggles finishes later in the
                // coroutine.
                true
            }
            ClientService.ACTION_MESSAGE_SET_TOGGLES -> {
                setToggles(msg.data, replyTo)
            }
            else -> false
        }
    }
}
