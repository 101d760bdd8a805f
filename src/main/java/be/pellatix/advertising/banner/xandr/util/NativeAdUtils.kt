package be.pellatix.advertising.banner.xandr.util

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onAutofillText
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.xandr.model.InputType
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.model.NativeAdResponseModel

/** The ids the enrichment server and tracking know a native ad by. */
object NativeAdResponseHelper {
    fun getCreativeId(model: NativeAdResponseModel): String = model.creativeId
    fun getAuctionId(model: NativeAdResponseModel): String = model.auctionId
}

/** A text block's value, cut to its maxLength (with "…") and put in its format. */
fun format(text: NativeAdModel.Text, value: String): String {
    val cut = text.maxLength?.takeIf { value.length > it }?.let { value.take(it).trimEnd() + "…" } ?: value
    return text.format?.let { runCatching { String.format(it, cut) }.getOrNull() } ?: cut
}

/**
 * Checks the leadform's fields (as the form registers them) against their validations, and keeps
 * each validation's messages by its id for the form to show.
 */
class FieldValidator(private val leadformState: LeadformState) {
    val errors: SnapshotStateMap<String, List<String>> = mutableStateMapOf()
    private val fields = linkedMapOf<String, NativeAdModel.Validated>()
    private var submit: NativeAdModel.LeadformSubmit? = null

    fun registerValidation(model: NativeAdModel.Validated) {
        when (model) {
            is NativeAdModel.LeadformInput -> fields[model.fieldName] = model
            is NativeAdModel.LeadformCheckbox -> fields[model.fieldName] = model
            is NativeAdModel.LeadformSubmit -> submit = model
        }
    }

    /** True when every registered field holds what its validation asks. */
    fun validate(): Boolean {
        fields.forEach { (name, model) ->
            val validation = model.validation ?: return@forEach
            val value = leadformState.getStringValue(name).value
            val valid = when {
                model is NativeAdModel.LeadformCheckbox -> !validation.required || value == "true"
                value.isBlank() -> !validation.required
                else -> validation.regex?.let { Regex(it).matches(value) } ?: true
            }
            errors[validation.id] = if (valid) emptyList() else listOf(validation.message)
        }
        return fields.values.mapNotNull { it.validation?.id }.all { errors[it].isNullOrEmpty() }
    }

    /** False, with the submit button's message, when the last submit failed. */
    fun validateSubmissionResult(): Boolean {
        val failed = leadformState.hasSubmitError.value
        submit?.validation?.let { errors[it.id] = if (failed) listOf(it.message) else emptyList() }
        return !failed
    }

    fun clear() {
        errors.clear()
        fields.clear()
        submit = null
    }
}

/** Keyboard and autofill of a leadform input by its input type and autofill type. */
object InputHelper {
    fun keyboardOptions(inputType: InputType): KeyboardOptions = KeyboardOptions(
        keyboardType = when (inputType) {
            InputType.text -> KeyboardType.Text
            InputType.email -> KeyboardType.Email
            InputType.phone -> KeyboardType.Phone
            InputType.number -> KeyboardType.Number
        },
    )

    fun autofillContentType(autofillType: String?): ContentType? = when (autofillType) {
        "email" -> ContentType.EmailAddress
        "phone" -> ContentType.PhoneNumber
        "name" -> ContentType.PersonFullName
        "givenName" -> ContentType.PersonFirstName
        "familyName" -> ContentType.PersonLastName
        "postalCode" -> ContentType.PostalCode
        else -> null
    }

    fun Modifier.autofill(contentType: ContentType, onFill: (String) -> Unit): Modifier = semantics {
        this.contentType = contentType
        onAutofillText { onFill(it.text); true }
    }
}
