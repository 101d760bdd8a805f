/*
 * Hosts any fragment inside a Material bottom sheet. create packs the fragment's class name, its
 * arguments and a draggable flag into this fragment's arguments. onViewCreated expands the sheet
 * and builds the child through the child fragment manager's factory. Dismissing the sheet tells
 * the activity, if it implements AmaliaOverlayCloseListener.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.garnolin.mcdpg.amalia.overlay.R

/**
 * Shows an overlay fragment in a bottom sheet, fully expanded; dismissing the sheet closes the
 * overlay.
 */
internal class AmaliaOverlayBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The child transaction in onViewCreated targets this id, so the two must match.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.fragment_container_view }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            // getBoolean gives false if the flag is absent, but create always sets it.
            isDraggable = requireArguments().getBoolean(ARG_DRAGGABLE)
        }
        // On recreation the child fragment manager restores the child; a new instance would
        // replace it and lose its state.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // A missing class name throws at the !!, and the name must be a Fragment subclass the
            // factory can instantiate.
            val fragment = childFragmentManager.fragmentFactory
                .instantiate(requireContext().classLoader, args.getString(ARG_CLASS)!!)
                .apply { arguments = args.getBundle(ARG_ARGS) }
            childFragmentManager.beginTransaction().replace(R.id.fragment_container_view, fragment).commit()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? AmaliaOverlayCloseListener)?.onOverlayCloseClicked()
    }

    companion object {
        private const val ARG_CLASS = "FRAGMENT_CLASS"
        private const val ARG_ARGS = "FRAGMENT_ARGS"
        private const val ARG_DRAGGABLE = "DRAGGABLE"

        /**
         * The arguments hold only a class name, a bundle and a flag, so the system can recreate
         * the sheet from them.
         */
        fun create(fragmentClass: Class<*>, fragmentArgs: Bundle, isDraggable: Boolean) =
            AmaliaOverlayBottomSheetDialogFragment().apply {
                arguments = bundleOf(ARG_CLASS to fragmentClass.name, ARG_ARGS to fragmentArgs, ARG_DRAGGABLE to isDraggable)
            }
    }
}
