/*
 * Shows the goal alert feed as a RecyclerView whose adapter renders items through the React
 * instance of the hosting BaseReactFragmentActivity. onCreate gets a fragment-scoped feed view
 * model and routes its errors to resolveError. onCreateView binds the view model's binding model
 * and this fragment, starts a feed load, and then sets up the toolbar and the list. Each load
 * carries a reason string, which serves both to tell pull-to-refresh loads apart and to repeat a
 * failed load from the error dialog's positive button.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.ReactInstanceManager

import nl.pellatix.edition.databinding.FragmentGoalAlertFeedBinding
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.shared.react.BaseReactFragmentActivity
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertFeedViewModel

class GoalAlertFeedFragment : Fragment(), GoalAlertView, ErrorHandlerDialogCallbacks {
    /**
     * The host must be a BaseReactFragmentActivity. The cast runs on first use in initRecyclerView
     * and throws ClassCastException for any other host.
     */
    private val reactInstanceManager: ReactInstanceManager by lazy {
        (requireActivity() as BaseReactFragmentActivity).reactInstanceManager
    }
    private lateinit var viewModel: GoalAlertFeedViewModel
    private lateinit var binding: FragmentGoalAlertFeedBinding
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ModuleDependencyViewModelFactory.newFragmentScopeViewModelProvider(this).get(GoalAlertFeedViewModel::class.java)
        viewModel.liveData.onError(this) {
            // Errors are resolved with dialog id 1; both dialog callbacks below ignore the id they
            // receive.
            it.resolveError(1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGoalAlertFeedBinding.inflate(layoutInflater).also {
            it.viewModel = viewModel.bindingModel
            it.view = this
        }

        // Runs each time the view is created, so a fragment whose view is rebuilt loads the feed
        // again.
        viewModel.fetchFeed("reason_on_create")

        initToolbar()
        initRecyclerView()

        return binding.root
    }

    private fun initToolbar() {
        binding.toolbarInclude.centeredTitledToolbar.apply {
            setNavigationIcon(R.drawable.ic_back_arrow_left_gravity_24dp)
            // The back arrow hands off to the activity's back handling rather than popping
            // anything in this fragment.
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            //Custom centered title
            this.findViewById<TextView>(nl.pellatix.edition.R.id.toolbar_title).text = getString(R.string.GoalAlert_feed_title)
        }
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(requireContext())
        viewAdapter = GoalAlertFeedAdapter(reactInstanceManager)
        recyclerView = binding.goalAlertFeed.apply {
            setHasFixedSize(true)
            layoutManager = this@GoalAlertFeedFragment.layoutManager
            adapter = viewAdapter
        }
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        action?.let {
            // A supplied action intent is started; without one, the hosting activity is finished.
            startActivity(it)
        } ?: requireActivity().finish()
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        // Reuses the reason of the load that failed, so a retried pull-to-refresh still counts as
        // one.
        viewModel.fetchFeed(viewModel.bindingModel.loadingReason)
    }

    override fun isPullToRefreshLoading(isLoading: Boolean, loadingReason: Any): Boolean {
        // For example, a load with "reason_on_create" gives false, so only pull-to-refresh loads
        // report true.
        return isLoading && loadingReason == "reason_ptr"
    }

    override fun onRefresh() {
        viewModel.fetchFeed("reason_ptr")
    }
}
