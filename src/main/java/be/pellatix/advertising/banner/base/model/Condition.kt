package be.pellatix.advertising.banner.base.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A test on one condition value ([field]), such as "containerWidth gte 300" or "slot eq top".
 * Numbers compare as numbers; a missing value matches nothing but "neq".
 */
@Serializable
@Parcelize
data class Condition(
    val field: String,
    val operator: String = "eq",
    val value: String
) : Parcelable {
    fun matches(actual: Any?): Boolean {
        if (actual == null) return operator == "neq"
        val number = actual.toString().toDoubleOrNull()
        val expected = value.toDoubleOrNull()
        val order = if (number != null && expected != null) number.compareTo(expected) else actual.toString().compareTo(value)
        return when (operator) {
            "eq" -> order == 0
            "neq" -> order != 0
            "gt" -> order > 0
            "gte" -> order >= 0
            "lt" -> order < 0
            "lte" -> order <= 0
            else -> false
        }
    }
}

/**
 * The values templates are chosen by, read from the ad's container.
 */
interface ConditionValueProvider {
    val containerWidth: Int?
}

class ConditionValueProviderImpl(private val adContainer: be.pellatix.advertising.banner.base.view.AdContainer) : ConditionValueProvider {
    override val containerWidth: Int?
        get() = adContainer.widthDp.takeIf { it > 0 }
}
