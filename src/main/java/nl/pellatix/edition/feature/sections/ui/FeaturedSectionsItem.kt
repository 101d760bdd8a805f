/*
 * Renders the featured sections block inside a lazy list. It fixes the puzzles title as the third
 * argument of the featured click callback, so FeaturedSectionsView receives a two-argument
 * handler.
 */
package nl.pellatix.edition.feature.sections.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import nl.pellatix.edition.feature.sections.model.FeaturedItem
import nl.pellatix.edition.feature.sections.model.FeaturedSectionsViewState
import nl.pellatix.edition.review.ReviewSource

@Composable
fun LazyItemScope.FeaturedSectionsItem(
    featuredSectionsViewState: FeaturedSectionsViewState,
    onFeaturedSectionClick: (FeaturedItem, String, String) -> Unit,
    puzzlesTitle: String,
    onReviewBannerInteraction: (ReviewSource) -> Unit,
) {
    // Keyed on both inputs, so the lambda is rebuilt only when the callback or title changes and
    // keeps its identity across recompositions.
    val onClick: (FeaturedItem, String) -> Unit = remember(onFeaturedSectionClick, puzzlesTitle) {
        { item, title ->
            onFeaturedSectionClick(item, title, puzzlesTitle)
        }
    }
    FeaturedSectionsView(featuredSectionsViewState, onClick, onReviewBannerInteraction)
}
