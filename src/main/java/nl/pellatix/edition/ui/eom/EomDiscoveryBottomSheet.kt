package nl.pellatix.edition.ui.eom

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import be.pellatix.android.news.mobilepa.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.pellatix.edition.databinding.FragmentEomDiscoveryBinding

class EomDiscoveryBottomSheet : BottomSheetDialogFragment() {

	/**
	 * No-op by default and not restored after recreation.
	 */
	var onDiscoveredListener: (Boolean) -> Unit = {}

	private var resultDelivered = false

	/**
	 * Runs on every dismissal, including the one in onUserDiscoveryComplete, and reports false
	 * only when no result has been delivered yet.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		if (!resultDelivered) onDiscoveredListener.invoke(false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(
			STYLE_NORMAL,
			R.style.Eom_Discovery_RoundedBottomSheetDialogTheme
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val binding = FragmentEomDiscoveryBinding.inflate(inflater, container, false)
		binding.eomDiscoveryTryNow.setOnClickListener {
			onUserDiscoveryComplete(true)
		}
		binding.eomDiscoverToolbar.setNavigationOnClickListener {
			onUserDiscoveryComplete(false)
		}
		return binding.root
	}

	/**
	 * @param navigateToEom true when the user clicks "try now" and is navigated to EOM,
	 * false when the user closes the bottomsheet without navigating
	 */
	fun onUserDiscoveryComplete(navigateToEom: Boolean) {
		// The listener runs before dismiss, so it receives the user's choice first.
		resultDelivered = true
		onDiscoveredListener.invoke(navigateToEom)
		dismiss()
	}

	companion object {
		fun createInstance() = EomDiscoveryBottomSheet()
	}
}
