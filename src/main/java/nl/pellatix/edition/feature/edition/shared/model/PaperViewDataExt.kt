/*
 * Picks a paper id, preferring the classic one, and checks whether a classic id exists.
 */
package nl.pellatix.edition.feature.edition.shared.model

fun PaperViewData.LiveContent.paperId(): String = classicPaperId ?: digitalPaperId

val PaperViewData.isClassicPaperAvailable: Boolean get() = classicPaperId != null
