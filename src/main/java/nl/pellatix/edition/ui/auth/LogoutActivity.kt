/*
 * Logs the user out, first asking for confirmation when goal alerts are set up. When the view
 * model reports that onboarding is complete and teams are selected, a dialog is shown. Cancelling
 * it closes the activity without logging out, and confirming it starts the same flow used when no
 * warning is needed. That flow watches the view model for property changes and finishes the
 * activity once the user is no longer logged in.
 */
package nl.pellatix.edition.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.analytics.events.DialogMessageCategory
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.util.extensions.lockOrientationForFeature
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.showMessageDialog

class LogoutActivity : AppCompatActivity(), ErrorHandlerDialogCallbacks {

  private lateinit var logoutViewModel: LogoutViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    this.lockOrientationForFeature(AppFeatureProvider.getInstance(this))
    super.onCreate(savedInstanceState)
    logoutViewModel = ModuleDependencyViewModelFactory.newViewModelProvider(this)
      .get(LogoutViewModel::class.java)

    // This is true only when goal-alert onboarding is complete and at least one team is selected,
    // as decided by LogoutViewModel.
    if (logoutViewModel.shouldShowGoalAlertWarning()) {
      // The dialog id is 0, and both button handlers below ignore the id, so they treat any dialog
      // the same way.
      showMessageDialog(
        0,
        DialogMessageCategory.GoalAlert,
        getString(R.string.GoalAlert_alert_logout_title),
        getString(R.string.GoalAlert_alert_logout_description),
        getString(R.string.GoalAlert_alert_logout_action_cancel),
        null,
        true,
        getString(R.string.GoalAlert_alert_logout_action_logout),
        true
      )
    } else {
      startLogoutFlow()
    }

  }

  private fun startLogoutFlow() {

    val onPropertyListener = object: Observable.OnPropertyChangedCallback() {

      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Notifications use property id 0 for any change, so the state is checked again rather
        // than assuming every change means a logout.
        if (!logoutViewModel.isLoggedIn()) {
          this@LogoutActivity.finish()
        }
      }
    }

    // The callback is added before logout() so that a notification fired synchronously during
    // logout is not missed.
    logoutViewModel.addOnPropertyChangedCallback(onPropertyListener)
    logoutViewModel.logout()
  }

  /**
   * Cancelling the warning closes the screen and leaves the user logged in.
   */
  override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
    finish()
  }

  override fun onDialogPositiveButtonPressed(dialogId: Int) {
    startLogoutFlow()
  }
}
