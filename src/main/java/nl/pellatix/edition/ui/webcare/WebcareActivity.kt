/*
 * Shows a support form that collects an email, a name and a message and sends them through
 * WebcareViewModel. The activity also acts as the binding's interactor. The layout calls back for
 * the send action and for turning validation codes into text. A successful send shows a toast and
 * closes the screen. Errors go to resolveError. If the error dialog's positive button is pressed,
 * the form is submitted again with the current field contents.
 */
package nl.pellatix.edition.ui.webcare

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.databinding.ActivityWebcareSupportBinding
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import nl.pellatix.edition.viewmodel.WebcareViewModel

class WebcareActivity : AppCompatActivity(), WebcareInteractor, ErrorHandlerDialogCallbacks {

    private lateinit var binding: ActivityWebcareSupportBinding

    private lateinit var viewModel: WebcareViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before binding setup, because the layout model comes from
        // viewModel.binding.
        viewModel = ModuleDependencyViewModelFactory.newViewModelProvider(this).get(WebcareViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webcare_support)

        binding.apply {
            setInteractor(this@WebcareActivity)
            setModel(viewModel.binding)
        }

        setSupportActionBar(binding.toolbarInclude)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The toolbar's up arrow is routed to onNavigateUp, so pressing it leaves the screen the
        // same way as up navigation.
        binding.toolbarInclude.setNavigationOnClickListener { onNavigateUp() }

        // The result and error observers are tied to this activity as owner.
        viewModel.data.onResult(this) {
            Toast.makeText(this, R.string.Service_Problem_MessageSent, Toast.LENGTH_LONG).show()
            finish()
        }

        // The 0 passed to resolveError is the dialog id. Both dialog callbacks below ignore the
        // dialogId they receive.
        viewModel.data.onError(this) { it.resolveError(0) }
    }

    override fun onSendClicked() {
        // If a field has no EditText, the safe call yields null and toString turns it into the
        // four-letter text "null". That text is then sent as the value.
        val email = binding.webcareEmail.editText?.text.toString()
        val name = binding.webcareName.editText?.text.toString()
        val message = binding.webcareDescription.editText?.text.toString()

        viewModel.reportUserProblem(email, name, message)
    }

    override fun onDialogPositiveButtonPressed(dialogId: Int) {
        // A positive dialog press simply repeats the send, reading the fields again.
        onSendClicked()
    }

    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) = Unit

    /**
     * Maps five validation codes to localized messages. Any other code, and null, return null, so
     * no message text is produced. For example "NAME_TOO_LONG" gives the nameTooLong string, while
     * "NAME_EMPTY" gives null.
     */
    override fun displayError(error: String?): String? {
        return when (error) {
            "EMAIL_TOO_LONG" -> getString(R.string.Service_Problem_Validation_emailTooLong)
            "EMAIL_TOO_SHORT" -> getString(R.string.Service_Problem_Validation_emailTooShort)
            "NAME_TOO_SHORT" -> getString(R.string.Service_Problem_Validation_nameTooShort)
            "NAME_TOO_LONG" -> getString(R.string.Service_Problem_Validation_nameTooLong)
            "MSG_TOO_LONG" -> getString(R.string.Service_Problem_Validation_messageTooLong)
            else -> null
        }
    }
}
