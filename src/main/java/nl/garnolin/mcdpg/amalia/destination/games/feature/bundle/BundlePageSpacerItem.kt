/*
 * Provides lazy-list item content made of one spacer sized by the shared amaliaPlatformSpacing
 * modifier. Its LazyItemScope receiver lets it be passed directly as an item's content.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing

internal object BundlePageSpacerItem : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.amaliaPlatformSpacing())
    }
}
