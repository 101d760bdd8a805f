/*
 * Shows a list of service-menu entries and routes a tapped entry to its screen. onCreate obtains
 * the fragment-scoped view model and asks it to set up the menu. onCreateView binds the view
 * model's binding model and builds the navigation delegate, whose callback reports each tap back
 * to the view model. onViewCreated then gives the RecyclerView an adapter that hands taps to that
 * delegate. The static setServiceMenu pushes item lists into that adapter, so it only works once
 * configureRecyclerView has run.
 */
package nl.pellatix.edition.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.R
import nl.pellatix.edition.databinding.FragmentServiceMenuBinding
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.menu.LiveServiceMenuViewModel
import nl.pellatix.edition.viewmodel.menu.ServiceMenuListItem

class ServiceMenuFragment : Fragment() {

    /**
     * Read on first access from the arguments Bundle; throws if there are no arguments or the key
     * is absent, so the fragment must be built through createInstance or given that key some other
     * way.
     */
    val currentEditionId: String by lazy {
        arguments?.getString("currentEditionId") ?: throw IllegalStateException("Missing extras")
    }

    private lateinit var viewModel: LiveServiceMenuViewModel
    private lateinit var serviceMenuNavigationDelegate: ServiceMenuNavigationDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this)
            .get(LiveServiceMenuViewModel::class.java)
        // The menu is set up once per fragment instance, before the view exists, so the binding
        // model can already hold data when onCreateView binds it.
        viewModel.setupServiceMenu()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentServiceMenuBinding.inflate(inflater)
        binding.viewModel = viewModel.bindingModel
        // Built here and not in onCreate because it needs the edition id from the arguments and a
        // context. The adapter's click lambda reads this field only when an item is tapped, by
        // which time it is assigned.
        serviceMenuNavigationDelegate = ServiceMenuNavigationDelegate(
            requireContext(),
            AppFeatureProvider.getInstance(requireContext()),
            currentEditionId,
            { item -> viewModel.onServiceItemClicked(item) }
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureRecyclerView()
    }

    /**
     * Needs a non-null view, so it must only run after onCreateView has returned a view; called
     * from onViewCreated for that reason.
     */
    fun configureRecyclerView() {
        (view?.findViewById<RecyclerView>(R.id.serviceMenuRecyclerView) as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        (view?.findViewById<RecyclerView>(R.id.serviceMenuRecyclerView) as RecyclerView).adapter =
            ServiceMenuAdapter { serviceMenuNavigationDelegate.navigateToServiceMenu(it) }
    }

    companion object {

        /**
         * The default argument still stores a string under the key, so the lazy currentEditionId
         * lookup finds a value and does not throw.
         */
        fun createInstance(currentEditionId: String = ""): ServiceMenuFragment {
            val fragment = ServiceMenuFragment()
            val args = bundleOf("currentEditionId" to currentEditionId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Does nothing when items is null; otherwise the RecyclerView's adapter must be a
         * ServiceMenuAdapter and items must be a List of ServiceMenuListItem, or the casts throw.
         */
        @JvmStatic
        fun <T> setServiceMenu(recyclerView: RecyclerView, items: T) {
            items?.let {
                @Suppress("UNCHECKED_CAST")
                (recyclerView.adapter as ServiceMenuAdapter).submitList(items as List<ServiceMenuListItem>)
            }
        }
    }
}
