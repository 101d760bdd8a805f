/*
 * Lists the reader actions on the pager that wraps the article pages: back, app update, showing
 * and hiding the font-scale view, and opening or closing the image gallery.
 */
package nl.pellatix.edition.article.presentation.interaction

import nl.pellatix.edition.image.gallery.model.ImageGalleryViewState

/**
 * What the reader does on the pager around the article pages.
 */
sealed class ArticlePagerInteraction {
    data object OnBackClick : ArticlePagerInteraction()
    data object OnUpdateAppButtonClick : ArticlePagerInteraction()
    data object OnOpenFontScaleView : ArticlePagerInteraction()
    data object OnCloseFontScaleView : ArticlePagerInteraction()
    /**
     * Carries a whole ImageGalleryViewState, while the page-level OnImageClick carries only an
     * image id.
     */
    data class OnImageClick(val imageGalleryViewState: ImageGalleryViewState) : ArticlePagerInteraction()
    data object OnCloseImageGalleryClick : ArticlePagerInteraction()
}
