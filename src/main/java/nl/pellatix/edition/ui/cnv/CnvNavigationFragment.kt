/*
 * Shows a list of CnvNavigationItem entries as a two-column thumbnail grid in a bottom sheet that
 * opens fully expanded. Callers build the arguments with createArgs. onCreate reads them back, and
 * onCreateView hands the items and the selected index to CnvNavigationAdapter, with this fragment
 * as the item callback. A tapped thumbnail comes back through onThumbnailItemClicked, which
 * forwards the page number to the host and closes the sheet.
 */
package nl.pellatix.edition.ui.cnv

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.pellatix.android.news.mobilepa.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.pellatix.edition.databinding.FragmentCnvNavigationBinding
import nl.pellatix.edition.domain.cnv.CnvNavigationItem

class CnvNavigationFragment : BottomSheetDialogFragment(), CnvNavigationItemCallback {

    lateinit var binding: FragmentCnvNavigationBinding

    lateinit var adapter: CnvNavigationAdapter

    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and a tap just dismisses the sheet.
     */
    var cnvNavigationItemClickListener: CnvNavigationItemClickListener? = null
    lateinit var cnvNavigationItems: List<CnvNavigationItem>
    var selectedItem: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cnvNavigationItemClickListener = context as? CnvNavigationItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must come from createArgs: with no bundle, or no list under the key, the
        // non-null assertions throw; a missing selected index reads as 0.
        cnvNavigationItems = arguments?.getParcelableArrayList<CnvNavigationItem>(KEY_CNV_NAVIGATION_ITEMS)!!
        selectedItem = arguments?.getInt(KEY_SELECTED_ITEM)!!

        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The behavior can only be reached once the dialog's sheet container exists, so it is
        // configured when the dialog is shown.
        dialog.setOnShowListener { it ->
            val d = it as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(com.pspdfkit.R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // With skipCollapsed and a peek height of 0 there is no collapsed stop, so dragging
            // down hides the sheet; isFitToContents false puts the expanded sheet expandedOffset
            // pixels (60) below the top.
            bottomSheetBehavior.apply {
                skipCollapsed = true
                isHideable = true
                peekHeight = 0
                isFitToContents = false
                expandedOffset = 60
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCnvNavigationBinding.inflate(inflater, container, false)
        adapter = CnvNavigationAdapter(viewLifecycleOwner, this).apply {
            setData(cnvNavigationItems)
            setSelectedItem(selectedItem)
        }
        binding.recyclerViewCnvNavigationItemPages.adapter = adapter
        binding.recyclerViewCnvNavigationItemPages.layoutManager =
            GridLayoutManager(requireContext(), 2)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because setupToolbar looks views up through view, which is only non-null after
        // onCreateView returns; the grid then scrolls to position selectedItem + 1, e.g. index 4
        // scrolls to 5.
        setupToolbar()
        (this.view?.findViewById<View>(R.id.recyclerView_cnvNavigationItem_pages) as RecyclerView).scrollToPosition(
            selectedItem + 1
        )
    }

    fun setupToolbar() {
        view?.findViewById<Toolbar>(R.id.toolbar_cnvNavigationFragment_toolbar)?.let {
            it.setNavigationIcon(R.drawable.ic_close_24dp)
        }

        view?.findViewById<Toolbar>(R.id.toolbar_cnvNavigationFragment_toolbar)?.let {
            it.setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    companion object {

        private const val KEY_CNV_NAVIGATION_ITEMS = "KEY_CNV_NAVIGATION_ITEMS"
        private const val KEY_SELECTED_ITEM = "KEY_SELECTED_ITEM"

        /**
         * Packs the items and the index to mark as selected under the keys that onCreate reads.
         */
        fun createArgs(
            cnvNavigationItems: List<CnvNavigationItem>,
            currentItem: Int,
        ): Bundle {
            return bundleOf(
                KEY_CNV_NAVIGATION_ITEMS to cnvNavigationItems,
                KEY_SELECTED_ITEM to currentItem
            )
        }
    }

    /**
     * The page number reaches the listener, if any, before dismiss() closes the sheet.
     */
    override fun onThumbnailItemClicked(pageNumber: Int) {
        cnvNavigationItemClickListener?.onItemClicked(pageNumber)
        dismiss()
    }
}
