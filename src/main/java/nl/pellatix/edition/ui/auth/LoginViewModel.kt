/*
 * Connects the login screen to the authorization repositories and reports login-state changes to
 * data-binding observers. A successful login, either passed in directly or found by
 * checkDeepLinking in an incoming link, first stores the ID token and then starts a token swap in
 * a coroutine on the supplied context. Whenever the authorization repository reports a change,
 * every registered property callback is notified so that bound views can re-read isLoggedIn. The
 * repository observer is added at construction and removed in onCleared, together with all
 * data-binding callbacks.
 */
package nl.pellatix.edition.ui.auth

import android.content.Context
import android.net.Uri
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.LoginDeepLinkRepository
import nl.pellatix.edition.repositories.LoginDeepLinkResult
import nl.pellatix.edition.repositories.authorisation.AuthorisationSwapTokenRepository
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel that concentrates on handling login behavior.
 */
class LoginViewModel(
  val coco: CoroutineContext,
  val loginDeepLinkRepository: LoginDeepLinkRepository,
  val authorizationRepository: AuthorizationRepository,
  private val authorisationSwapTokenRepositoryTask: AuthorisationSwapTokenRepository
) : ViewModel(),
  Observable,
  Observer {

  /**
   * A fundamental helper property to support data-binding for Androids MVVM platform.
   */
  private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()

  init {

    // The view model registers itself with the repository for its whole lifetime, so each
    // login-state change reaches updateObservers until onCleared runs.
    authorizationRepository.addObserver(::updateObservers)

  }

  /**
   * Handles a successful login.
   * @param token is a String containing an ID-token-JWT.
   */
  fun onLoginSuccess(token: String) {
    // The identifier is stored synchronously, before the swap is launched, so the swap coroutine
    // only starts once it has been saved.
    authorizationRepository.saveLoginIdentifier(token)
    // With the Main.immediate context from getInstance, a call from the main thread runs the swap
    // at once, up to its first suspension.
    CoroutineScope(coco).launch {
      authorisationSwapTokenRepositoryTask.swapAuthenticationToken()
    }
  }

  fun onLoginError(error: Throwable) {
  }

  fun isLoggedIn(): Boolean {
    return authorizationRepository.isLoggedIn
  }

  override fun onCleared() {
    super.onCleared()
    authorizationRepository.removeObserver(::updateObservers)
    // Clearing the registry drops every binding callback, so no notification reaches views after
    // the view model is cleared.
    callbacks.clear()
  }

  private fun updateObservers() {
    // Property id 0 is data binding's "all properties" id, so each listener re-reads every bound
    // value.
    callbacks.notifyCallbacks(this, 0, null)
  }

  override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    callbacks.remove(callback)
  }

  override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    callbacks.add(callback)
  }

  override fun update(o: java.util.Observable?, arg: Any?) {
    // The log call is skipped when no logger is set, but the notification below always follows.
    Tolbaaken.logger?.let { logger ->
      Tolbaaken.log(logger, null, "Notify about login state change", null, TolbaakenLogLevel.Debug)
    }
    callbacks.notifyCallbacks(this, 0, null)
  }

  companion object {

    /**
     * Obtains a functional instance of the LoginViewModel.
     */
    fun getInstance(context: Context): LoginViewModel {
      return LoginViewModel(
        coco = Dispatchers.Main.immediate,
        authorizationRepository = AuthorizationRepository.getInstance(context),
        authorisationSwapTokenRepositoryTask = AuthorisationSwapTokenRepository.getInstance(context),
        loginDeepLinkRepository = LoginDeepLinkRepository.getInstance(context)
      )
    }
  }

  fun checkDeepLinking(uri: Uri, runAfter: () -> Unit) {
    CoroutineScope(coco).launch {
      val deepLinkResult = loginDeepLinkRepository.handleDeepLink(uri)
      if (deepLinkResult is LoginDeepLinkResult.Success) {
        // Any result that is neither Success nor Error triggers neither handler.
        onLoginSuccess(deepLinkResult.idToken)
      } else if (deepLinkResult is LoginDeepLinkResult.Error) {
        onLoginError(IllegalStateException(deepLinkResult.message))
      }
      // runAfter runs after every branch, including results that call neither handler.
      runAfter()
    }
  }
}
