package nl.pellatix.edition.ui.components.modifier

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.valentinilk.shimmer.shimmer

/**
 * A loading placeholder: the content on [backgroundColor], with a shimmer running over it.
 */
@Composable
fun Modifier.loadingShimmer(backgroundColor: Color): Modifier = background(backgroundColor).shimmer()
