/*
 * Shows the edition archive as a rounded bottom sheet that hosts an EditionArchiveFragment child
 * and reports which edition the user picked. onCreate reads the "open_edition_id" argument, which
 * onCreateView passes to the child the first time it is created. onAttachFragment registers this
 * sheet as the child's item click listener, and onItemClicked closes the sheet and forwards the
 * choice to the callback given through setOnMobileEditionInfoSelected. The callback is held only
 * in a field, so it is null after the fragment is recreated until it is set again.
 */
package nl.pellatix.edition.ui.eom

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.pellatix.edition.databinding.FragmentBottomsheetEomArchiveBinding
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.editionarchive.EditionArchiveFragment

class EditionArchiveBottomSheetFragment : BottomSheetDialogFragment(),
	ErrorHandlerDialogCallbacks,
	EditionArchiveFragment.EditionArchiveItemClickListener {

	private var onMobileEditionInfoSelected: ((String, MobileEditionInfo) -> Unit)? = null
	private var openEditionId: String? = null

	private lateinit var binding: FragmentBottomsheetEomArchiveBinding

	fun setOnMobileEditionInfoSelected(onMobileEditionInfoSelected: (String, MobileEditionInfo) -> Unit) {
		this.onMobileEditionInfoSelected = onMobileEditionInfoSelected
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Null when there are no arguments or the key is absent; the null is passed on to the
		// child unchanged.
		openEditionId = arguments?.getString("open_edition_id")

		setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentBottomsheetEomArchiveBinding.inflate(inflater, container, false)

		// The fragment manager restores an existing child after recreation, so adding it again
		// here would stack a second archive in the same container.
		if (childFragmentManager.findFragmentById(R.id.fragment_edition_archive) == null) {
			childFragmentManager.beginTransaction().apply {
				add(
					R.id.fragment_edition_archive,
					EditionArchiveFragment.createInstance(openEditionId)
				)
				commit()
			}
		}

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar()
	}

	override fun onResume() {
		super.onResume()
		(dialog as? BottomSheetDialog)?.run {
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
			behavior.isFitToContents = true
			// Peek height is 60% of the screen height, truncated; for example 2000 px gives 1200
			// px.
			behavior.peekHeight = (context.resources.displayMetrics.heightPixels * 0.6F).toInt()
		}
	}

	fun setupToolbar() {
		view?.findViewById<Toolbar>(nl.pellatix.edition.R.id.toolbar_editionArchiveFragment_toolbar)?.run {
			setNavigationIcon(R.drawable.ic_close_24dp)
			setNavigationOnClickListener {
				// Dismissing only applies when the fragment is shown as a dialog, not when it is
				// embedded as a plain fragment.
				if (showsDialog) {
					dismiss()
				}
			}
		}
	}

	override fun onAttachFragment(childFragment: Fragment) {
		super.onAttachFragment(childFragment)
		(childFragment as? EditionArchiveFragment)?.setEditionArchiveItemClickListener(this)
	}

	override fun onItemClicked(root: String, item: MobileEditionInfo) {
		// The sheet is closed before the callback runs, so the callback sees it already dismissed.
		if (showsDialog) {
			dismiss()
		}

		onMobileEditionInfoSelected?.invoke(root, item)
	}

	/**
	 * Dialog button callbacks are accepted but ignored here.
	 */
	override fun onDialogPositiveButtonPressed(dialogId: Int) = Unit

	override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) = Unit
}
