/*
 * Tracks whether the user is logged in during goal alert onboarding. A callback registered with
 * AuthorizationRepository at construction recomputes bindingModel.loggedIn from the repository,
 * and java.util.Observer.update does the same. needsToLogin and isLoggedIn read the repository
 * directly. The callback is removed again in onCleared.
 */
package nl.pellatix.edition.viewmodel.goalalert

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.lifecycle.ViewModel
import java.util.Observable
import java.util.Observer
import nl.pellatix.edition.repositories.AuthorizationRepository

class GoalAlertOnboardingViewModel(
    private val authorizationRepository: AuthorizationRepository,
) : ViewModel(), Observer {

    val bindingModel = BindingModel()

    init {
        authorizationRepository.addObserver(::updateLoggedInState)
        // Called once directly so that loggedIn matches the current state before any change
        // notification arrives. Without it, the BindingModel default of false would remain until
        // the first change.
        updateLoggedInState()
    }

    override fun onCleared() {
        super.onCleared()
        authorizationRepository.removeObserver(::updateLoggedInState)
    }

    override fun update(o: Observable?, arg: Any?) {
        updateLoggedInState()
    }

    fun needsToLogin(): Boolean {
        return !isLoggedIn()
    }

    fun isLoggedIn(): Boolean {
        return authorizationRepository.isLoggedIn
    }

    private fun updateLoggedInState() {
        bindingModel.loggedIn = isLoggedIn()
    }

    companion object {
        fun getInstance(context: Context): GoalAlertOnboardingViewModel {
            val authorizationRepository = AuthorizationRepository.getInstance(context)
            return GoalAlertOnboardingViewModel(authorizationRepository)
        }
    }

    class BindingModel : BaseObservable() {

        var loggedIn = false
            set(value) {
                if (value != field) {
                    field = value
                    // data binding property id of "loggedIn"
                    notifyPropertyChanged(32)
                }
            }
    }
}
