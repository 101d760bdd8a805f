/*
 * Backs a feedback form. The binding model checks the email, name and message text as each is set,
 * stores an error code per field, and keeps a canSend flag in step with them. The view model then
 * sends the entered values to the webcare repository. Each text setter stores its value first and
 * then assigns the matching error, and that error setter recomputes canSend, so canSend sees the
 * new text. reportUserProblem runs the post through ViewModelLiveData on the given coroutine
 * context.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context
import androidx.databinding.Bindable
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.repositories.WebcareRepository

/**
 * coco defaults to the main dispatcher and is the context handed to sendInViewModelScope.
 */
class WebcareViewModel constructor(
    private val coco: CoroutineContext = Dispatchers.Main,
    val webcareRepository: WebcareRepository
) : ViewModel() {

    class WebcareBindingModel : ViewModelLiveData.LiveBindingModel<Unit>() {
        val emailMaxLength = 150
        val nameMaxLength = 100
        val messageMaxLength = 1000

        private val emailMinLength = 5
        private val nameMinLength = 2

        @Bindable
        var nameError: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(37)
                updateCanSend()
            }

        @Bindable
        var emailError: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(17)
                updateCanSend()
            }

        @Bindable
        var messageError: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(34)
                updateCanSend()
            }

        @Bindable
        var emailText: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(18)

                value.checkLength(
                    emailMinLength,
                    emailMaxLength
                ) { longEnough, shortEnough ->
                    emailError = when {
                        !longEnough -> "EMAIL_TOO_SHORT"
                        !shortEnough -> "EMAIL_TOO_LONG"
                        else -> null
                    }
                }
            }

        @Bindable
        var nameText: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(38)

                // The same strict bounds apply here: names of 3 to 99 characters pass, and 'Al'
                // (2) gives NAME_TOO_SHORT.
                value.checkLength(nameMinLength, nameMaxLength) { longEnough, shortEnough ->
                    nameError = when {
                        !longEnough -> "NAME_TOO_SHORT"
                        !shortEnough -> "NAME_TOO_LONG"
                        else -> null
                    }
                }
            }

        @Bindable
        var messageText: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(35)

                // A minimum of -1 makes any non-null text long enough, so only 1000 or more
                // characters give MSG_TOO_LONG; null or empty text gives no error.
                value.checkLength(-1, messageMaxLength) { longEnough, shortEnough ->
                    messageError = when {
                        longEnough && !shortEnough -> "MSG_TOO_LONG"
                        else -> null
                    }
                }
            }

        @Bindable
        var canSend: Boolean = false
            set(value) {
                // Notifies only on a real change, since every error setter and every loading
                // change call updateCanSend.
                if (field != value) {
                    field = value
                    notifyPropertyChanged(7)
                }
            }

        /**
         * Recomputing here makes canSend false while loading is true.
         */
        override fun afterLoadingChanged() {
            updateCanSend()
        }

        fun updateCanSend() {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Update can send; emailError: $emailError,\n nameError: $nameError,\n msgError: $messageError,\n emailNotBlank: ${emailText.isNotBlankOrNull()},\n nameNotBlank: ${nameText.isNotBlankOrNull()},\n loading: $loading", null, TolbaakenLogLevel.Debug)
            }

            // Email and name must be non-blank as well as error-free, while the message text is
            // limited only by its error.
            canSend = emailError == null
                    && nameError == null
                    && messageError == null
                    && emailText.isNotBlankOrNull()
                    && nameText.isNotBlankOrNull()
                    && !loading
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "canSend = $canSend; loading: $loading", null, TolbaakenLogLevel.Debug)
            }
        }

        /**
         * Null and whitespace-only text both count as blank.
         */
        fun CharSequence?.isNotBlankOrNull() = this?.isNotBlank() ?: false

        // Passes to the block whether the text is longer than min and whether it is shorter than max
        fun CharSequence?.checkLength(
            min: Int,
            max: Int,
            block: (Boolean, Boolean) -> Unit
        ) {
            block(this != null && this.length > min, this != null && this.length < max)
        }
    }

    val binding = WebcareBindingModel()
    val data = ViewModelLiveData(binding)

    companion object {
        fun getInstance(context: Context) = WebcareViewModel(
            webcareRepository = WebcareRepository.getInstance(context)
        )
    }

    /**
     * The three values are passed as given; the binding's error fields are not checked again here.
     */
    fun reportUserProblem(userEmail: String, userName: String, userDescription: String) {
        data.sendInViewModelScope(this, coco) {
            webcareRepository.postProblemInfo(userEmail, userName, userDescription)
        }
    }


}
