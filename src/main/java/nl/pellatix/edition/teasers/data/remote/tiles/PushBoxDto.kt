/*
 * Carries a push box's title, description and push categories for kotlinx serialization.
 */
package nl.pellatix.edition.teasers.data.remote.tiles

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PushBoxDto(
    val title: String,
    val description: String,
    val pushCategories: List<PushBoxCategoryDto>,
)
