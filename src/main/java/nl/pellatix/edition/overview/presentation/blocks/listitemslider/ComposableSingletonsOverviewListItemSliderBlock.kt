/*
 * Holds one reusable lazy-item composable that renders an EmptyItem with a fixed message.
 */
package nl.pellatix.edition.overview.presentation.blocks.listitemslider

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import nl.pellatix.edition.overview.presentation.blocks.elements.EmptyItem

/**
 * Being a top-level value, every caller shares this same lambda instance.
 */
val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyItem(message = "OverviewListItemSliderBlock is empty")
}
