/*
 * Shows goal alert settings in a RecyclerView backed by a view model. Callbacks are taken in
 * onAttach. onCreate builds the view model and hooks up error handling. onCreateView builds the
 * binding and adapter from that view model, so onCreate must run first. onStart logs the page and
 * fetches settings. Row actions reach the view model through SettingsViewCallbacksImpl. Turning
 * alerts off while teams are selected opens a confirmation dialog, and each dialog button press is
 * routed back by its dialog id.
 */
package nl.pellatix.edition.ui.goalalert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.R as EditionR
import nl.pellatix.edition.databinding.FragmentGoalAlertSettingsBinding
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newSimplePageShownEvent
import nl.pellatix.edition.domain.analytics.events.DialogMessageCategory
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.handlerOf
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.showMessageDialog
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel

/**
 * Fragment which displays an overview of the current goal alert settings as well
 * as some general settings about goal alerts in the app.
 *
 */
internal class GoalAlertSettingsFragment : Fragment(), GoalAlertSettingsView, ErrorHandlerDialogCallbacks {

    /**
     * Set in onCreateView; the dialog handlers below use it, so they rely on the view existing.
     */
    private lateinit var adapter: GoalAlertSettingsAdapter
    private lateinit var binding: FragmentGoalAlertSettingsBinding
    private lateinit var viewModel: GoalAlertSettingsViewModel

    /**
     * Null when the host context does not implement GoalAlertSettingsCallbacks; events are then
     * dropped by the safe calls.
     */
    var callbacks: GoalAlertSettingsCallbacks? = null
        private set

    /**
     * Inner so it can reach the fragment's viewModel and callbacks.
     */
    inner class SettingsViewCallbacksImpl : SettingsViewCallbacks {
        override fun onLeagueSettingsSelected(league: GoalAlertLeague) {
            // League taps are ignored while goal alerts are disabled.
            if (viewModel.isGoalAlertsEnabled()) {
                callbacks?.onLeagueSelected(league)
            }
        }

        override fun onGoalAlertMainFeatureToggled(
            enabled: Boolean,
            settings: GoalAlertSettings?
        ) {
            val hasTeamsSelectedInAnyLeague = viewModel.hasSelectedTeams()
            // Enabling always goes straight through, and so does disabling with no teams selected.
            // Disabling with teams selected only opens the dialog, leaving the change to its
            // buttons.
            when {
                enabled -> viewModel.setGoalAlertsEnabled(true)
                !hasTeamsSelectedInAnyLeague -> viewModel.setGoalAlertsEnabled(false)
                else -> this@GoalAlertSettingsFragment.showMessageDialog(
                    dialogId = DIALOG_ID_DISABLE_FEATURE,
                    trackingCategory = DialogMessageCategory.GoalAlert,
                    title = getString(R.string.GoalAlert_settings_alert_disable_title),
                    message = getString(R.string.GoalAlert_settings_alert_disable_description),
                    buttonText = getString(R.string.GoalAlert_settings_alert_disable_action_cancel),
                    isCancelable = true,
                    positiveButtonText = getString(R.string.GoalAlert_settings_alert_disable_action_disable),
                    showPositiveButton = true
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host lacks the interface.
        callbacks = context as? GoalAlertSettingsCallbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ModuleDependencyViewModelFactory.newActivityScopeViewModelProvider(this)
            .get(
                GoalAlertSettingsViewModel::class.java
            )

        viewModel.goalAlertSettingsLiveData.onError(this) {
            // Load errors carry DIALOG_ID_LOAD_SETTINGS, so the dialog buttons retry or leave.
            it.resolveError(DIALOG_ID_LOAD_SETTINGS)
        }

        viewModel.deleteErrorLiveData.observe(this) {
            // On the delete error dialog, the positive button runs clearAllSubscriptions again.
            it.handlerOf(this).resolveError(DIALOG_ID_DELETE)
        }
    }

    override fun onStart() {
        super.onStart()
        ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(requireContext().applicationContext)
            .newSimplePageShownEvent("goalalert/settings")
        // Runs on every start, so returning to the screen reloads the settings.
        viewModel.fetchSettings("reason_on_create")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentGoalAlertSettingsBinding.inflate(layoutInflater).apply {
            viewModel = this@GoalAlertSettingsFragment.viewModel.bindingModel
            setView(this@GoalAlertSettingsFragment)
        }

        val settingsCallbacks = SettingsViewCallbacksImpl()
        // Needs viewModel, which onCreate has set by now.
        adapter = GoalAlertSettingsAdapter(settingsCallbacks, viewModel.toggleModel)

        initToolbar()
        initRecyclerView()

        return binding.root
    }

    fun initToolbar() {
        (binding.toolbarInclude.centeredTitledToolbar).apply {
            setNavigationIcon(R.drawable.ic_back_arrow_left_gravity_24dp)
            setNavigationOnClickListener {
                // The back arrow hands navigation to the activity instead of popping the fragment.
                requireActivity().onNavigateUp()
            }
            findViewById<TextView>(EditionR.id.toolbar_title).text = getString(R.string.GoalAlert_feed_title)
        }
    }

    fun initRecyclerView() {
        with(binding.goalAlertFeed) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GoalAlertSettingsFragment.adapter
        }
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        when (dialogId) {
            // The view model was never changed, so rebinding the header returns the switch to its
            // stored state.
            DIALOG_ID_DISABLE_FEATURE -> {
                // Restore main toggle to previous position
                adapter.restoreMainToggle()
            }
            DIALOG_ID_LOAD_SETTINGS -> {

                if (action != null) {
                    // The error may supply an intent to act on; without one the whole activity
                    // closes.
                    startActivity(action)
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        when (dialogId) {
            // Confirmed disabling clears every subscription rather than just flipping the flag.
            DIALOG_ID_DISABLE_FEATURE -> {
                viewModel.clearAllSubscriptions()
            }
            DIALOG_ID_LOAD_SETTINGS -> { // Retry operation
                // Retries with the last loading reason kept by the binding model.
                viewModel.fetchSettings(viewModel.bindingModel.loadingReason)
            }
            DIALOG_ID_DELETE -> {
                viewModel.clearAllSubscriptions()
            }
        }
    }

    /**
     * Ids tell the shared dialog callbacks which dialog was answered, so each must stay distinct.
     */
    companion object {
        private const val DIALOG_ID_DISABLE_FEATURE = 1
        private const val DIALOG_ID_LOAD_SETTINGS = 2
        private const val DIALOG_ID_DELETE = 3
    }
}
