/*
 * Adds at most one item, with the footer description, to an article's lazy list.
 */
package nl.pellatix.edition.article.presentation.ui.footer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import nl.pellatix.edition.article.domain.model.Information
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * The end of an article page: its disclaimer or highlighted information, when it has one.
 */
fun LazyListScope.articleFooterContent(footer: Information?) {
    // A disclaimer and a highlight are both reduced to their description and share one style.
    val description = when (footer) {
        is Information.DisclaimerInformation -> footer.description
        is Information.HighlightInformation -> footer.description
        // With no footer the function returns before item(), so the list gets no footer entry at
        // all.
        null -> return
    }
    // The text is width-restricted and padded by x200 on all sides.
    item {
        Text(
            text = description,
            style = MaterialTheme.typography.bodySmall,
            color = AppTheme.colors.foregroundPrimary,
            modifier = Modifier.restrictedContentWidth().padding(Spacing.x200),
        )
    }
}
