package nl.pellatix.pushbox.model

/**
 * The push box a feed shows: a title, a description and the push categories it offers.
 */
data class PushBox(
    val title: String,
    val description: String,
    val pushCategories: List<PushBoxCategory>,
)

/**
 * A push category offered in the push box, by its id in the push category catalog.
 */
data class PushBoxCategory(
    val id: String,
    val title: String,
)
