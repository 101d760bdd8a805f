// Stand-in for the Usabilla feedback SDK's entry point (com.usabilla.sdk.ubform.Usabilla). It stays because the
// registry reached here answers no for com.usabilla.sdk:ubform (no version's pom or aar), and the real SDK
// fetches each form from Usabilla's servers, which can't be reached here. It keeps the app key and custom
// variables it is started with and reports ready; a feedback form is a plain text field with a send button,
// and sending it closes the form (there is no server).
package com.usabilla.sdk.ubform

import android.content.Context
import com.usabilla.sdk.ubform.sdk.form.FormClient
import com.usabilla.sdk.ubform.sdk.form.FormType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object Usabilla {

    var appKey: String? = null
        private set
    var customVariables: Map<String, String> = emptyMap()
        private set
    var isInitialized: Boolean = false
        private set

    fun initialize(
        context: Context,
        appKey: String? = this.appKey,
        customVariables: Map<String, String> = this.customVariables,
        callback: UsabillaReadyCallback? = null,
    ) {
        this.appKey = appKey
        this.customVariables = customVariables
        isInitialized = true
        callback?.onReady()
    }

    private val closingForm = MutableSharedFlow<UsabillaClosingFormData>(extraBufferCapacity = 1)

    /** Emits each time a form is closed, with what the user sent. */
    val sharedFlowClosingForm: SharedFlow<UsabillaClosingFormData> = closingForm

    private val forms = mutableMapOf<String, FormClient>()

    /** Fails before [initialize] or for a blank form id; a form once loaded is kept. */
    fun loadFeedbackForm(formId: String, callback: UsabillaFormCallback) {
        if (!isInitialized || formId.isBlank()) {
            callback.formLoadFail()
        } else {
            callback.formLoadSuccess(forms.getOrPut(formId) { FormClient(formId) })
        }
    }

    internal fun closeForm(data: UsabillaClosingFormData) {
        closingForm.tryEmit(data)
    }
}

interface UsabillaFormCallback {
    fun mainButtonTextUpdated(text: String)
    fun formLoadSuccess(form: FormClient)
    fun formLoadFail()
}

data class UsabillaClosingFormData(val formType: FormType, val feedbackResult: Map<String, String>)

fun interface UsabillaReadyCallback {
    fun onReady()
}
