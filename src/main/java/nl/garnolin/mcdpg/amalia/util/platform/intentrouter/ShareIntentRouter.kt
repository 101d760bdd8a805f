package nl.garnolin.mcdpg.amalia.util.platform.intentrouter

import android.content.Context
import android.content.Intent

/**
 * Opens the system share sheet for a text (a link, or a text with a link) under a title.
 */
class ShareIntentRouter {
    fun share(context: Context, text: String, title: String?) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
