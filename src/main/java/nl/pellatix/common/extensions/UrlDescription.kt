package nl.pellatix.common.extensions

/**
 * An image url with what its key says about it: "square_<size>" keys give a square image of that
 * size; other keys are kept with their parts.
 */
internal sealed class UrlDescription {
    abstract val type: String
    abstract val url: String

    data class SquareUrlDescription(override val type: String, override val url: String, val size: Int) : UrlDescription()

    data class OtherUrlDescription(override val type: String, override val url: String, val variant: String? = null) : UrlDescription()
}
