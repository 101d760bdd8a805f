/*
 * Builds analytics events for an overview screen and sends them through a TrackingDelegate. A
 * default scope with brand, account, device, platform and login values is set when the object is
 * created. Each trackScreenInfoEvent call then sets a new scope that also carries the screen name
 * and page category. The last screen passed in is kept as shared state: until one has been
 * tracked, load-more clicks send nothing and teaser position fields are null. Teaser and bookmark
 * events locate the tapped item by walking that screen's groups and blocks, and turn zero-based
 * indices into one-based positions.
 */
package nl.pellatix.edition.overview.presentation.tracking

import nl.pellatix.common.DpgBrand
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.overview.domain.model.OverviewPageTapAction
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.model.OverviewBodyViewData
import nl.pellatix.edition.overview.presentation.model.OverviewCardSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewCompactContentSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewContentSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewFeaturedContentViewData
import nl.pellatix.edition.overview.presentation.model.OverviewHeroHeaderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemSliderViewData
import nl.pellatix.edition.overview.presentation.model.OverviewListItemViewData
import nl.pellatix.edition.overview.presentation.model.OverviewLiveBlogViewData
import nl.pellatix.edition.overview.presentation.model.OverviewViewData
import nl.pellatix.edition.overview.presentation.model.UnsupportedBlockViewData
import nl.pellatix.edition.overview.presentation.screen.OverviewTapInteraction

class OverviewPageAnalyticsTracking(
    private val dpgBrand: DpgBrand,
    private val isTablet: Boolean,
    private val authenticationFlowHelper: AuthenticationFlowHelper,
    private val authRepository: AuthRepository,
    private val trackingDelegate: TrackingDelegate,
    private val resourceProvider: AndroidResourceProvider,
) {

    init {
        // getDefaultScope reads only constructor parameters, so it can run here before the fields
        // below are initialised. Events tracked before any screen still carry the brand, device
        // and login values.
        trackingDelegate.setScope(getDefaultScope())
    }

    /**
     * Set only by trackScreenInfoEvent. Load-more tracking, teaser position lookup and the
     * page_category value all read it.
     */
    private var currentlyTrackedScreen: OverviewViewData? = null
    /**
     * Stays null until setParentPageName is called, and page_category is left out while it is
     * null.
     */
    private var parentCategory: String? = null

    fun setParentPageName(name: String) {
        // Strips leading and trailing slashes only, so "/news/" becomes "news" and "/a/b/" becomes
        // "a/b".
        parentCategory = name.trim('/')
    }

    fun trackScreenInfoEvent(screenData: OverviewViewData?) {
        // The screen must be stored before setScope runs, because getScope builds page_category
        // from this stored screen's slug rather than from its parameter.
        currentlyTrackedScreen = screenData
        setScope(screenData)
        // The page view id is updated before the screen info event is tracked, so that event is
        // sent under the new id.
        trackingDelegate.updatePageViewId()
        trackingDelegate.track(getFirebaseScreenInfoEvent())
    }

    fun setScope(screenData: OverviewViewData?) {
        // getDefaultScope is rebuilt on every call, so logged_in and account_id reflect the auth
        // state at the moment the scope is set.
        trackingDelegate.setScope(getScope(screenData).appendOrOverride(getDefaultScope()))
    }

    fun getScope(screenData: OverviewViewData?): FirebaseTrackingEvent {
        // For a screen with type "TAB" and slug "home", screen_name is "tab home". A null screen
        // gives "screen_error".
        val screenName = screenData
            ?.let { "${it.type.lowercase()} ${it.slug}" } ?: "screen_error"

        // For parent "news" and a stored slug "sports", page_category is "news.sports". If either
        // part is null, the key is not added.
        val pageCategory = parentCategory?.let { parentCategory ->
            currentlyTrackedScreen?.slug?.let { slug ->
                "$parentCategory.$slug"
            }
        }

        return FirebaseTrackingEvent("screen_name" to screenName).apply {
            pageCategory?.let {
                appendOrOverride(FirebaseTrackingEvent("page_category" to pageCategory))
            }
        }
    }

    fun getDefaultScope() = FirebaseTrackingEvent(
        "page_type" to "Overview",
        "page_identifier" to "Default",
        "brand_name" to dpgBrand.name,
        "account_id" to authRepository.getUserId(),
        "platform_type" to "App",
        "device_category" to when (isTablet) {
            true -> "Tablet"
            false -> "Phone"
        },
        "logged_in" to when (authenticationFlowHelper.isLoggedIn()) {
            true -> "yes"
            false -> "no"
        },
    )

    /**
     * Positions are passed through as given, with no one-based adjustment here.
     */
    fun trackTabBarItemClickEvent(name: String, itemPosition: Int, totalItems: Int) {
        trackingDelegate.track(
            FirebaseTrackingEvent(
                "event" to "menu_click",
                "type" to "tab_bar",
                "text" to name,
                "position" to itemPosition,
                "element_total" to totalItems,
            ),
        )
    }

    fun trackLoadMoreClickEvent() {
        // Does nothing until a screen has been tracked. The button text may still be null when the
        // screen has no paginated list block.
        currentlyTrackedScreen?.let { overviewViewData ->
            val listName = overviewViewData.slug
            val loadMoreButtonText = getLoadMoreButtonText(overviewViewData)
            trackingDelegate.track(
                FirebaseTrackingEvent(
                    "event" to "load_more",
                    "list_name" to listName,
                    "type" to "button",
                    "text" to loadMoreButtonText,
                ),
            )
        }
    }

    fun trackTeaserClickEvent(interaction: OverviewTapInteraction) {
        // Content id and type come from the tap action, while the title and position come from the
        // tapped content element and the stored screen.
        val contentId = getContentId(interaction)
        val teaserPositionData = getTeaserPositionTrackingData(interaction)
        // The title is resolved to a string with the current Android resources. It stays null when
        // the element, its text or its title is missing.
        val teaserText = interaction.contentElement?.text?.let { it.title?.text?.invoke(resourceProvider.getResources()) }
        val pageType = getPageType(interaction.tapAction)

        trackingDelegate.track(
            FirebaseTrackingEvent(
                "event" to "teaser_click",
                "teaser_title" to teaserText,
                "teaser_content_id" to contentId,
                "teaser_content_type" to pageType?.key,
                "teaser_position" to (teaserPositionData?.contentItemPosition ?: teaserPositionData?.blockPosition),
                "teaser_group_position" to teaserPositionData?.getGroupPosition(),
                "teaser_group_name" to teaserPositionData?.groupId,
            ),
        )
    }

    /**
     * Unlike a teaser click, the content id is supplied by the caller and is not taken from the
     * tap action.
     */
    fun trackBookmarkClickEvent(contentId: String, isAdded: Boolean, interaction: OverviewTapInteraction) {
        val teaserPositionData = getTeaserPositionTrackingData(interaction)
        val teaserText = interaction.contentElement?.text?.let { it.title?.text?.invoke(resourceProvider.getResources()) }
        val pageType = getPageType(interaction.tapAction)

        trackingDelegate.track(
            FirebaseTrackingEvent(
                "event" to if (isAdded) "teaser_bookmark_add" else "teaser_bookmark_remove",
                "teaser_title" to teaserText,
                "teaser_content_id" to contentId,
                "teaser_content_type" to pageType?.key,
                "teaser_position" to (teaserPositionData?.contentItemPosition ?: teaserPositionData?.blockPosition),
                "teaser_group_position" to teaserPositionData?.getGroupPosition(),
                "teaser_group_name" to teaserPositionData?.groupId,
            ),
        )
    }

    /**
     * Every block in every group is checked, even after a match is found. The first match in
     * group-then-block order wins. Null is returned when no screen is tracked or nothing matches.
     */
    fun getTeaserPositionTrackingData(interaction: OverviewTapInteraction): TeaserPositionTrackingData? {
        val overview = currentlyTrackedScreen ?: return null
        val groups = overview.groups
        val positions = groups.mapIndexed { groupPosition, group ->
            val groupId = group.title.title?.text?.invoke(resourceProvider.getResources())
            group.blocks.mapIndexed { blockPosition, block ->
                findPositionInBlock(block, interaction, groupPosition, blockPosition, groupId)
            }.filterNotNull()
        }.flatten()

        return positions.firstOrNull()
    }

    fun findPositionInBlock(
        data: OverviewBodyViewData,
        interaction: OverviewTapInteraction,
        groupPosition: Int,
        blockPosition: Int,
        groupId: String?,
    ) = when (data) {
        is OverviewCardSliderViewData -> {
            findPositionInSlider(data.items, interaction, groupPosition, blockPosition, groupId)
        }
        is OverviewContentSliderViewData -> {
            findPositionInSlider(data.items, interaction, groupPosition, blockPosition, groupId)
        }
        is UnsupportedBlockViewData -> null // no element to find at this point
        is OverviewHeroHeaderViewData -> findPositionInHeroHeader(
            data,
            interaction,
            groupPosition,
            blockPosition,
            groupId,
        )
        is OverviewCompactContentSliderViewData -> findPositionInSlider(
            data.items,
            interaction,
            groupPosition,
            blockPosition,
            groupId,
        )
        is OverviewFeaturedContentViewData -> findPositionInFeaturedContent(
            data,
            interaction,
            groupPosition,
            blockPosition,
            groupId,
        )
        is OverviewListItemSliderViewData -> {
            // Columns are flattened in order, so the index counts across columns. With columns of
            // 3 and 2 items, the second item of the second column has index 4 and is reported as
            // 5.
            val items = data.columns.flatMap { it.items }
            findPositionInSlider(items, interaction, groupPosition, blockPosition, groupId)
        }
        is OverviewListItemViewData -> findPositionInSlider(data.items, interaction, groupPosition, blockPosition, groupId)
        is OverviewLiveBlogViewData -> {
            findPositionInLiveBlog(data, interaction, groupPosition, blockPosition, groupId)
        }
    }

    fun findPositionInHeroHeader(
        data: OverviewHeroHeaderViewData,
        interaction: OverviewTapInteraction,
        groupPosition: Int,
        blockPosition: Int,
        groupId: String?,
    ): TeaserPositionTrackingData? {
        // Compares the whole content element with equals, not by uuid as the other block types do.
        return if (data.content == interaction.contentElement) {
            assembleTrackingData(groupPosition, blockPosition, null, groupId)
        } else {
            null
        }
    }

    fun findPositionInFeaturedContent(
        data: OverviewFeaturedContentViewData,
        interaction: OverviewTapInteraction,
        groupPosition: Int,
        blockPosition: Int,
        groupId: String?,
    ): TeaserPositionTrackingData? {
        return if (data.content.uuid == interaction.uuid) {
            assembleTrackingData(groupPosition, blockPosition, null, groupId)
        } else {
            null
        }
    }

    fun findPositionInSlider(
        list: List<OverviewContentItemViewData>,
        interaction: OverviewTapInteraction,
        groupPosition: Int,
        blockPosition: Int,
        groupId: String?,
    ): TeaserPositionTrackingData? {
        // Returns on the first item whose uuid matches, so a duplicate uuid later in the list is
        // never reported.
        list.forEachIndexed { contentItemPosition, items ->
            if (items.uuid == interaction.uuid) {
                return assembleTrackingData(groupPosition, blockPosition, contentItemPosition, groupId)
            }
        }
        return null
    }

    fun getLoadMoreButtonText(overviewViewData: OverviewViewData): String? {
        // Takes the label from the first list-item block across all groups that has pagination.
        // The result is null if there is none or it has no load-more label.
        return overviewViewData.groups.flatMap { group ->
            group.blocks.filterIsInstance<OverviewListItemViewData>()
        }.firstOrNull { listItemViewData ->
            listItemViewData.pagination != null
        }?.pagination?.loadMore?.buttonLabel?.invoke(
            resourceProvider.getResources(),
        )
    }

    fun findPositionInLiveBlog(data: OverviewLiveBlogViewData, interaction: OverviewTapInteraction, groupPosition: Int, blockPosition: Int, groupId: String?): TeaserPositionTrackingData? {
        val liveBlogElement = data
        return if (liveBlogElement.content.uuid == interaction.uuid) {
            assembleTrackingData(groupPosition, blockPosition, null, groupId)
        } else {
            null
        }
    }

    // Positions are reported 1-based
    fun assembleTrackingData(
        groupPosition: Int,
        blockPosition: Int,
        contentItemPosition: Int?,
        groupId: String?,
    ) = TeaserPositionTrackingData(
        groupPosition = groupPosition + 1,
        blockPosition = blockPosition + 1,
        contentItemPosition = contentItemPosition?.let { it + 1 },
        groupId = groupId,
    )

    /**
     * Overview taps use the encoded URL path and Url taps use the URL itself as the id. Unknown
     * taps give null.
     */
    fun getContentId(interaction: OverviewTapInteraction): String? {
        return when (val tapAction = interaction.tapAction) {
            is OverviewPageTapAction.Article -> tapAction.id
            is OverviewPageTapAction.Overview -> tapAction.encodedUrlPath
            is OverviewPageTapAction.Podcast -> tapAction.id
            is OverviewPageTapAction.Url -> tapAction.url
            OverviewPageTapAction.Unknown -> null
        }
    }

    /**
     * The key of the returned type is sent as teaser_content_type, and Unknown sends null.
     */
    fun getPageType(action: OverviewPageTapAction): AnalyticsEventConst.PageType? {
        return when (action) {
            is OverviewPageTapAction.Article -> AnalyticsEventConst.PageType.Article
            is OverviewPageTapAction.Podcast -> AnalyticsEventConst.PageType.Podcast
            is OverviewPageTapAction.Overview -> AnalyticsEventConst.PageType.Overview
            is OverviewPageTapAction.Url -> AnalyticsEventConst.PageType.Url
            OverviewPageTapAction.Unknown -> null
        }
    }

    /**
     * Holds positions that are already one-based. groupPosition is private and is exposed only
     * through getGroupPosition.
     */
    data class TeaserPositionTrackingData(
        private val groupPosition: Int,
        val blockPosition: Int,
        val contentItemPosition: Int?,
        val groupId: String?,
    ) {
        /**
         * For group 2, block 3, item 4 this returns "2.3". For a block without an item index, such
         * as a hero header, it returns "2".
         */
        fun getGroupPosition(): String {
            return buildString {
                append(groupPosition.toString())
                if (contentItemPosition != null) {
                    append(".$blockPosition")
                }
            }
        }
    }
}
