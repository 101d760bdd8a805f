package nl.pellatix.edition.ui.auth

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import java.util.Observer
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.goalalert.GoalAlertConfigRepository

/**
 * ViewModel that concentrates on handling logout behavior.
 */
class LogoutViewModel(
  private val authorizationRepository: AuthorizationRepository,
  private val configRepository: GoalAlertConfigRepository
) : ViewModel(), Observable, Observer {

  /**
   * A fundamental helper property to support data-binding for Androids MVVM platform.
   */
  private val callbacks = PropertyChangeRegistry()

  init {
    // Registers the same ::updateObservers reference that onCleared removes.
    authorizationRepository.addObserver(::updateObservers)
  }

  companion object {

    /**
     * Obtains a functional instance of the LogoutViewModel.
     */
    fun getInstance(context: Context): LogoutViewModel {
      return LogoutViewModel(
        AuthorizationRepository.getInstance(context),
        GoalAlertConfigRepository.getInstance(context)
      )
    }
  }

  /**
   * Checks if the user is logged in.
   */
  fun isLoggedIn(): Boolean {
    return authorizationRepository.isLoggedIn
  }

  /**
   * Logs the user out through the AuthorizationRepository.
   */
  fun logout() {
    // The change in login state reaches listeners through the repository observer, not through a
    // return value.
    authorizationRepository.logout()
  }

  override fun onCleared() {
    super.onCleared()
    authorizationRepository.removeObserver(::updateObservers)
  }

  override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    callbacks.remove(callback)
  }

  override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    callbacks.add(callback)
  }

  private fun updateObservers() {
    // Field id 0 tells data binding that all properties changed. Listeners then re-read
    // isLoggedIn.
    callbacks.notifyCallbacks(this, 0, null)
  }

  override fun update(o: java.util.Observable?, arg: Any?) {
    // Reports all properties as changed, whichever observable or argument is passed.
    callbacks.notifyCallbacks(this, 0, null)
  }

  fun shouldShowGoalAlertWarning(): Boolean {
    // Both must hold. hasSelectedTeams is not queried when onboarding is incomplete.
    return configRepository.isOnboardingComplete && configRepository.hasSelectedTeams()
  }
}
