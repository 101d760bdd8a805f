package nl.pellatix.edition.article.model.body

/**
 * One item of an article body as the screen shows it.
 */
sealed class BodyViewData {
    abstract val blockId: String
}
