/*
 * Shows one EPGMultiChannelsFragment for a time window and orientation read from the launch
 * intent's extras, with defaults when they are absent. onCreate reads these values lazily, so the
 * intent must be set before then. The fragment is added only on first creation; after recreation
 * the fragment manager restores it.
 */
package net.pellatix.watchmen.epg

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar
import net.pellatix.watchmen.epg.entity.Orientation
import net.pellatix.watchmen.epg.extension.toCalendar

internal open class EPGMultiChannelsActivity : AppCompatActivity(R.layout.epg_activity), EPGMultiChannelsFragment.Listener {

    /**
     * With no usable extra, the window starts two days before the moment of first access.
     */
    open val from: Calendar by lazy {
        intent?.getCalendar(FROM_EXTRA) ?: Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -2)
        }
    }
    /**
     * With no usable extra, the window ends seven days after the moment of first access.
     */
    open val to: Calendar by lazy {
        intent?.getCalendar(TO_EXTRA) ?: Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 7)
        }
    }
    /**
     * A missing extra, or one that is not an Orientation, falls back to VERTICAL.
     */
    open val orientation: Orientation by lazy {
        (intent?.getSerializableExtra(ORIENTATION_EXTRA) as? Orientation) ?: DEFAULT_ORIENTATION
    }

    override fun onEPGFragmentReady(fragment: EPGMultiChannelsFragment) {
        // Calls the Listener interface's default body explicitly.
        super<EPGMultiChannelsFragment.Listener>.onEPGFragmentReady(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped on recreation so that a second fragment is not stacked under the same tag.
        if (savedInstanceState == null) {
            val epgFragment = EPGMultiChannelsFragment.newInstance(from, to, orientation)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.vgEPG, epgFragment, EPG_FRAGMENT_TAG)
            }.commit()
        } else {
            // already attached from activity recreate
            supportFragmentManager.findFragmentByTag(EPG_FRAGMENT_TAG) as? EPGMultiChannelsFragment
        }
    }

    companion object {
        private const val EPG_FRAGMENT_TAG = "EPG_FRAGMENT_TAG"
        private const val FROM_EXTRA = "FROM_EXTRA"
        private const val TO_EXTRA = "TO_EXTRA"
        private const val ORIENTATION_EXTRA = "ORIENTATION_EXTRA"

        val DEFAULT_ORIENTATION = Orientation.VERTICAL

        // Reads a millisecond timestamp extra; negative or missing values yield null
        fun Intent.getCalendar(key: String): Calendar? {
            val time = getLongExtra(key, -1)

            // A stored zero is kept and becomes a Calendar at the epoch.
            return if (time < 0) {
                null
            } else {
                time.toCalendar()
            }
        }
    }
}
