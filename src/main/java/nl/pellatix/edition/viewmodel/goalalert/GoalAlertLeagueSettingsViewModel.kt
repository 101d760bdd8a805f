/*
 * Saves the teams chosen for one goal alert league and reports the outcome to the UI.
 * storeTeamSelection marks bindingModel as saving and launches the repository call on coco,
 * keeping its Job so that a call made while the save runs does nothing. The success or error
 * callback clears the saving flag. It then pushes either a one-shot result or a ViewModelError
 * into private MutableLiveData, which resultLiveData and errorLiveData expose read-only.
 */
package nl.pellatix.edition.viewmodel.goalalert

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam
import nl.pellatix.edition.repositories.RepositoryException
import nl.pellatix.edition.repositories.push.StoreRegisterGoalsRepository
import nl.pellatix.edition.viewmodel.ViewModelError
import nl.pellatix.edition.viewmodel.ViewModelJustOnceResult

class GoalAlertLeagueSettingsViewModel(
    private val repository: StoreRegisterGoalsRepository,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {

    private var storeJob: Job? = null

    val bindingModel = BindingModel()

    private val internalResultLiveData = MutableLiveData<ViewModelJustOnceResult<Any>>()

    private val internalErrorLiveData = MutableLiveData<ViewModelError>()

    fun storeTeamSelection(
        league: GoalAlertLeague,
        selectedTeams: List<GoalAlertTeam>,
    ) {
        // A save that is still running is not started again
        Unit.takeUnless {
            storeJob?.isActive == true
        }?.apply {
            bindingModel.saving = true
            // The scope is built from coco alone rather than viewModelScope, so clearing the
            // ViewModel does not cancel this job. storeJob is used only for the isActive check
            // above.
            storeJob = CoroutineScope(coco).launch {
                repository.storeGoalAlertTeams(league, selectedTeams).handleResult(
                    coco,
                    ::onSaveTeamsError,
                    {
                        bindingModel.saving = false
                        // Each success posts a fresh ViewModelJustOnceResult wrapping the shared
                        // success marker. Setting value must happen on the main thread, which the
                        // default Dispatchers.Main context satisfies.
                        internalResultLiveData.value = ViewModelJustOnceResult(success)
                    }
                )
            }
        }
    }

    private fun onSaveTeamsError(exception: RepositoryException) {
        // The mapper from GoalAlertSettingsErrorMapper.of is null unless the failure was an HTTP
        // 409 response.
        internalErrorLiveData.value =
            ViewModelError(exception, GoalAlertSettingsErrorMapper.of(exception))
        bindingModel.saving = false
    }

    val resultLiveData: LiveData<ViewModelJustOnceResult<Any>>
        get() = internalResultLiveData

    val errorLiveData: LiveData<ViewModelError>
        get() = internalErrorLiveData

    companion object {
        fun getInstance(context: Context): GoalAlertLeagueSettingsViewModel {
            val repository = StoreRegisterGoalsRepository.getInstance(context)
            return GoalAlertLeagueSettingsViewModel(repository)
        }

        /**
         * One shared marker object, because a successful save carries no other data.
         */
        val success = Any()
    }

    class BindingModel : BaseObservable() {
        /**
         * Observers are notified only when the value actually changes, so setting false again
         * after a failed or finished save triggers no rebinding.
         */
        var saving = false
            set(value) {
                if (field != value) {
                    field = value
                    // data binding property id of "saving"
                    notifyPropertyChanged(45)
                }
            }
    }
}
