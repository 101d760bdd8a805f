/*
 * Converts list teaser DTOs into domain models. The ListTeaserDto mapping maps each item with its
 * position, passes paging fields through and resolves the style string to a ListTeaserStyle. Each
 * item gets its own TrackingData copy holding its one-based position and source media brand id.
 */
package nl.pellatix.edition.teasers.data

import nl.pellatix.edition.teasers.data.remote.teasers.ListTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.ListTeaserImageDto
import nl.pellatix.edition.teasers.data.remote.teasers.ListTeaserItemDto
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserItem
import nl.pellatix.edition.teasers.domain.model.teasers.group.ListTeaserStyle
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData

internal fun ListTeaserDto.toModel(trackingData: TrackingData): ListTeaser {
    // Items keep the response order, and the zero-based index goes along for tracking.
    val mappedListTeasers = listTeasers.mapIndexed { index, listTeaser ->
        listTeaser.toModel(
            trackingData,
            index
        )
    }
    val mappedStyle = style.toModel()

    return ListTeaser(
        mappedListTeasers,
        hasMoreTeasers,
        lastTeaserNumber,
        mappedStyle,
    )
}

internal fun ListTeaserItemDto.toModel(trackingData: TrackingData, index: Int): ListTeaserItem {
    // We need to remember the teaser index for tracking.
    var trackingData = trackingData
    // The first item (index 0) gets 1, the third gets 3. fromMediaBrandId stays null when
    // teaserTracking is null.
    trackingData = trackingData.copy(
        listTeasterIndex = index + 1,
        fromMediaBrandId = this.teaserTracking?.fromOtherMediaBrandId,
    )

    return ListTeaserItem(
        excludeFromReadState = this.excludeFromReadState,
        externalUrl = this.externalUrl,
        gameId = this.gameId?.toModel(),
        image = this.image?.toModel(),
        label = this.label,
        paidContent = this.paidContent,
        publishedAt = this.publishedAt,
        shortId = this.shortId,
        subLabel = this.subLabel,
        title = this.title,
        trackingData = trackingData
    )
}

internal fun ListTeaserImageDto.toModel(): ListTeaserImage {
    // Every image becomes the Url variant, with its fields passed through unchanged.
    return ListTeaserImage.Url(
        imageSource = this.imageSource,
        width = this.width,
        height = this.height
    )
}

internal fun String?.toModel(): ListTeaserStyle {
    // Matching ignores case. A null name, or one that matches no entry, yields Thumbnail.
    return this?.let { styleName ->
        ListTeaserStyle.entries
            .firstOrNull { it.listStyleName.equals(styleName, ignoreCase = true) }
    } ?: ListTeaserStyle.Thumbnail
}
