/*
 * Hosts a single-channel EPG fragment for a time window passed through the launch intent as epoch
 * milliseconds. The companion builds these intents. onCreate adds the fragment only on a fresh
 * start, so after a restore the fragment manager's recreated fragment is kept.
 */
package net.pellatix.watchmen.epg

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.util.Calendar

import net.pellatix.watchmen.epg.extension.toCalendar

open class EPGSingleChannelActivity : AppCompatActivity(R.layout.epg_activity), EPGSingleChannelFragment.Listener {

    /**
     * If the extra is missing, the start defaults to two days before now. Being lazy, it is
     * computed once, on first access.
     */
    open val from: Calendar by lazy {
        intent?.getCalendar("FROM_EXTRA") ?: Calendar.getInstance().also {
            it.add(Calendar.DATE, -2)
        }
    }
    /**
     * The default end is seven days ahead, so the default window spans nine days.
     */
    open val to: Calendar by lazy {
        intent?.getCalendar("TO_EXTRA") ?: Calendar.getInstance().also {
            it.add(Calendar.DATE, 7)
        }
    }

    override fun onEPGFragmentReady(fragment: EPGSingleChannelFragment) {
        super.onEPGFragmentReady(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a restore the fragment is already re-added under this tag, so committing a new one
        // would replace the restored instance.
        if (savedInstanceState == null) {
            val fragment = EPGSingleChannelFragment.newInstance(from, to)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.vgEPG, fragment, "EPG_FRAGMENT_TAG")
                .commit()
        } else {
            supportFragmentManager.findFragmentByTag("EPG_FRAGMENT_TAG") as? EPGSingleChannelFragment
        }
    }

    companion object {
        fun getIntent(context: Context, from: Calendar, to: Calendar): Intent =
            getIntent(context, from, to, EPGSingleChannelActivity::class.java)

        @Suppress("MemberVisibilityCanBePrivate")
        fun <T : EPGSingleChannelActivity> getIntent(context: Context, from: Calendar, to: Calendar, activityClass: Class<T>): Intent =
            Intent(context, activityClass).apply {
                // The time is stored as milliseconds so getCalendar can rebuild it. A time before
                // the epoch would be negative and be read back as absent.
                putExtra(
                    "FROM_EXTRA",
                    from.timeInMillis
                )
                putExtra("TO_EXTRA", to.timeInMillis)
            }

        // A negative value means the extra is absent
        fun Intent.getCalendar(key: String): Calendar? =
            getLongExtra(key, -1)
                .takeIf { it >= 0 }
                ?.toCalendar()
    }
}
