/*
 * TV login screen that reads baseUrl, clientId and ticket from the launching intent. It checks
 * that email and password are not blank, then sends them with clientId and ticket through
 * OidcRestClient.nativeLogin. On success it returns the pipLoginToken extra with RESULT_OK and
 * finishes. Errors 400 and 401 stay on screen as a message; any other error returns errorMessage
 * and errorCode extras, also with RESULT_OK.
 */
package net.pellatix.pipoidcsdk.tv

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.client.OidcRestClient

internal class PipOidcTvLoginActivity : AppCompatActivity() {

    lateinit var baseUrl: String
    lateinit var clientId: String
    lateinit var ticket: String

    lateinit var oidcRestClient: OidcRestClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pipoidc_tv_activity)

        // Missing extras become empty strings, so the lateinit fields are always set before use.
        baseUrl = intent?.getStringExtra("baseUrl").orEmpty()
        clientId = intent?.getStringExtra("clientId").orEmpty()
        ticket = intent?.getStringExtra("ticket").orEmpty()

        oidcRestClient = OidcRestClient(baseUrl)

        findViewById<Button>(R.id.pipTvButtonLogin)!!.setOnClickListener {
            loginWithCredentials()
        }
    }

    fun loginWithCredentials() {
        if (isValid()) {
            oidcRestClient.nativeLogin(
                    ::loginSuccessCallback,
                    ::loginErrorCallback,
                    clientId,
                    ticket,
                    userName = findViewById<EditText>(R.id.pipTvInputEmail)!!.text.toString(),
                    password = findViewById<EditText>(R.id.pipTvInputPassword)!!.text.toString()
            )
        }
    }

    fun isValid(): Boolean {
        // Both checks run before combining so each field can show its own error; short-circuiting
        // would skip the password check.
        val emailValid = isValid(
                findViewById<EditText>(R.id.pipTvInputEmail)!!,
                R.string.pip_oidc_validation_error_email_is_blank
        )

        val passwordValid = isValid(
                findViewById<EditText>(R.id.pipTvInputPassword)!!,
                R.string.pip_oidc_validation_error_password_is_blank
        )

        return emailValid && passwordValid
    }

    fun isValid(editText: EditText, errorMessage: Int): Boolean {
        if (editText.text.isNullOrBlank()) {
            editText.error = getString(errorMessage)
            return false
        }
        editText.error = null
        return true
    }

    fun loginSuccessCallback(pipLoginToken: String) {
        Intent().let {
            it.putExtra("pipLoginToken", pipLoginToken)
            setResult(RESULT_OK, it)
        }
        finish()
    }

    fun loginErrorCallback(errorMessage: String, errorCode: Int) {
        // These codes are shown as an unauthorized-user message, and the screen stays open so the
        // user can retry.
        if (errorCode == 400 || errorCode == 401) {
            val errorPanel = findViewById<TextView>(R.id.pipTvMainFragmentErrorPanel)!!
            errorPanel.text = getString(R.string.pip_oidc_error_unauthorized_user)
        } else {
            Intent().let {
                it.putExtra("errorMessage", errorMessage)
                it.putExtra("errorCode", errorCode)
                // Errors also return RESULT_OK, so the caller must tell success from failure by
                // the extras present.
                setResult(RESULT_OK, it)
            }
            finish()
        }
    }

}
