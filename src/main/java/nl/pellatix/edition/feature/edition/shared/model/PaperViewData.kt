/*
 * Models a paper for display as either LiveContent, which always carries a digitalPaperId while
 * its classicPaperId may be null, or LocalContent, whose classicPaperId and coverLocation are
 * non-null.
 */
package nl.pellatix.edition.feature.edition.shared.model

import androidx.compose.ui.text.AnnotatedString
import nl.pellatix.edition.viewdata.ViewDataString

sealed class PaperViewData {
    /**
     * Can be null only in LiveContent; the extension isClassicPaperAvailable tests this field.
     */
    abstract val classicPaperId: String?
    abstract val classicPaperAkamaiImageViewData: ClassicPaperAkamaiImageViewData?
    abstract val coverContentDescription: String?
    abstract val dateFormatted: String
    abstract val title: AnnotatedString
    /**
     * LiveContent defaults this to null while LocalContent requires it, so a non-null value is
     * guaranteed only for LocalContent.
     */
    abstract val coverLocation: String?
    abstract val classicPaperDisclaimer: ViewDataString?

    data class LiveContent(
        override val classicPaperId: String?,
        override val classicPaperAkamaiImageViewData: ClassicPaperAkamaiImageViewData?,
        override val coverContentDescription: String?,
        val coverStyle: PaperCoverStyleViewData,
        override val dateFormatted: String,
        override val title: AnnotatedString,
        override val coverLocation: String? = null,
        override val classicPaperDisclaimer: ViewDataString?,
        val digitalPaperId: String,
    ) : PaperViewData()

    /**
     * Has no digitalPaperId, and its image view data defaults to null.
     */
    data class LocalContent(
        override val classicPaperId: String,
        override val coverLocation: String,
        override val coverContentDescription: String?,
        val coverStyle: PaperCoverStyleViewData,
        override val dateFormatted: String,
        override val title: AnnotatedString,
        override val classicPaperAkamaiImageViewData: ClassicPaperAkamaiImageViewData? = null,
        override val classicPaperDisclaimer: ViewDataString?,
    ) : PaperViewData()
}
