/*
 * Emits one spacer sized by amaliaPlatformSpacing. The LazyItemScope parameter gives it the shape
 * of a lazy list item's content, but the spacer does not read it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing

internal object ComposableSingletonsExplorePageContentKt1 {
    @JvmStatic
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Spacer(modifier = Modifier.amaliaPlatformSpacing())
    }
}
