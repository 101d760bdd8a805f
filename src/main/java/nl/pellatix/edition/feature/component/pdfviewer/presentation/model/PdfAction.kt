package nl.pellatix.edition.feature.component.pdfviewer.presentation.model

/** What happened in a [nl.pellatix.edition.feature.component.pdfviewer.presentation.ui.PdfView]. */
sealed class PdfAction {
    /** The page at [pageIndex] (from 0) settled on screen. */
    data class PageChanged(val pageIndex: Int) : PdfAction()

    /** The page at [pageIndex] was tapped. */
    data class PageClicked(val pageIndex: Int) : PdfAction()

    /** A page was chosen in the overview, which closes it. */
    data class OverviewPageSelected(val pageIndex: Int) : PdfAction()
}
