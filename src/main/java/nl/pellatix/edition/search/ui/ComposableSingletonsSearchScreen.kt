/*
 * Holds three composable lambdas for the search bar: the placeholder text, the leading search icon
 * and the clear button icon. Each is a var on a singleton object, so every caller gets the same
 * lambda instance. Both icons use the placeholder item tint. The search icon has a null content
 * description, so screen readers skip it, while the clear icon has a localized label.
 */
package nl.pellatix.edition.search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import nl.pellatix.edition.feature.search.R
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size

internal object `ComposableSingletons$SearchScreenKt` {

    // Search bar placeholder text
    var lambda_1: @Composable () -> Unit = {
        Box(
            modifier = Modifier.height(Size.x300),
            contentAlignment = Alignment.TopStart,
        ) {
            // The box fixes the height at Size.x300. The align modifier then centres the text
            // vertically at the start, which overrides the box's top-start alignment for this
            // child.
            Text(
                text = stringResource(R.string.Search_searchBar_placeholder),
                style = placeHolderTextStyle,
                modifier = Modifier.align(Alignment.CenterStart),
            )
        }
    }

    // Leading search icon
    var lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = searchPlaceholderItemColor(),
        )
    }

    // Clear button icon
    var lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = stringResource(R.string.SearchInput_accessibilityLabel_clearButton),
            tint = searchPlaceholderItemColor(),
        )
    }
}
