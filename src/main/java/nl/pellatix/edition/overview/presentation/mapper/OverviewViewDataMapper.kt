/*
 * Turns a domain OverviewPage into screen view data by mapping each group to a theme, a title, a
 * freshly generated group id and a list of block view data. Blocks are sent by subtype to the
 * matching injected mapper, each of which receives the group id. Unknown blocks become
 * UnsupportedBlockViewData, and any null block result is dropped. After all groups are mapped, a
 * top divider on the first group's title is replaced with no divider.
 */
package nl.pellatix.edition.overview.presentation.mapper

import java.util.UUID

import nl.pellatix.edition.overview.domain.model.OverviewPage
import nl.pellatix.edition.overview.domain.model.OverviewPageBlock
import nl.pellatix.edition.overview.domain.model.OverviewPageBlockGroup
import nl.pellatix.edition.overview.presentation.blocks.cardslider.OverviewCardSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.contentslider.compact.OverviewCompactContentSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.contentslider.regular.OverviewContentSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.featured.OverviewFeaturedContentViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.heroheader.OverviewHeroHeaderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.listitem.OverviewListItemViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.listitemslider.OverviewListItemSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.liveblog.OverviewLiveBlogViewDataMapper
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupStyleViewDataMapper
import nl.pellatix.edition.overview.presentation.model.OverviewBodyViewData
import nl.pellatix.edition.overview.presentation.model.OverviewGroupViewData
import nl.pellatix.edition.overview.presentation.model.OverviewViewData
import nl.pellatix.edition.overview.presentation.model.UnsupportedBlockViewData
import nl.pellatix.edition.overview.presentation.title.OverviewGroupTitleViewData
import nl.pellatix.edition.overview.presentation.title.OverviewTitleViewDataMapper

/**
 * Each block mapper handles exactly one OverviewPageBlock subtype; the title and group style
 * mappers work on group-level data only.
 */
class OverviewViewDataMapper(
    private val cardSliderViewDataMapper: OverviewCardSliderViewDataMapper,
    private val contentSliderViewDataMapper: OverviewContentSliderViewDataMapper,
    private val compactContentSliderViewDataMapper: OverviewCompactContentSliderViewDataMapper,
    private val featuredContentViewDataMapper: OverviewFeaturedContentViewDataMapper,
    private val heroHeaderViewDataMapper: OverviewHeroHeaderViewDataMapper,
    private val listItemSliderViewDataMapper: OverviewListItemSliderViewDataMapper,
    private val listViewDataMapper: OverviewListItemViewDataMapper,
    private val liveBlogViewDataMapper: OverviewLiveBlogViewDataMapper,
    private val titleViewDataMapper: OverviewTitleViewDataMapper,
    private val overviewGroupStyleViewDataMapper: OverviewGroupStyleViewDataMapper,
) {

    /**
     * The page's id, type and slug are copied unchanged. Groups keep their order, and the divider
     * pass must run after mapping because it depends on list position.
     */
    fun map(overview: OverviewPage): OverviewViewData =
        overview.run {
            OverviewViewData(
                id = id,
                type = type,
                slug = slug,
                groups = groups.map { it.toViewData() }.hideFirstTitleDividerAbove(),
            )
        }

    private fun OverviewPageBlockGroup.toViewData(): OverviewGroupViewData {
        // The style supplies both the theme here and the divider passed to the title mapper below.
        val theme = overviewGroupStyleViewDataMapper.map(style)
        // Random id per group, handed to every block of the group
        val groupId = UUID.randomUUID().toString()
        // The id comes from randomUUID on every call, so mapping the same page twice gives
        // different group ids.
        return OverviewGroupViewData(
            groupId = groupId,
            title = titleViewDataMapper.map(title, style.divider),
            blocks = blocks.toViewData(groupId),
            theme = theme
        )
    }

    /**
     * The when has one branch per block subtype. Unknown is matched by equality rather than by
     * type, so it is a single object. The nullable return type lets a block mapper yield nothing
     * for a block.
     */
    private fun OverviewPageBlock.toViewData(groupId: String): OverviewBodyViewData? =
        when (this) {
            is OverviewPageBlock.CardSlider -> cardSliderViewDataMapper.map(this, groupId)
            is OverviewPageBlock.ContentList -> listViewDataMapper.map(this, groupId)
            is OverviewPageBlock.ContentSlider -> contentSliderViewDataMapper.map(this, groupId)
            is OverviewPageBlock.CompactContentSlider -> compactContentSliderViewDataMapper.map(this, groupId)
            is OverviewPageBlock.FeaturedContent -> featuredContentViewDataMapper.map(this, groupId)
            is OverviewPageBlock.HeroHeader -> heroHeaderViewDataMapper.map(this, groupId)
            is OverviewPageBlock.ListItemSlider -> listItemSliderViewDataMapper.map(this, groupId)
            is OverviewPageBlock.LiveBlog -> liveBlogViewDataMapper.map(this, groupId)
            // The message carries the simple class name of the Unknown block.
            OverviewPageBlock.Unknown -> UnsupportedBlockViewData(
                message = "Unsupported block: ${this::class.java.simpleName}"
            )
        }

    /**
     * mapNotNull drops null results, so a group can have fewer blocks than the domain group, or
     * none at all.
     */
    private fun List<OverviewPageBlock>.toViewData(groupId: String): List<OverviewBodyViewData> =
        mapNotNull { it.toViewData(groupId) }

    /**
     * Only index 0 can change. For example, [A(Top), B(Top)] becomes [A(None), B(Top)], and
     * [A(None), B(Top)] is returned as is. An empty list stays empty.
     */
    private fun List<OverviewGroupViewData>.hideFirstTitleDividerAbove(): List<OverviewGroupViewData> =
        mapIndexed { index, group ->
            val isFirstGroup = index == 0
            val hasDivider = group.title.divider is OverviewGroupTitleViewData.Divider.Top

            if (!isFirstGroup || !hasDivider) {
                return@mapIndexed group
            }

            val title = group.title.copy(
                divider = OverviewGroupTitleViewData.Divider.None
            )
            group.copy(title = title)
        }
}
