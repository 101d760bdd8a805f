package nl.garnolin.mcdpg.amalia.ext

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/** The share sheet for this item: its link as text, under its title. */
fun ShareInfo.toIntent(context: Context): Intent {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
        title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
    }
    return Intent.createChooser(send, title)
}
