/*
 * Shows the consent screen during onboarding. After the view is created, it toggles the loader and
 * calls refreshConsent on the ConsentManager. It then reports completion through the optional
 * listener instead of closing anything itself. Screen tracking runs on every resume.
 */
package nl.pellatix.edition.ui.privacywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import nl.pellatix.edition.R
import nl.pellatix.edition.ui.privacywall.tracking.PrivacyWallTrackingDelegate
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

@AndroidEntryPoint(Fragment::class)
class OnboardingPrivacyWallFragment : Hilt_OnboardingPrivacyWallFragment() {

    @Inject
    lateinit var privacyWallTrackingDelegate: PrivacyWallTrackingDelegate

    @Inject
    lateinit var consentManager: ConsentManager

    /**
     * Set by OnboardingPrivacyWallActivity in onAttachFragment. While it is null, completion goes
     * unreported and the host stays open.
     */
    var privacyWallFinishedListener: PrivacyWallFinishedListener? = null

    lateinit var prgLoader: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_privacy, container, false)

        // This must be assigned before onViewCreated triggers loadPrivacyWall, because showLoading
        // reads this lateinit view.
        prgLoader = root.findViewById<View>(R.id.prg_loader)!!

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadPrivacyWall()
    }

    override fun onResume() {
        super.onResume()
        privacyWallTrackingDelegate.trackScreenView()
    }

    private fun showLoading(show: Boolean) {
        prgLoader.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun loadPrivacyWall() {
        showLoading(true)
        lifecycleScope.launch {
            showLoading(false)
            // requireActivity throws if the fragment is detached by the time this line runs.
            consentManager.refreshConsent(requireActivity())
            privacyWallFinishedListener?.onPrivacyWallFinished()
        }
    }

    /**
     * Implemented by the host activity, which decides what screen follows the wall.
     */
    interface PrivacyWallFinishedListener {
        fun onPrivacyWallFinished()
    }
}
