/*
 * Builds the entries of an adaptive navigation suite, one per item in the view data, each with a
 * Lottie-animated icon and a styled label. navigationItems picks rail-only paddings, decides
 * selection with isItemSelected against the current destination, and passes each item's index and
 * route back through the click callback. LottieImageLoader tints every layer of the icon with the
 * selected or unselected color and plays the animation once when the item becomes selected. In
 * previews it draws a static Home icon instead.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScope
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.compose.navigation.getRouteBase
import nl.pellatix.edition.viewdata.ViewDataColor

fun NavigationSuiteScope.navigationItems(
    currentDestination: NavDestination?,
    layoutType: NavigationSuiteType,
    viewData: NavigationViewData,
    onNavigationItemClick: (Int, Any) -> Unit,
) {
    // Only a navigation rail gets Spacing.x100 of end padding on the item and bottom padding under
    // the label; bar and drawer layouts get 0.dp for both.
    val itemEndPadding = if (layoutType == NavigationSuiteType.NavigationRail) {
        Spacing.x100
    } else {
        0.dp
    }
    val navItemContentPaddingBottom = if (layoutType == NavigationSuiteType.NavigationRail) {
        Spacing.x100
    } else {
        0.dp
    }

    // The list index goes to the click callback along with the route object, so callers learn the
    // item's position as well as its destination.
    viewData.items.forEachIndexed { index, it ->
        val isSelected = isItemSelected(currentDestination, it.route.route)
        // The same isSelected value drives the suite's own indicator, the icon tint and animation,
        // and the label's color and SemiBold weight.
        item(
            selected = isSelected,
            onClick = {
                onNavigationItemClick(index, it.route)
            },
            icon = {
                LottieImageLoader(
                    icon = it.icon,
                    selectedColor = viewData.selectedIconColor,
                    unselectedColor = viewData.unselectedItemColor,
                    isSelected = isSelected,
                )
            },
            label = {
                Text(
                    modifier = Modifier.padding(bottom = navItemContentPaddingBottom),
                    text = it.label(),
                    color = if (isSelected) viewData.selectedLabelColor() else viewData.unselectedItemColor(),
                    style = TextStyle.Default.copy(
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    ),
                )
            },
            modifier = Modifier.padding(end = itemEndPadding),
        )
    }
}

// Matches the destination itself, any of its parents, or its base route.
private fun isItemSelected(currentDestination: NavDestination?, route: String?): Boolean =
    currentDestination?.route == route ||
        currentDestination?.hierarchy?.any { it.route == route } == true ||
        currentDestination?.getRouteBase() == route

/**
 * Takes a raw resource id holding a Lottie animation; the tint is derived from isSelected on every
 * composition, so changing selection re-colors the icon as well as replaying it.
 */
@Composable
private fun LottieImageLoader(
    @RawRes
    icon: Int,
    selectedColor: ViewDataColor,
    unselectedColor: ViewDataColor,
    isSelected: Boolean,
) {
    // In a preview the raw resource is not loaded; a Home icon of the same Size.x450 keeps the
    // layout matching.
    if (isPreview()) {
        Icon(
            modifier = Modifier.size(Size.x450),
            imageVector = if (isSelected) Icons.Filled.Home else Icons.Outlined.Home,
            contentDescription = "",
        )
    } else {
        // The composition loads asynchronously, so lottie.value stays null until it is ready and
        // nothing is drawn before then.
        val lottie = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(icon))
        val tintColor = (if (isSelected) selectedColor() else unselectedColor()).toArgb()
        // The "**" key path matches every layer, so SRC_ATOP paints all of the animation's visible
        // pixels in the single tint color while keeping their alpha.
        val dynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                "**",
            ) {
                PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
            },
        )
        // With restartOnPlay and one iteration, each change of isSelected to true plays from the
        // start to the end once; when isSelected is false, progress is not advanced.
        val progress by animateLottieCompositionAsState(
            composition = lottie.value,
            isPlaying = isSelected,
            restartOnPlay = true,
            iterations = 1,
        )

        // Progress is passed explicitly, so the drawn frame is exactly the one held by the
        // animation state above.
        LottieAnimation(
            composition = lottie.value,
            progress = progress,
            modifier = Modifier
                .size(Size.x450),
            dynamicProperties = dynamicProperties,
        )
    }
}
