/*
 * Shows an advertisement slot in the feed as Compose UI. AdTeaserComposeView reads the shared
 * FeedAdvertisementRefreshState. When the clear flag is set, it has the view model drop its cached
 * ads and resets the flag. It also keys the slot on the resume count, so the slot is rebuilt. The
 * middle Advertisement gets a ViewGroup from the view model and shows or hides it based on load
 * events. The last Advertisement places dividers around that view according to the theme
 * dimensions.
 */
package nl.pellatix.edition.feed.ui.view.teasers

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import be.pellatix.advertising.banner.base.AdResponse
import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.advertisement.presentation.AdvertisementViewModel
import nl.pellatix.edition.feature.component.teaser.generic.BrandedDivider
import nl.pellatix.edition.feature.component.tracking.legacy.PageViewType
import nl.pellatix.edition.feature.feed.R
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.advertisementContainerHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.advertisementContainerVerticalPadding
import nl.pellatix.edition.ui.components.system.dimensions.teaserContainerVerticalPadding
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerHorizontalPadding
import nl.pellatix.edition.ui.components.system.dimensions.teaserDividerThickness
import nl.pellatix.ui.compose.LegacyAppTheme

@Composable
fun AdTeaserComposeView(
    slotName: String,
    config: String,
    hasDivider: Boolean,
    model: AdvertisementViewModel = hiltViewModel()
) {
    // The cache is cleared only while the flag is true, and the flag is then set back to false, so
    // one trigger clears once. Because this runs before the slot below is composed,
    // getOrCreateAdvertisement sees the emptied cache.
    key(FeedAdvertisementRefreshState.clearAdvertisementsTrigger) {
        if (FeedAdvertisementRefreshState.clearAdvertisementsTrigger) {
            model.clearCachedAdvertisements()
            FeedAdvertisementRefreshState.clearAdvertisementsTrigger = false
        }
    }
    // Recreate the advertisement whenever the feed resumes
    key(FeedAdvertisementRefreshState.feedResumeCount) {
        Advertisement(slotName, config, hasDivider, model)
    }
}

@Composable
fun Advertisement(slotName: String, config: String, hasDivider: Boolean, viewModel: AdvertisementViewModel) {
    // Starts as true so the slot takes space while loading, and it survives configuration changes.
    // Only a Failure event hides it.
    val visible = rememberSaveable {
        mutableStateOf(true)
    }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // This is called on every composition of this function. The callback writes to visible, which
    // drives the AnimatedVisibility below.
    val advertisement = viewModel.getOrCreateAdvertisement(
        context = context,
        lifecycleOwner = lifecycleOwner,
        advertisement = Advertisement(slotName, config, true),
        pageViewType = PageViewType.Feed
    ) { event ->
        when (event) {
            // A cache hit and a fresh load both show the slot. Any event other than the three
            // matched leaves visibility as it is.
            AdResponse.Event.AdLoadedFromCache -> visible.value = true
            is AdResponse.Event.AdLoaded -> visible.value = true
            is AdResponse.Failure -> visible.value = false
            else -> Unit
        }
    }

    AnimatedVisibility(visible = visible.value) {
        // If no ViewGroup is returned, the animated block stays empty even while visible is true.
        advertisement?.let { Advertisement(advertisement = it, hasDivider = hasDivider) }
    }
}

@Composable
fun Advertisement(advertisement: ViewGroup, hasDivider: Boolean) {
    // This is resolved here because stringResource is composable and cannot be called inside the
    // semantics lambda.
    val contentDescription = stringResource(id = R.string.Advertisement_contentDescription)
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) {
            this.contentDescription = contentDescription
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Horizontal padding shared by the dividers
        var dividerModifier = Modifier.padding(
            horizontal = AppTheme.dimensions.teaserDividerHorizontalPadding.get(AppTheme.size)
        )
        
        if (hasDivider) {
            // Extra top spacing is added only when the theme's teaser padding is exactly 8dp. For
            // example, a 12dp padding adds nothing.
            if (AppTheme.dimensions.teaserContainerVerticalPadding.get(AppTheme.size) == 8.dp) {
                dividerModifier = dividerModifier.padding(top = 8.dp)
            }
            BrandedDivider(
                dividerModifier,
                LegacyAppTheme.colors.dividerColor,
                1.dp,
                false
            )
        }
        val verticalPadding = AppTheme.dimensions.advertisementContainerVerticalPadding.get(AppTheme.size)

        // A View can have only one parent. If the slot is recreated while the ViewGroup is still
        // attached to an earlier host, adding it again would throw unless it is detached first.
        AndroidView(
            factory = { 
                // Remove from previous parent if it exists
                (advertisement.parent as? ViewGroup)?.removeView(advertisement)
                advertisement 
            },
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.dimensions.advertisementContainerHorizontalPadding.get(AppTheme.size),
                    vertical = verticalPadding
                )
                .fillMaxWidth()
                .heightIn(min = 150.dp)
        )
        
        // The bottom divider depends only on the divider thickness being 0dp, not on hasDivider.
        // It reuses dividerModifier, so it may also carry the 8dp top padding added above.
        if (AppTheme.dimensions.teaserDividerThickness.get(AppTheme.size) == 0.dp) {
            BrandedDivider(
                dividerModifier
                    .padding(bottom = 8.dp),
                LegacyAppTheme.colors.dividerColor,
                1.dp,
                false
            )
        }
    }
}
