package nl.pellatix.edition.ui.components.image

/**
 * Which image domain an Akamai image comes from.
 */
enum class AkamaiImageSource {
    Article,
    ClassicPaper,
}
