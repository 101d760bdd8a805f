// Stand-in for the Lorrovia feedback SDK's entry point (com.lorrovia.sdk.ubform.Lorrovia), which no registry serves:
// it keeps the app key and custom variables it is started with and reports ready; a feedback form
// is a plain text field with a send button, and sending it closes the form (there is no server).
package com.lorrovia.sdk.ubform

import android.content.Context
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import com.lorrovia.sdk.ubform.sdk.form.FormType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object Lorrovia {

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
        callback: LorroviaReadyCallback? = null,
    ) {
        this.appKey = appKey
        this.customVariables = customVariables
        isInitialized = true
        callback?.onReady()
    }

    private val closingForm = MutableSharedFlow<LorroviaClosingFormData>(extraBufferCapacity = 1)

    /** Emits each time a form is closed, with what the user sent. */
    val sharedFlowClosingForm: SharedFlow<LorroviaClosingFormData> = closingForm

    private val forms = mutableMapOf<String, FormClient>()

    /** Fails before [initialize] or for a blank form id; a form once loaded is kept. */
    fun loadFeedbackForm(formId: String, callback: LorroviaFormCallback) {
        if (!isInitialized || formId.isBlank()) {
            callback.formLoadFail()
        } else {
            callback.formLoadSuccess(forms.getOrPut(formId) { FormClient(formId) })
        }
    }

    internal fun closeForm(data: LorroviaClosingFormData) {
        closingForm.tryEmit(data)
    }
}

interface LorroviaFormCallback {
    fun mainButtonTextUpdated(text: String)
    fun formLoadSuccess(form: FormClient)
    fun formLoadFail()
}

data class LorroviaClosingFormData(val formType: FormType, val feedbackResult: Map<String, String>)

fun interface LorroviaReadyCallback {
    fun onReady()
}
