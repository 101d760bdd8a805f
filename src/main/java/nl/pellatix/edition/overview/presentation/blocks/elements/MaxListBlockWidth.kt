package nl.pellatix.edition.overview.presentation.blocks.elements

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.pellatix.edition.ui.components.modifier.MAX_CONTENT_WIDTH_DP

/** The widest a list block's items are drawn. */
val maxListBlockWidth: Dp = MAX_CONTENT_WIDTH_DP.dp
