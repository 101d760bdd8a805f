/*
 * Shows the edition archive as a vertical list with dividers. onCreate reads the open edition id
 * from the arguments and gets a fragment-scoped view model. onCreateView binds that model, builds
 * the adapter with this fragment as the item callback, subscribes to errors and results, and
 * fetches only on a first creation. Item clicks are forwarded to an optional listener set from
 * outside.
 */
package nl.pellatix.edition.ui.editionarchive

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.databinding.FragmentEditionArchiveBinding
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.eom.EomArchiveViewModel

class EditionArchiveFragment : Fragment(), ErrorHandlerDialogCallbacks, EditionArchiveItemCallback {

    lateinit var viewModel: EomArchiveViewModel
    lateinit var binding: FragmentEditionArchiveBinding
    lateinit var adapter: EditionArchiveAdapter
    var openEditionId: String? = null
    private var editionArchiveItemClickListener: EditionArchiveItemClickListener? = null

    fun setEditionArchiveItemClickListener(clickListener: EditionArchiveItemClickListener?) {
        editionArchiveItemClickListener = clickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by createInstance and createArgs.
        openEditionId = arguments?.getString("open_edition_id")
        viewModel = ModuleDependencyViewModelFactory
            .newFragmentScopeViewModelProvider(this)
            .get(EomArchiveViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditionArchiveBinding.inflate(inflater, container, false)
        binding.model = viewModel.bindingModel

        // A new adapter is built for each created view, and it passes openEditionId to its rows.
        adapter = EditionArchiveAdapter(
            itemClickedCallback = this@EditionArchiveFragment,
            currentEditionId = openEditionId
        )
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.addItemDecoration(getEditionArchiveDivider())

        // Observers use viewLifecycleOwner, so they follow the view's lifetime rather than the
        // fragment's.
        viewModel.liveData.onError(this@EditionArchiveFragment, viewLifecycleOwner) {
            it.resolveError(0)
        }
        viewModel.liveData.onResult(viewLifecycleOwner) {
            adapter.setData(it)
        }
        // A restore from saved state starts no new fetch and gets its data through the observers
        // above.
        if (savedInstanceState == null) {
            viewModel.fetchArchive("reason_on_create")
        }
        return binding.root
    }

    /**
     * Throws when the divider drawable cannot be resolved, rather than adding a decoration without
     * a drawable.
     */
    @Throws(Resources.NotFoundException::class)
    fun getEditionArchiveDivider() = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).apply {
        setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.edition_archive_divider
            ) ?: throw Resources.NotFoundException("No drawable found for divider decoration in EditionArchiveFragment")
        )
    }

    override fun onEditionArchiveItemClicked(root: String, item: MobileEditionInfo) {
        // The click is dropped when no listener has been set.
        editionArchiveItemClickListener?.onItemClicked(root, item)
    }

    /**
     * Both dialog buttons are ignored here.
     */
    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {}

    override fun onDialogPositiveButtonPressed(dialogId: Int) {}

    fun interface EditionArchiveItemClickListener {
        fun onItemClicked(root: String, item: MobileEditionInfo)
    }

    companion object {
        /**
         * createInstance returns a fragment with its arguments set, and createArgs gives the same
         * bundle on its own.
         */
        fun createInstance(openEditionId: String?) = EditionArchiveFragment().apply { arguments = bundleOf("open_edition_id" to openEditionId) }
        fun createArgs(openEditionId: String?) = bundleOf("open_edition_id" to openEditionId)
    }
}
