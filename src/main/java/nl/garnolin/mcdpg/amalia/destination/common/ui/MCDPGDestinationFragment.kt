package nl.garnolin.mcdpg.amalia.destination.common.ui

import androidx.fragment.app.Fragment

/**
 * A destination of the SDK shown as a fragment; when it finishes, its host (the activity, if it is
 * an [MCDPGDestinationHost]) is told.
 */
abstract class MCDPGDestinationFragment : Fragment() {

    fun onFinish() {
        (activity as? MCDPGDestinationHost)?.onDestinationFinish()
    }
}
