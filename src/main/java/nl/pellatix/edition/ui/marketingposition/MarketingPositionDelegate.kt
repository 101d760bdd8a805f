package nl.pellatix.edition.ui.marketingposition

import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import nl.pellatix.edition.ui.paywall.MarketingPositionFragment

class MarketingPositionDelegate(private val onDismiss: () -> Unit) {

    companion object {
        fun create(
            fragmentManager: FragmentManager,
            recursive: Boolean,
            onDismiss: () -> Unit = {}
        ): MarketingPositionDelegate {
            return MarketingPositionDelegate(onDismiss).apply {
                attachToFragmentManager(fragmentManager, recursive)
            }
        }
    }

    /**
     * This catches MarketingPositionFragments attached after registration.
     */
    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(
            fragmentManager: FragmentManager,
            childFragment: Fragment,
            context: Context
        ) {
            if (childFragment is MarketingPositionFragment) {
                fragmentManager.registerListeners(childFragment)
            }
        }
    }

    private fun FragmentManager.registerListeners(childFragment: Fragment) {
        val marketingPositionFragment =
            (childFragment as? MarketingPositionFragment) ?: return
        marketingPositionFragment.setDismissHandler {
            // A fragment shown as a dialog is not removed through a transaction
            if (childFragment !is DialogFragment || !childFragment.showsDialog) {
                beginTransaction().apply {
                    remove(childFragment)
                    commit()
                }
            }
            // commit() is asynchronous, so this runs before the fragment is actually removed.
            onDismiss()
        }
    }

    private fun attachToFragmentManager(
        fragmentManager: FragmentManager,
        recursive: Boolean
    ) {
        // With recursive true, fragments attached to nested child managers are reported too.
        fragmentManager.registerFragmentLifecycleCallbacks(
            callbacks,
            recursive
        )
        // Fragments already attached before registration never trigger the callback, so they get
        // their handler here.
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is MarketingPositionFragment) {
                fragmentManager.registerListeners(fragment)
            }
        }
    }
}
