/*
 * Shows the consent screen opened from the menu. Once the view exists, it starts loading and hands
 * control to the ConsentManager. When that call returns, it closes the host activity. Screen
 * tracking fires on every resume, separately from the load.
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
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.privacywall.tracking.PrivacyWallTrackingDelegate
import nl.pellatix.feature.component.privacy.presentation.ConsentManager

@AndroidEntryPoint(Fragment::class)
class MenuPrivacyWallFragment : Hilt_MenuPrivacyWallFragment(), ErrorHandlerDialogCallbacks {

    @Inject
    lateinit var privacyWallTrackingDelegate: PrivacyWallTrackingDelegate

    @Inject
    lateinit var consentManager: ConsentManager

    lateinit var prgLoader: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_privacy, container, false)

        // The !! makes a layout without prg_loader crash right here, before any later code tries
        // to use the loader.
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

    private fun onPrivacyWallFinished() {
        requireActivity().finish()
    }

    fun showLoading(show: Boolean) {
        prgLoader.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun loadPrivacyWall() {
        showLoading(true)
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed before resurfaceConsent returns.
        lifecycleScope.launch {
            showLoading(false)
            consentManager.resurfaceConsent(requireActivity())
            // Finishing the whole activity, rather than only removing the fragment, is what closes
            // the menu screen after consent.
            onPrivacyWallFinished()
        }
    }
}
