/*
 * Converts feed tiles and teasers from their transfer objects to domain models. TileDto.toModel
 * picks the tile kind and hands the feed's TrackingData down to every teaser that it builds for
 * teaser and teaser-group tiles. TeaserDto.toModel first works out the fields that all teaser
 * kinds share and then builds the matching subtype. Private helpers turn content elements, images,
 * colour strings and alignment names into domain values, giving null when a string matches
 * nothing. Each when here is an expression without else, so a new DTO subtype stops compilation
 * until a branch is added for it.
 */
package nl.pellatix.edition.teasers.data.converters

import androidx.compose.ui.graphics.Color
import nl.pellatix.edition.advertisement.domain.model.Advertisement
import nl.pellatix.edition.teasers.data.remote.teasers.BalconyTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.BasicTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.ColumnTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.DuoTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.ImageTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.ListTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.PodcastTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.QuoteTeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.TeaserDto
import nl.pellatix.edition.teasers.data.remote.teasers.TeaserElementDto
import nl.pellatix.edition.teasers.data.remote.teasers.TeaserImageDto
import nl.pellatix.edition.teasers.data.remote.tiles.AdvertisementTileDto
import nl.pellatix.edition.teasers.data.remote.tiles.PushBoxTileDto
import nl.pellatix.edition.teasers.data.remote.tiles.TeaserGroupTileDto
import nl.pellatix.edition.teasers.data.remote.tiles.TeaserTileDto
import nl.pellatix.edition.teasers.data.remote.tiles.TileDto
import nl.pellatix.edition.teasers.data.toModel
import nl.pellatix.edition.teasers.domain.model.generateReadHistoryIdentifier
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserDestination
import nl.pellatix.edition.teasers.domain.model.teasers.TeaserReadHistory
import nl.pellatix.edition.teasers.domain.model.teasers.element.AbstractTeaserElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImage
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserImageElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserIntroElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserLabelElement
import nl.pellatix.edition.teasers.domain.model.teasers.element.TeaserTitleElement
import nl.pellatix.edition.teasers.domain.model.teasers.extra.DirectionalAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.extra.ImageTeaserText
import nl.pellatix.edition.teasers.domain.model.teasers.extra.PositionAlignment
import nl.pellatix.edition.teasers.domain.model.teasers.group.DuoTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.BalconyTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.BasicTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.ColumnTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.ImageTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.PodcastTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.QuoteTeaser
import nl.pellatix.edition.teasers.domain.model.teasers.single.Teaser
import nl.pellatix.edition.teasers.domain.model.tiles.AdvertisementTile
import nl.pellatix.edition.teasers.domain.model.tiles.PushBoxTile
import nl.pellatix.edition.teasers.domain.model.tiles.TeaserGroupTile
import nl.pellatix.edition.teasers.domain.model.tiles.TeaserTile
import nl.pellatix.edition.teasers.domain.model.tiles.Tile
import nl.pellatix.edition.teasers.domain.model.tracking.TrackingData
import nl.pellatix.pushbox.model.PushBox
import nl.pellatix.pushbox.model.PushBoxCategory

/**
 * A tile with the tracking data of its place in the feed.
 */
fun TileDto.toModel(trackingData: TrackingData): Tile = when (this) {
    is AdvertisementTileDto -> AdvertisementTile(Advertisement(slotName, config, true))
    is PushBoxTileDto -> PushBoxTile(
        PushBox(
            title = pushCategoryBox.title,
            description = pushCategoryBox.description,
            pushCategories = pushCategoryBox.pushCategories.map { PushBoxCategory(it.id, it.title) },
        ),
    )
    is TeaserGroupTileDto -> TeaserGroupTile(
        when (val group = group) {
            is ListTeaserDto -> group.toModel(trackingData)
            is DuoTeaserDto -> DuoTeaser(
                leftTeaser = group.leftTeaser?.toModel(trackingData),
                rightTeaser = group.rightTeaser?.toModel(trackingData),
            )
        },
    )
    is TeaserTileDto -> TeaserTile(teaser.toModel(trackingData))
}

/**
 * contentType, readHistory and destination are computed once before the when, so every teaser kind
 * derives them by the same rules. From here on, the local contentType shadows the DTO property of
 * the same name.
 */
fun TeaserDto.toModel(trackingData: TrackingData): Teaser {
    // Only "video" in any letter case, such as "Video" or "VIDEO", gives Video; any other value
    // gives Default.
    val contentType = if (contentType.equals("video", ignoreCase = true)) Teaser.ContentType.Video else Teaser.ContentType.Default
    // A teaser excluded from read state gets no read-history identifier at all.
    val readHistory = if (excludeFromReadState) {
        TeaserReadHistory.Disabled
    } else {
        // The identifier is built from both shortId and externalUrl, and either of them may be
        // null here.
        TeaserReadHistory.Enabled(generateReadHistoryIdentifier(shortId, externalUrl))
    }
    // shortId wins over externalUrl. A teaser with both opens as an Article, one with only
    // externalUrl opens as a Url, and one with neither gets None.
    val destination = shortId?.let(TeaserDestination::Article)
        ?: externalUrl?.let(TeaserDestination::Url)
        ?: TeaserDestination.None
    // Every branch receives the shared contentType, publishedAt, readHistory and trackingData.
    // Where hasBackgroundColor appears, it is true exactly when backgroundColor is non-null. A
    // podcast teaser takes a Podcast destination whenever podcastId is set, even if shortId is set
    // too. An ImageTeaser whose textAlignment is null or matches no PositionAlignment name gets a
    // null alignment.
    return when (this) {
        is BasicTeaserDto -> BasicTeaser(
            content = content?.map { it.toModel() },
            paidContent = paidContent,
            backgroundColor = backgroundColor,
            heavyRuler = heavyRuler,
            imagePosition = imagePosition,
            textAlignment = textAlignment,
            textPosition = textPosition.toDirectionalAlignment(),
            hasBackgroundColor = backgroundColor != null,
            contentType = contentType,
            publishedAt = publishedAt,
            readHistory = readHistory,
            teaserDestination = destination,
            trackingData = trackingData,
        )
        is ColumnTeaserDto -> ColumnTeaser(
            content = content?.map { it.toModel() },
            paidContent = paidContent,
            backgroundColor = backgroundColor,
            heavyRuler = heavyRuler,
            imagePosition = imagePosition,
            textAlignment = textAlignment,
            textPosition = textPosition.toDirectionalAlignment(),
            hasBackgroundColor = backgroundColor != null,
            contentType = contentType,
            publishedAt = publishedAt,
            readHistory = readHistory,
            teaserDestination = destination,
            trackingData = trackingData,
        )
        is BalconyTeaserDto -> BalconyTeaser(
            title = title,
            label = label,
            subLabel = subLabel,
            image = image?.toModel(),
            contentType = contentType,
            publishedAt = publishedAt,
            readHistory = readHistory,
            teaserDestination = destination,
            trackingData = trackingData,
        )
        is ImageTeaserDto -> ImageTeaser(
            imageUrls = imageUrls,
            text = ImageTeaserText(
                title = title?.toModel(),
                labels = labels?.toModel(),
                alignment = textAlignment?.let { value -> PositionAlignment.entries.firstOrNull { it.name.equals(value, ignoreCase = true) } },
            ),
            paidContent = paidContent,
            contentType = contentType,
            publishedAt = publishedAt,
            readHistory = readHistory,
            teaserDestination = destination,
            trackingData = trackingData,
        )
        is PodcastTeaserDto -> PodcastTeaser(
            title = title?.toModel(),
            intro = intro?.toModel(),
            labels = labels?.toModel(),
            imageUrls = imageUrls,
            podcastId = podcastId,
            podcastLength = podcastLength,
            paidContent = paidContent,
            backgroundColor = backgroundColor,
            hasBackgroundColor = backgroundColor != null,
            contentType = contentType,
            publishedAt = publishedAt,
            readHistory = readHistory,
            teaserDestination = podcastId?.let(TeaserDestination::Podcast) ?: destination,
            trackingData = trackingData,
        )
        is QuoteTeaserDto -> QuoteTeaser(
            title = title?.toModel(),
            intro = intro?.toModel(),
            labels = labels?.toModel(),
            paidContent = paidContent,
            backgroundColor = backgroundColor,
            heavyRuler = heavyRuler,
            textPosition = textPosition.toDirectionalAlignment(),
            textAlignment = textAlignment,
            hasBackgroundColor = backgroundColor != null,
            contentType = contentType,
            publishedAt = publishedAt,
            readHistory = readHistory,
            teaserDestination = destination,
            trackingData = trackingData,
        )
    }
}

/**
 * Inside each subtype branch, the smart cast makes toModel() resolve to the more specific
 * extension for Title, Intro or Label. Without those overloads, the call would recurse into this
 * function.
 */
private fun TeaserElementDto.toModel(): AbstractTeaserElement = when (this) {
    is TeaserElementDto.Title -> toModel()
    is TeaserElementDto.Intro -> toModel()
    is TeaserElementDto.Label -> toModel()
    is TeaserElementDto.Image -> TeaserImageElement(image?.toModel(), imageUrls, width, alignment)
}

/**
 * A textColor that does not parse becomes a null colour, and the typography set is passed through.
 */
private fun TeaserElementDto.Title.toModel() = TeaserTitleElement(value, textColor.toColor(), typographySet)

/**
 * The colour is parsed the same way as for titles, and width is copied unchanged.
 */
private fun TeaserElementDto.Intro.toModel() = TeaserIntroElement(value, textColor.toColor(), width)

/**
 * The label colour and the sub-label colour are parsed separately, so one can be null while the
 * other is set.
 */
private fun TeaserElementDto.Label.toModel() = TeaserLabelElement(
    label = label,
    subLabel = subLabel,
    labelColor = labelColor.toColor(),
    subLabelColor = subLabelColor.toColor(),
    subLabelOnNewLine = subLabelOnNewLine,
    typographySet = typographySet,
    labelIconUrl = labelIconUrl,
    width = width,
)

/**
 * Copies the image source, height and width into TeaserImage in that order.
 */
private fun TeaserImageDto.toModel() = TeaserImage(imageSource, height, width)

/** A colour the server sends as "#RRGGBB" or "#AARRGGBB"; none for anything else. */
private fun String?.toColor(): Color? =
    this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

/**
 * A null receiver matches no entry, and neither does an unknown name, so both give null. Matching
 * ignores case, so the server's spelling may differ from an entry name only in letter case.
 */
private fun String?.toDirectionalAlignment(): DirectionalAlignment? =
    DirectionalAlignment.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
