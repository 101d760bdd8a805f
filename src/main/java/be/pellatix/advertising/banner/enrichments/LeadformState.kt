package be.pellatix.advertising.banner.enrichments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf

/**
 * The state of a native ad's leadform: open or not, its page, the values entered by field name,
 * and whether the last submit failed.
 */
class LeadformState {
    val isOpen = mutableStateOf(false)
    val currentPage = mutableIntStateOf(0)
    val leadgenProduct = mutableStateOf<String?>(null)
    val hasSubmitError = mutableStateOf(false)
    private val data = mutableStateMapOf<String, MutableState<String>>()

    fun getStringValue(fieldName: String): MutableState<String> = data.getOrPut(fieldName) { mutableStateOf("") }

    fun updateData(fieldName: String, value: String) {
        getStringValue(fieldName).value = value
    }

    fun formData(): Map<String, String> = data.mapValues { it.value.value }

    /** Closes the form and forgets what was entered. */
    fun clear() {
        isOpen.value = false
        currentPage.intValue = 0
        hasSubmitError.value = false
        data.clear()
    }
}
