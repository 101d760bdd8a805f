/*
 * Hosts one overlay fragment in an activity whose presentation depends on an AmaliaOverlayStyle.
 * Callers build the launch intent with createIntent. onCreate reads the fragment class, its
 * arguments and the style back and hands them to showOverlay. showOverlay creates the fragment
 * only when none is registered under TAG.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import nl.garnolin.mcdpg.amalia.overlay.R
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyle
import nl.garnolin.mcdpg.amalia.util.platform.arguments.args
import nl.garnolin.mcdpg.amalia.util.platform.ext.show

internal class AmaliaOverlayActivity : FragmentActivity(R.layout.mcdpg_activity_overlay), AmaliaOverlayCloseListener {

    /**
     * These keys match the extras that createIntent writes, so the activity must be started with
     * an intent built by createIntent.
     */
    private val fragmentClass: Class<Fragment> by args(ARG_FRAGMENT_CLASS)
    private val fragmentArgs: Bundle by args(ARG_FRAGMENT_ARGS)
    val style: AmaliaOverlayStyle by args(ARG_STYLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager already holds the tagged fragment, so showOverlay
        // does not add a second one.
        showOverlay(supportFragmentManager) { createFragment(this, fragmentClass, fragmentArgs, style) }
    }

    override fun finish() {
        super.finish()

        // The bottom sheet animates itself, so the activity closes without a window transition
        when (style) {
            is AmaliaOverlayStyle.Fullscreen -> {}
            is AmaliaOverlayStyle.BottomSheet -> overridePendingTransition(R.anim.still, R.anim.still)
        }
    }

    /**
     * Closing from the overlay ends the whole activity, which also applies the style-based
     * transition in finish.
     */
    override fun onOverlayCloseClicked() {
        finish()
    }

    companion object {

        private const val TAG = "AMALIA_OVERLAY_FRAGMENT_TAG"
        private const val ARG_FRAGMENT_CLASS = "FRAGMENT_CLASS"
        private const val ARG_FRAGMENT_ARGS = "FRAGMENT_ARGS"
        private const val ARG_STYLE = "STYLE"

        fun createIntent(
            context: Context,
            fragmentClass: Class<out Fragment>,
            fragmentArgs: Bundle,
            style: AmaliaOverlayStyle
        ): Intent = Intent(context, AmaliaOverlayActivity::class.java)
            .putExtra(ARG_FRAGMENT_CLASS, fragmentClass)
            .putExtra(ARG_FRAGMENT_ARGS, fragmentArgs)
            .putExtra(ARG_STYLE, style)

        fun showOverlay(fragmentManager: FragmentManager, createFragment: () -> Fragment) {
            if (!containsFragment(fragmentManager)) {
                val frag = createFragment()

                // A DialogFragment shows itself as a dialog under TAG. Any other fragment goes
                // into fragment_container_view with the same tag, so containsFragment finds either
                // kind.
                if (frag is DialogFragment) frag.show(fragmentManager, TAG)
                else fragmentManager.show(TAG, R.id.fragment_container_view, frag)
            }
        }

        fun containsFragment(fragmentManager: FragmentManager) =
            fragmentManager.findFragmentByTag(TAG) != null

        /**
         * BottomSheet passes the class, its arguments and isDraggable to
         * AmaliaOverlayBottomSheetDialogFragment. Fullscreen instantiates the class directly.
         */
        fun createFragment(
            context: Context,
            fragmentClass: Class<*>,
            fragmentArgs: Bundle,
            style: AmaliaOverlayStyle
        ) =
            when (style) {
                is AmaliaOverlayStyle.BottomSheet -> AmaliaOverlayBottomSheetDialogFragment.create(
                    fragmentClass,
                    fragmentArgs,
                    style.isDraggable
                )
                AmaliaOverlayStyle.Fullscreen -> {
                    // The default FragmentFactory builds the fragment through its no-argument
                    // constructor, so the arguments are attached afterwards.
                    FragmentFactory().instantiate(context.classLoader, fragmentClass.name).apply {
                        arguments = fragmentArgs
                    }
                }
            }
    }
}
