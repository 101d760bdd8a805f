package nl.pellatix.edition.ui.auth

import android.content.Intent

class LoginActivity : AbstractLoginActivity() {

  companion object {

    /**
     * Checks if the response of this Activity represents an 'ok' response,
     * based on the intent provided by an ActivityResultListener for this activity.
     */
    fun isOkResult(intent: Intent?) : Boolean {
      // A null intent or a missing "loggedIn" extra both count as not ok.
      return intent != null && intent.getBooleanExtra("loggedIn", false)
    }
  }

}
