/*
 * Builds the display model for the content blocker screen from a ContentBlockerTemplate. Each text
 * in the template's parameters.texts is passed through toHtml. Visibility flags are worked out
 * from which texts and URLs are present. ContentBlockerViewModel builds it in refreshViewState,
 * and ContentBlockerView.updateView reads its texts and flags.
 */
package nl.pellatix.seduction.ui.contentblocker

import nl.pellatix.seduction.data.network.models.ContentBlockerTemplate
import nl.pellatix.seduction.util.extensions.toHtml

/**
 * Texts stay null when the template omits them. A visibility flag can be false even when its text
 * is set, so the view must use the flag rather than the text to decide what to show.
 */
data class ContentBlockerShowModel(
        val headerText: CharSequence?,

        val subTitle: CharSequence?,

        val isSubTitleVisible: Boolean,

        val mainText: CharSequence?,

        val bulletText: CharSequence?,

        val mainButtonText: CharSequence?,

        val isMainButtonVisible: Boolean,

        val bottomText: CharSequence?,

        val bottomLinkText: CharSequence?,

        val isBottomFieldVisible: Boolean,

        val footerLinkText: CharSequence?,

        val isFooterLinkVisible: Boolean
) {
    companion object {
        fun fromContentBlockerTemplate(template: ContentBlockerTemplate): ContentBlockerShowModel {
            val contentBlockerTexts = template.parameters.texts

            // An empty title counts as absent, so "" hides the subtitle even though subTitle is
            // then a non-null converted value.
            val isSubTitleVisible = !contentBlockerTexts.title.isNullOrEmpty()

            // The button needs a label and at least one of the two URLs. For example, label "Log
            // in" with both URLs null gives false, so the button is hidden while mainButtonText is
            // still filled.
            val hasValidAuthButton = !contentBlockerTexts.buttonLabel.isNullOrEmpty()
                    && (!contentBlockerTexts.buttonNavigationUrl.isNullOrEmpty() || !contentBlockerTexts.buttonTargetUrl.isNullOrEmpty())

            // Three parts are required: bottom text, link text and at least one URL. Missing any
            // one hides both bottom views, since they share this single flag.
            val hasValidBottom = !contentBlockerTexts.bottomText.isNullOrEmpty()
                    && !contentBlockerTexts.bottomLinkText.isNullOrEmpty()
                    && (!contentBlockerTexts.bottomLinkNavigationUrl.isNullOrEmpty() || !contentBlockerTexts.bottomLinkTargetUrl.isNullOrEmpty())

            // Same rule as the main button: a non-empty link text plus either the navigation URL
            // or the target URL.
            val hasValidFooterLink = !contentBlockerTexts.footerLinkText.isNullOrEmpty()
                    && (!contentBlockerTexts.footerLinkNavigationUrl.isNullOrEmpty() || !contentBlockerTexts.footerLinkTargetUrl.isNullOrEmpty())
            // Header, main text and bullet text get no visibility flag here, so their views are
            // always filled and never hidden by this model.
            return ContentBlockerShowModel(
                    headerText = contentBlockerTexts.header?.let { it.toHtml() },
                    subTitle = contentBlockerTexts.title?.toHtml(),
                    isSubTitleVisible = isSubTitleVisible,
                    mainText = contentBlockerTexts.body?.toHtml(),
                    bulletText = contentBlockerTexts.bodyBulletText?.toHtml(),
                    mainButtonText = contentBlockerTexts.buttonLabel?.toHtml(),
                    isMainButtonVisible = hasValidAuthButton,
                    bottomText = contentBlockerTexts.bottomText?.toHtml(),
                    bottomLinkText = contentBlockerTexts.bottomLinkText?.toHtml(),
                    isBottomFieldVisible = hasValidBottom,
                    footerLinkText = contentBlockerTexts.footerLinkText?.toHtml(),
                    isFooterLinkVisible = hasValidFooterLink
            )
        }
    }
}
