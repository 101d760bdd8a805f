/*
 * Builds the game details screen as one scrolling column: a header with the title, a
 * push-subscription control and the introduction, followed by each variant's publications in a
 * horizontal pager. DetailsPageContentDetails creates a single pager state and hands it to both
 * the tab row and the pager, so picking a tab and swiping a page move the same state. Each pager
 * page renders PublicationList for one variant, which shows the first publication as a spotlight
 * and the rest as a list with dividers. The PushState picks the icon, callback and coach mark of
 * the header control. showAsSkeleton is passed down to every text and publication item so the
 * whole screen can render as placeholders.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMark
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkProperties
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ListItemDivider
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.common.coachmark.toStyle
import nl.garnolin.mcdpg.amalia.destination.games.common.tabs.GamesDestinationTabRow
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.GamePublicationListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.GamePublicationSpotlight
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DetailsPageContentDetails(
    info: GameInformation,
    selectedVariantIndex: Int,
    variantItems: List<GameVariant>,
    pushState: DetailsViewState.Details.Ready.PushState,
    onSubscribePush: () -> Unit,
    onUnsubscribePush: () -> Unit,
    onPublicationClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val theme = LocalThemeData.current.material
    // The page count lambda reads variantItems.size each time it is asked, so it follows the
    // current list. The remembered state only uses selectedVariantIndex when it is first created,
    // so a later change to that index does not move the pager by itself.
    val variantPagerState = rememberPagerState(selectedVariantIndex) { variantItems.size }
    LazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxSize()
            .background(theme.colors.background),
    ) {
        item {
            GameInfo(info, pushState, onSubscribePush, onUnsubscribePush, showAsSkeleton)
        }
        // With zero or one variant there is no tab row and only the pager is shown. Otherwise the
        // tabs sit in a sticky header, so they stay pinned at the top while the column scrolls.
        if (variantItems.size > 1) {
            stickyHeader {
                GamesDestinationTabRow(variantPagerState, variantItems, { it.name })
            }
        }
        item {
            // All pages sit inside one lazy item, so each page's publications are laid out as a
            // plain Column rather than lazily. wrapContentHeight lets the item take the height of
            // the pages. The variantItems[page] lookup stays in range because the page count comes
            // from the same list.
            HorizontalPager(
                state = variantPagerState,
                modifier = Modifier.wrapContentHeight(),
                verticalAlignment = Alignment.Top
            ) { page ->
                PublicationList(variantItems[page], onPublicationClick, showAsSkeleton)
            }
        }
        item {
        }
    }
}

@Composable
internal fun GameInfo(
    info: GameInformation,
    pushState: DetailsViewState.Details.Ready.PushState,
    onSubscribePush: () -> Unit,
    onUnsubscribePush: () -> Unit,
    showAsSkeleton: Boolean = false
) {
    // The string provider is only read for the coach mark title and description in the
    // Unsubscribed branch.
    val stringProvider = LocalStringProvider.current
    val theme = LocalThemeData.current
    Spacer(modifier = Modifier.size(20.dp))
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Whenever a push control is drawn on the right, an empty 48 dp box balances it on the
        // left so the title stays centred. In the Disabled state neither side is drawn.
        if (pushState == DetailsViewState.Details.Ready.PushState.Loading ||
            pushState == DetailsViewState.Details.Ready.PushState.Subscribed ||
            pushState == DetailsViewState.Details.Ready.PushState.Unsubscribed
        ) {
            Box(
                modifier = Modifier.size(48.dp)
            )
        }

        // When showAsSkeleton is set, skeleton receives a 50 dp tall, half-width modifier for the
        // title.
        Text(
            text = info.title,
            style = theme.section.textStyles.title,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(
                    horizontal = 5.dp,
                )
                .skeleton(
                    isVisible = showAsSkeleton,
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(0.5f)
                )
        )

        when (pushState) {
            DetailsViewState.Details.Ready.PushState.Loading -> {
                // 15 dp of padding on each side of the 18 dp indicator gives 15 + 18 + 15 = 48 dp,
                // the same width as the spacer box. The title therefore does not shift sideways
                // when the state switches to Loading.
                CircularProgressIndicator(
                    color = theme.push.icons.subscribed.color,
                    strokeWidth = 2.dp,
                    modifier = Modifier
                        .padding(15.dp)
                        .size(18.dp)
                )
            }

            // While subscribed, the button shows the subscribed icon and tapping it calls
            // onUnsubscribePush.
            DetailsViewState.Details.Ready.PushState.Subscribed ->
                PushIconButton(
                    icon = theme.push.icons.subscribed,
                    onClick = onUnsubscribePush
                )

            DetailsViewState.Details.Ready.PushState.Unsubscribed -> {
                val coachMarkStyle = theme.coachMark.toStyle()
                // The coach mark with id "subscribe_game_push" only wraps the button in the
                // Unsubscribed state. Tapping the wrapped button calls onSubscribePush.
                AmaliaCoachMark(
                    properties = AmaliaCoachMarkProperties.Enabled(
                        id = "subscribe_game_push",
                        text = AmaliaCoachMarkProperties.Enabled.Text.Enriched(
                            title = stringProvider.getString(StringKey.Destination.Game.CoachMark.SubscribeGamePush.Title),
                            description = stringProvider.getString(StringKey.Destination.Game.CoachMark.SubscribeGamePush.Description)
                        )
                    ),
                    style = coachMarkStyle
                ) {
                    PushIconButton(
                        icon = theme.push.icons.unsubscribed,
                        onClick = onSubscribePush
                    )
                }
            }

            // Disabled draws no control and, as checked above, no balancing box either.
            DetailsViewState.Details.Ready.PushState.Disabled -> {}
        }
    }
    Spacer(modifier = Modifier.size(15.dp))
    Text(
        text = info.introduction,
        style = theme.section.textStyles.subtitle,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .skeleton(
                isVisible = showAsSkeleton,
                modifier = Modifier.height(50.dp)
            )
    )
    Spacer(modifier = Modifier.size(10.dp))
}

@Composable
internal fun PublicationList(
    variant: GameVariant,
    onPublicationClick: (String) -> Unit,
    showAsSkeleton: Boolean = false
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth()
    ) {
        // The first publication is shown as spotlight, the rest as a list below it
        val mutablePublications = variant.publications.toMutableList()
        // The call works on a copy, so variant.publications itself is never changed. For an empty
        // list it returns null and no spotlight is drawn. For three publications, the first
        // becomes the spotlight and the other two go to the list.
        val spotlightPublication = mutablePublications.removeFirstOrNull()
        val listPublications = mutablePublications.toList()
        Spacer(modifier = Modifier.size(30.dp))
        if (spotlightPublication != null) {
            // The spotlight only gets its title when at least one more publication follows it in
            // the list.
            GamePublicationSpotlight(
                publication = spotlightPublication,
                isTitleVisible = listPublications.isNotEmpty(),
                onPlayClick = { onPublicationClick(spotlightPublication.publicationId) },
                showAsSkeleton = showAsSkeleton
            )
            Spacer(modifier = Modifier.size(25.dp))
        }
        if (listPublications.isNotEmpty()) {
            ListItemDivider()
            Spacer(modifier = Modifier.size(20.dp))
            // Items are separated by dividers, with no divider after the last one. A divider also
            // sits above the first item, added just before this loop.
            listPublications.forEach { publication ->
                GamePublicationListItem(
                    publication = publication,
                    onClick = { onPublicationClick(publication.publicationId) },
                    showAsSkeleton = showAsSkeleton
                )
                // The check compares each publication with the last one by equality, not by index.
                if (publication != listPublications.lastOrNull()) {
                    ListItemDivider()
                }
            }
        } else {
            // When there is no list, meaning zero or one publication, a fixed 300 dp blank space
            // is added in its place.
            Spacer(modifier = Modifier.size(300.dp))
        }
    }
}

@Composable
internal fun PushIconButton(
    onClick: () -> Unit,
    icon: PushThemeData.Icon
) {
    // The "PushIconButton" test tag lets UI tests find the button in every state where it is
    // shown.
    Material3IconButtonHeapWrapper(
        modifier = Modifier.testTag("PushIconButton"),
        onClick = onClick,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(icon.icon),
            tint = icon.color,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}
