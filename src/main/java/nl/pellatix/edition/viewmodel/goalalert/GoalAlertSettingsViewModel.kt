/*
 * Backs the goal-alert settings screen. Settings load through ViewModelLiveData into a binding
 * model, and a data-binding toggle mirrors the persisted onboarding flag. League selection and
 * delete errors reach the screen as LiveData. A preference watcher keeps the toggle in step with
 * storage and is released in onCleared. Deleting cancels the current fetch, clears the value and
 * reloads, and selecting a league reloads when that league is missing.
 */
package nl.pellatix.edition.viewmodel.goalalert

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newGoalAlertToggleEvent
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.repositories.BooleanPreferenceWatcher
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.goalalert.GoalAlertConfigRepository
import nl.pellatix.edition.repositories.goalalert.GoalAlertDeleteSettingsRepository
import nl.pellatix.edition.repositories.goalalert.GoalAlertSettingsRepository
import nl.pellatix.edition.viewmodel.BR
import nl.pellatix.edition.viewmodel.ViewModelError
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class GoalAlertSettingsViewModel(
    private val repository: GoalAlertSettingsRepository,
    private val configRepository: GoalAlertConfigRepository,
    private val deleteRepository: GoalAlertDeleteSettingsRepository,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {

    /**
     * Pushes every change of the stored onboarding flag into toggleModel; the watcher lives as
     * long as this view model and is stopped in onCleared.
     */
    private val preferenceWatcher: BooleanPreferenceWatcher =
        configRepository.createOnboardingStateWatcher().also { watcher ->
            watcher.startObserving { fromPreference -> toggleModel.goalAlertMainFeatureEnabled = fromPreference }
        }
    /**
     * Seeded from the persisted onboarding flag so the switch starts in the stored state.
     */
    val toggleModel: GoalAlertToggleBindingModel = GoalAlertToggleBindingModel().apply {
        goalAlertMainFeatureEnabled = configRepository.isOnboardingComplete
    }

    private val internalSelectedLeagueLiveData = MutableLiveData<SelectedLeague>()
    val selectedLeagueLiveData: LiveData<SelectedLeague>
        get() = internalSelectedLeagueLiveData

    val goalAlertSettingsLiveData = ViewModelLiveData<GoalAlertSettings>()
    /**
     * Most recent job started by fetchSettings, kept so clearAllSubscriptions can cancel a fetch
     * that would otherwise deliver settings after the delete.
     */
    private var fetchJob: Job? = null
    val bindingModel: ViewModelLiveData.LiveBindingModel<GoalAlertSettings> = goalAlertSettingsLiveData.bindingModel

    private val internalDeleteErrorLiveData = MutableLiveData<ViewModelError>()
    val deleteErrorLiveData: LiveData<ViewModelError>
        get() = internalDeleteErrorLiveData

    override fun onCleared() {
        super.onCleared()
        // Stops observing the preference so its callback no longer writes to toggleModel once the
        // view model is cleared.
        preferenceWatcher.onCleared()
    }

    fun fetchSettings(reason: Any, cancelExisting: Boolean = false) {
        fetchJob = internalLoad(reason, cancelExisting)
    }

    private fun internalLoad(reason: Any, cancelExisting: Boolean): Job {
        return goalAlertSettingsLiveData.loadInViewModelScope(
            viewModel = this,
            coco = coco,
            cancelExisting = cancelExisting,
            loadingReason = reason
        ) {
            // The fetched settings must be non-null; the !! throws if the repository yields null.
            repository.fetchSettings().mapResult { it!! }
        }
    }

    fun hasSelectedTeams(): Boolean = configRepository.hasSelectedTeams()

    fun clearAllSubscriptions() {
        // Cancels first so a pending fetch cannot overwrite the cleared state.
        fetchJob?.cancel(CancellationException("Delete requested"))

        bindingModel.loading = true

        CoroutineScope(coco).launch {

            deleteRepository.deleteSettings()
                .handleResult(coco, ::onDeleteSettingsError) {
                    bindingModel.value = null
                    configRepository.markOnboardingComplete(false)
                    fetchSettings(reason = "reason_on_create", cancelExisting = true)
                }
        }
    }

    private fun onDeleteSettingsError(error: RepositoryException) {
        internalDeleteErrorLiveData.value = ViewModelError(error)
        // The error is published for the screen and the loading state set in clearAllSubscriptions
        // is turned off.
        bindingModel.loading = false
    }

    /**
     * Logs the analytics event, persists the choice as the onboarding flag and updates the switch
     * at once rather than waiting for the watcher.
     */
    fun setGoalAlertsEnabled(enabled: Boolean) {
        analyticsDispatcher.newGoalAlertToggleEvent(enabled)
        configRepository.markOnboardingComplete(enabled)
        toggleModel.goalAlertMainFeatureEnabled = enabled
    }

    fun isGoalAlertsEnabled(): Boolean = configRepository.isOnboardingComplete

    /**
     * Searches only the currently loaded settings; returns null when nothing is loaded or no
     * league id equals leagueId.
     */
    fun leagueById(leagueId: String?): GoalAlertLeague? {
        return bindingModel.value?.leagues?.firstOrNull { it.id == leagueId }
    }

    /**
     * Emits Success at once when the league is already loaded; otherwise starts a replacing load,
     * waits for it and looks again, emitting NoSuchLeague if still absent.
     */
    fun selectLeague(leagueId: String) {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(logger, null, "select league with id: $leagueId", null, TolbaakenLogLevel.Debug)
        }
        val league = leagueById(leagueId)
        if (league != null) {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "Found league: value", null, TolbaakenLogLevel.Debug)
            }
            internalSelectedLeagueLiveData.value = SelectedLeague.of(league)
            return
        }

        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "select league not found for id: $leagueId, starting load",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        CoroutineScope(coco).launch {
            val job = internalLoad(reason = "reason_on_create", cancelExisting = true)
            // join suspends until the load job completes, so the second lookup sees whatever that
            // load produced.
            job.join()
            val loadedLeague = leagueById(leagueId)
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(logger, null, "select league not found after new load", null, TolbaakenLogLevel.Debug)
            }
            internalSelectedLeagueLiveData.value = SelectedLeague.of(loadedLeague)
        }
    }

    companion object {
        /**
         * Uses the shared repository instances; coco keeps its Dispatchers.Main default.
         */
        fun getInstance(context: Context) = GoalAlertSettingsViewModel(
            GoalAlertSettingsRepository.getInstance(context),
            GoalAlertConfigRepository.getInstance(context),
            GoalAlertDeleteSettingsRepository.getInstance(context),
            AnalyticsDispatcher.getInstance(context)
        )
    }

    class GoalAlertToggleBindingModel : BaseObservable() {
        @get:Bindable
        var goalAlertMainFeatureEnabled: Boolean = false
            set(value) {
                // Notifies data binding only on a real change, so repeated writes from the watcher
                // and setGoalAlertsEnabled trigger no extra rebinds.
                if (field != value) {
                    field = value
                    notifyPropertyChanged(BR.goalAlertMainFeatureEnabled)
                }
            }
    }
}
