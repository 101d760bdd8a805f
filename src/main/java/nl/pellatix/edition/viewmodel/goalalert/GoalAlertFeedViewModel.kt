/*
 * Exposes a goal alert feed to the UI. fetchFeed runs a repository fetch through the
 * view-model-scoped loader of liveData, whose bindingModel the class re-exposes. onboarding and
 * team-selection state are read straight from GoalAlertConfigRepository. getInstance builds both
 * repositories from a Context and leaves the coroutine context at its Dispatchers.Main default.
 */
package nl.pellatix.edition.viewmodel.goalalert

import android.content.Context
import androidx.lifecycle.ViewModel
import com.facebook.react.bridge.Promise
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.repositories.goalalert.GoalAlertConfigRepository
import nl.pellatix.edition.repositories.goalalert.GoalAlertFeedRepository
import nl.pellatix.edition.viewmodel.ViewModelLiveData

class GoalAlertFeedViewModel(
    private val repository: GoalAlertFeedRepository,
    private val configRepository: GoalAlertConfigRepository,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {
    private var fetchJob: Job? = null
    val liveData = ViewModelLiveData<GoalAlertFeed>()
    val bindingModel = liveData.bindingModel

    fun fetchFeed(
        reason: Any,
        cancelExisting: Boolean = false,
        promise: Promise? = null,
    ) {
        // reason becomes the loading reason.
        liveData.loadInViewModelScope(
            viewModel = this,
            coco = coco,
            cancelExisting = cancelExisting,
            loadingReason = reason,
        ) {
            // The lambda asserts the feed is non-null with !!, so a null value passed to it
            // throws. The optional promise is resolved with null rather than the feed once the
            // mapped result is returned, so a caller learns only that the fetch finished.
            repository.fetchFeed().mapResult { it!! }.also {
                promise?.resolve(null)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        fetchJob?.cancel(CancellationException("ViewModel was cleared"))
    }

    fun userHasOnboarded(): Boolean {
        return configRepository.isOnboardingComplete
    }

    fun needsToSelectTeams(): Boolean {
        // Negated so that true means no teams have been picked yet.
        return !configRepository.hasSelectedTeams()
    }

    companion object {
        fun getInstance(context: Context): GoalAlertFeedViewModel {
            val repository = GoalAlertFeedRepository.getInstance(context)
            val configRepository = GoalAlertConfigRepository.getInstance(context)
            return GoalAlertFeedViewModel(repository, configRepository)
        }
    }
}
