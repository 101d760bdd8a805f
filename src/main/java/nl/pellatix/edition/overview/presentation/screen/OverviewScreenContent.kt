/*
 * Renders the overview screen as one lazy vertical list in which each group adds its own items, in
 * the order of viewData.groups. Everything composed inside the list can read a map from group id
 * to group theme through a composition local. The map is rebuilt only when the group list changes,
 * and lookups of unknown ids fall back to a default theme. Plain top-level functions expose the
 * local and the lookup under fixed JVM names.
 */
package nl.pellatix.edition.overview.presentation.screen


import nl.pellatix.edition.ui.components.system.colors.invoke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.group.style.defaultOverviewGroupTheme
import nl.pellatix.edition.overview.presentation.model.OverviewViewData
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * A static local whose default is an empty map, so code outside the provider gets the default
 * theme for every id.
 */
val LocalGroupThemeMap: ProvidableCompositionLocal<Map<String, OverviewGroupTheme>> =
    staticCompositionLocalOf { emptyMap() }

@Composable
fun OverviewScreenContent(
    viewData: OverviewViewData,
    listState: LazyListState,
    onInteraction: (OverviewPageInteraction) -> Unit,
) {
    val size = AppTheme.size
    // If two groups share an id, associate keeps the theme of the last one.
    val groupThemeMap = remember(viewData.groups) {
        viewData.groups.associate { it.groupId to it.theme }
    }

    CompositionLocalProvider(LocalGroupThemeMap provides groupThemeMap) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = Spacing.x200),
            state = listState,
        ) {
            // Each group receives the screen width read from AppTheme.size above.
            viewData.groups.forEach { group ->
                overviewBlockGroupContent(
                    viewData = group,
                    screenWidth = size.width,
                    onInteraction = onInteraction,
                )
            }
        }
    }
}

/**
 * For a map holding only "a", a lookup of "b" returns defaultOverviewGroupTheme.
 */
fun Map<String, OverviewGroupTheme>.getOrDefaultTheme(groupId: String): OverviewGroupTheme {
    return get(groupId) ?: defaultOverviewGroupTheme
}

val localGroupThemeMap: ProvidableCompositionLocal<Map<String, OverviewGroupTheme>>
    @JvmName("localGroupThemeMap") get() = LocalGroupThemeMap

/**
 * Delegates to the extension above under a fixed JVM name.
 */
@JvmName("getOrDefaultThemeOf")
fun getOrDefaultTheme(groupThemeMap: Map<String, OverviewGroupTheme>, groupId: String): OverviewGroupTheme =
    groupThemeMap.getOrDefaultTheme(groupId)
