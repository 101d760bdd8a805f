/*
 * Shows and saves the team selection for a single league. The league id and name come from the
 * fragment arguments, which `create` or `createArgs` must supply before `onCreate` runs.
 * `onCreate` selects the league in the settings view model and fills the adapter from
 * `selectedLeagueLiveData`. A save press passes the adapter's league and selected teams to the
 * league view model, whose result then reaches the host through `onLeagueSaved`. The host receives
 * events only if it implements `GoalAlertSettingsCallbacks`.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import be.pellatix.android.news.mobilepa.R

import com.q42.tolbaaken.Tolbaaken

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.databinding.FragmentGoalAlertLeagueSettingsBinding
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.DialogMessageCategory
import nl.pellatix.edition.domain.analytics.events.newSimplePageShownEvent
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacksAdapter
import nl.pellatix.edition.ui.handlerOf
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.showMessageDialog
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel
import nl.pellatix.edition.viewmodel.goalalert.SelectedLeague

class GoalAlertLeagueSettingsFragment : Fragment(),
    ErrorHandlerDialogCallbacks by ErrorHandlerDialogCallbacksAdapter(),
    GoalAlertLeagueSettingsAdapterCallbacks,
    GoalAlertLeagueSettingsView {

    /**
     * Both view models come from the provider built in `onCreate`, so they are only usable after
     * that call.
     */
    private lateinit var settingsModel: GoalAlertSettingsViewModel
    private lateinit var leagueModel: GoalAlertLeagueSettingsViewModel

    private lateinit var binding: FragmentGoalAlertLeagueSettingsBinding
    private lateinit var adapter: GoalAlertTeamSelectionAdapter

    /**
     * Set in `onCreate`, so `onCreateView` can read `leagueName` for the toolbar title, which
     * relies on the normal lifecycle order.
     */
    private lateinit var leagueId: String
    private lateinit var leagueName: String

    /**
     * Stays null when the host does not implement the interface; every use is a safe call, so host
     * events are then dropped.
     */
    private var callbacks: GoalAlertSettingsCallbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A context that does not implement the interface leaves the current callbacks unchanged
        // rather than clearing them.
        if (context is GoalAlertSettingsCallbacks) {
            setCallbacks(context)
        }
    }

    internal fun setCallbacks(callbacks: GoalAlertSettingsCallbacks?) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument throws `IllegalStateException` through `error`, so the fragment
        // cannot be created without both keys.
        leagueId = arguments?.getString(KEY_LEAGUE_ID, null) ?: error("missing args")
        leagueName = arguments?.getString(KEY_LEAGUE_NAME, null) ?: error("missing args")

        val analyticsDispatcher = ClassFactoryHolder.get(AnalyticsDispatcher::class.java)
            .instance(requireContext().applicationContext)
        // The league name becomes part of the page path, e.g. "Cup" gives
        // "goalalert/settings/team_manager/Cup".
        analyticsDispatcher.newSimplePageShownEvent("goalalert/settings/team_manager/$leagueName")

        val provider = ModuleDependencyViewModelFactory.newActivityScopeViewModelProvider(this)
        settingsModel = provider.get(GoalAlertSettingsViewModel::class.java)
        leagueModel = provider.get(GoalAlertLeagueSettingsViewModel::class.java)

        adapter = GoalAlertTeamSelectionAdapter(this)

        // The selection result is not returned here but arrives later through the
        // `selectedLeagueLiveData` observer registered below.
        settingsModel.selectLeague(leagueId)
        // Each error source passes its own request code, so the dialog callbacks can tell settings
        // errors (1) from model errors (2).
        settingsModel.goalAlertSettingsLiveData.onError(this) {
            it.resolveError(RESOLVE_SETTINGS_ERROR)
        }
        leagueModel.errorLiveData.observe(this) {
            it.handlerOf(this).resolveError(RESOLVE_MODEL_ERROR)
        }
        leagueModel.resultLiveData.observe(this) {
            it.handleResult {
                onSaveSuccess()
            }
        }
        settingsModel.selectedLeagueLiveData.observe(this) {
            onSelectedLeagueLoaded(it)
        }
    }

    /**
     * Only `Success` and `NoSuchLeague` are acted on; any other state is just logged.
     */
    private fun onSelectedLeagueLoaded(it: SelectedLeague) {
        Tolbaaken.d { "loaded leagues: $it" }
        if (it is SelectedLeague.Success) {
            adapter.setLeague(it.league)
        } else if (it is SelectedLeague.NoSuchLeague) {
            callbacks?.onNoSuchLeague()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The adapter is created in `onCreate`, so it outlives view recreation and keeps the
        // selection across it.
        binding = FragmentGoalAlertLeagueSettingsBinding.inflate(inflater, container, false)
        binding.goalAlertFeed.adapter = adapter
        binding.goalAlertFeed.layoutManager = LinearLayoutManager(requireContext())
        binding.goalAlertFeed.addItemDecoration(GoalAlertLeaguesItemDecoration(requireContext()))
        // `findViewById` may return null, and the safe call then leaves the title unset.
        binding.root.findViewById<TextView>(R.id.toolbar_title)?.text = leagueName
        binding.model = leagueModel.bindingModel
        binding.view = this

        // The `as?` cast yields null if the view is not a `Toolbar`, which skips the icon and back
        // navigation.
        val toolbar: Toolbar? = binding.toolbarInclude.centeredTitledToolbar as? Toolbar
        toolbar?.setNavigationIcon(R.drawable.ic_back_arrow_left_gravity_24dp)
        toolbar?.setNavigationOnClickListener {
            requireFragmentManager().popBackStack()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the long-lived adapter, so it does not keep the destroyed `RecyclerView`
        // referenced.
        binding.goalAlertFeed.adapter = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lifecycleActivity = activity
        // Gives the activity a second chance to register as the callbacks holder if it was not set
        // during `onAttach`.
        if (lifecycleActivity is GoalAlertSettingsCallbacks) {
            setCallbacks(lifecycleActivity)
        }
    }

    override fun onSavePressed() {
        // The league held by the adapter is the one set by `onSelectedLeagueLoaded`.
        val league = adapter.getLeague()
        leagueModel.storeTeamSelection(league, adapter.getSelectedTeams())
    }

    override fun onTooManyTopTeamsSelected(topTeams: List<GoalAlertTeam>, limit: Int) {
        // Uses the default `", "` separator, e.g. teams A and B give "A, B".
        val teamNames = topTeams.joinToString { it.name }
        showMessageDialog(
            RESOLVE_MODEL_ERROR_MAX_REACHED,
            DialogMessageCategory.GoalAlert,
            getString(R.string.GoalAlert_teamManager_rulesLabel_maximumReached_title),
            getString(R.string.GoalAlert_teamManager_rulesLabel_maximumReached_description,
                limit,
                teamNames
            ),
            getString(R.string.GoalAlert_teamManager_rulesLabel_maximumReached_confirm),
            positiveButtonText = null,
            isCancelable = true
        )
    }

    fun onSaveSuccess() {
        callbacks?.onLeagueSaved()
    }

    companion object {
        const val KEY_LEAGUE_ID = "leagueId"
        const val KEY_LEAGUE_NAME = "leagueName"

        const val RESOLVE_SETTINGS_ERROR = 1
        const val RESOLVE_MODEL_ERROR = 2
        /**
         * Evaluates to 3, so it stays distinct from the other two request codes.
         */
        const val RESOLVE_MODEL_ERROR_MAX_REACHED = RESOLVE_MODEL_ERROR + 1

        fun createArgs(leagueId: String, leagueName: String): Bundle {
            return Bundle().apply {
                putString(KEY_LEAGUE_ID, leagueId)
                putString(KEY_LEAGUE_NAME, leagueName)
            }
        }

        /**
         * Builds the fragment with the arguments `onCreate` requires, taken from the league's id
         * and name.
         */
        fun create(league: GoalAlertLeague): GoalAlertLeagueSettingsFragment {
            val fragment = GoalAlertLeagueSettingsFragment()
            val args = Companion.createArgs(league.id, league.name)
            fragment.arguments = args
            return fragment
        }
    }
}
