/*
 * Hosts one page of a paged PDF view. In onAttach it reads its position and URL from the
 * arguments. In onCreate it asks the activity-scoped CnvViewModel to load that page, and when page
 * data for its position arrives it puts a PDF fragment from CnvFragmentProvider into the
 * container. Load errors put a CnvPageErrorFragment there instead, and that fragment's retry
 * button calls back here to ask the view model again. A PdfDocumentListener made in onAttach is
 * attached to the child PDF fragment and reports zoom, taps and load state to the activity when
 * the activity is a CnvPageListener.
 */
package nl.pellatix.edition.ui.cnv

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import be.pellatix.android.news.mobilepa.R

import com.pspdfkit.ui.PdfFragment

import nl.pellatix.edition.databinding.FragmentCnvRootBinding
import nl.pellatix.edition.viewmodel.CustomErrorHandlers
import nl.pellatix.edition.viewmodel.ErrorDisplayInformation
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.cnv.CnvViewModel

class CnvRootFragment : Fragment(), CnvPageErrorRetryCallback {

    /**
     * Scoped to the activity, so every page fragment in the same activity shares one view model
     * and its page data.
     */
    val viewModel: CnvViewModel by activityViewModels {
        ModuleDependencyViewModelFactory.getInstance(requireActivity())
    }
    lateinit var binding: FragmentCnvRootBinding
    private lateinit var cnvFragmentProvider: CnvFragmentProvider
    /**
     * Stays -1 and empty until onAttach reads the arguments; onAttach runs before onCreate, so the
     * load request in onCreate sees the real values.
     */
    private var currentPagePosition: Int = -1
    private var currentPageUrl: String = ""

    private var cnvPageListener: CnvPageListener? = null
    private lateinit var pdfDocumentListener: PdfDocumentListener

    companion object {
        private const val CNK_FRAGMENT_TAG = "pdf-fragment"

        /**
         * Position and URL go into the arguments, so they are restored when the system recreates
         * the fragment.
         */
        fun instance(position: Int, url: String): CnvRootFragment {
            return CnvRootFragment().apply {
                val args = Bundle()
                args.putInt("KEY_CNV_PAGE_POSITION", position)
                args.putString("KEY_CNV_PAGE_URL", url)
                arguments = args
            }
        }
    }

    interface CnvCurrentPageResumedListener {
        fun setCurrentPage(page: CnvRootFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cnvFragmentProvider = CnvFragmentProvider.getInstance(requireContext())

        viewModel.openCnvUrl(currentPagePosition, currentPageUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCnvRootBinding.inflate(inflater, container, false)
        binding.model = viewModel.bindingModel

        viewModel.cnvPageData.onErrorCustom(viewLifecycleOwner,
            CustomErrorHandlers(
                ::onNoConnection,
                ::onApiError
            )
        )

        // Runs on every result and uses only the entry for this fragment's position. The tag check
        // keeps a later result from replacing a PDF fragment that is already shown, while an
        // untagged error fragment does get replaced.
        viewModel.cnvPageData.onResult(viewLifecycleOwner) { currentPageData ->
            currentPageData[currentPagePosition]?.let {
                if (!didLoadPdfFragment()) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.cnv_page_fragment_container, cnvFragmentProvider.cnvFragment(it), CNK_FRAGMENT_TAG)
                        .commit()
                }
            }
        }

        return binding.root
    }

    fun didLoadPdfFragment(): Boolean {
        return childFragmentManager.findFragmentByTag(CNK_FRAGMENT_TAG) != null
    }

    fun setCurrentArguments() {
        currentPagePosition = requireArguments().getInt("KEY_CNV_PAGE_POSITION")
        currentPageUrl = requireArguments().getString("KEY_CNV_PAGE_URL") ?: ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setCurrentArguments()

        // Null when the activity is not a CnvPageListener; the document listener then forwards
        // nothing but still updates the idling counter.
        cnvPageListener = context as? CnvPageListener
        pdfDocumentListener = PdfDocumentListener(cnvPageListener, currentPagePosition)
    }

    override fun onResume() {
        super.onResume()
        (activity as? CnvCurrentPageResumedListener)?.setCurrentPage(this)
    }

    /**
     * Wires child fragments as they attach: the error fragment's retry button reaches
     * onRetryClicked, and the PDF fragment gets the document listener, which raises the idling
     * counter until the document loads or fails.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is CnvPageErrorFragment) {
            childFragment.callbacks = this
        }
        if (childFragment is PdfFragment) {
            childFragment.addDocumentListener(pdfDocumentListener)
            pdfDocumentListener.listenerAttached()
        }
    }

    /**
     * Resets the first PDF child zoomed past 1.01 on page 0 to the full page box over 300 ms and
     * returns true; returns false when no PDF child is zoomed, leaving the caller to act.
     */
    fun zoomOut(): Boolean {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is PdfFragment && fragment.getZoomScale(0) > 1.01f) {
                fragment.zoomTo(pdfDocumentListener.documentPageBox, 0, 300L)
                return true
            }
        }
        return false
    }

    override fun onRetryClicked() {
        viewModel.openCnvUrl(currentPagePosition, currentPageUrl)
    }

    fun onNoConnection(info: ErrorDisplayInformation) {
        // An error that arrives after the PDF is shown is ignored, so a loaded page is not
        // replaced by an error screen.
        if (didLoadPdfFragment()) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.cnv_page_fragment_container,
                CnvPageErrorFragment.instance(
                    R.drawable.ic_cnv_placeholder_no_wifi,
                    getString(R.string.Default_noConnection_title),
                    getString(R.string.Default_noConnection_Description)
                )
            )
            .commit()
    }

    fun onApiError(info: ErrorDisplayInformation) {
        // Same guard as onNoConnection; only the icon and texts differ.
        if (didLoadPdfFragment()) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.cnv_page_fragment_container,
                CnvPageErrorFragment.instance(
                    R.drawable.ic_cnv_placeholder_cone,
                    getString(R.string.Default_error_title),
                    getString(R.string.Default_error_description)
                )
            )
            .commit()
    }
}
