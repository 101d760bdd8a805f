package nl.pellatix.edition.list.teaser.ui.model

/**
 * A list of teasers with its paging state and style.
 */
data class ListTeaserViewData(
    val items: List<ListTeaserItemViewData>,
    val hasMoreTeasers: Boolean,
    val lastTeaserNumber: Int?,
    val style: Style,
) {
    enum class Style { Thumbnail, Numbered, Timeline }
}

/**
 * The image of a list teaser: an image of the image service by id, or a plain URL.
 */
sealed class ListTeaserItemImageViewData {
    data class Akamai(val id: String, val seoSlug: String) : ListTeaserItemImageViewData()
    data class Url(val imageSource: String, val width: Int?, val height: Int?) : ListTeaserItemImageViewData()
}

fun hasLabelOrSubLabel(item: ListTeaserItemViewData): Boolean = item.showLabel || item.showSubLabel
