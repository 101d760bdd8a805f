/*
 * Turns an article `Header` and its `ArticleType` into the view data for the header byline.
 * `Header.toBylineViewData` is the entry point. Uam basic articles get a source-brand byline built
 * from `header.sourceBrand`. Every other type goes through `toAuthorViewData`, which returns null
 * for the Neutral brand and otherwise builds author names, images, separators, description, date,
 * image credits, divider, spacing and subscription data. Small brand and type lookups supply
 * spacing, colors and dividers through `when` expressions without `else`, so a new brand or type
 * will not compile until each lookup handles it. The only shared value is the immutable
 * `defaultBylineTextColor`.
 */
package nl.pellatix.edition.article.mappers.header

import androidx.compose.ui.unit.dp

import com.q42.tolbaaken.Tolbaaken

import nl.pellatix.edition.article.domain.model.AuthorByline
import nl.pellatix.edition.article.domain.model.AuthorProfile
import nl.pellatix.edition.article.domain.model.Header
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.ArticleType
import nl.pellatix.edition.article.model.header.AuthorNameViewData
import nl.pellatix.edition.article.model.header.AuthorSubscriptionCoachmarkState
import nl.pellatix.edition.article.model.header.BylineBottomDivider
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionViewData
import nl.pellatix.edition.article.model.header.HeaderBylineViewData
import nl.pellatix.edition.article.model.header.style.byline.getBylineParagraphTextStyle
import nl.pellatix.edition.article.model.header.style.byline.toAuthorNameStyle
import nl.pellatix.edition.article.model.header.style.byline.toAuthorSeparatorStyle
import nl.pellatix.edition.article.model.header.style.byline.toBylineLabelStyle
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.foundation.date.DateTimeUtil
import nl.pellatix.edition.image.domain.model.Image
import nl.pellatix.edition.push.domain.model.SubscriptionState
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewData
import nl.pellatix.edition.viewdata.MultiString
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.toViewData

/**
 * Builds the source-brand byline from the header's date, the brand name and the brand logo, where
 * a null `logoUrl` becomes an empty string. It returns null when the header has no `sourceBrand`.
 */
private fun toSourceBrandViewData(
    header: Header,
    type: ArticleType,
): HeaderBylineViewData? {
    return header.sourceBrand?.let { sourceBrand ->
        HeaderBylineViewData.SourceBrand(
            date = type.toDateContentViewData(header.publicationDateTime),
            bottomSpacing = type.toBottomSpacing(),
            brandLabel = StyleableViewDataString(sourceBrand.name.toViewData(), type.toBylineLabelStyle()),
            brandLogoUrl = sourceBrand.logoUrl.orEmpty(),
        )
    } ?: null.also {
        // The `let` lambda always returns a non-null value, so this branch runs only when
        // `sourceBrand` is null. It logs a warning and the function still returns null.
        Tolbaaken.warn(message = "Trying to map a SourceBrand header Byline while sourceBrand is null")
    }
}

/**
 * Picks the byline variant from the article type. The result is null when a Uam header lacks a
 * source brand or when an author-type article belongs to the Neutral brand.
 */
internal fun Header.toBylineViewData(
    type: ArticleType,
    authorSubscriptionState: SubscriptionState,
    showAuthorSubscriptionCoachmark: Boolean
): HeaderBylineViewData? {
    // Uam is the only type sent to the source-brand mapping; all other listed subtypes share the
    // author mapping.
    return when (type) {
        is ArticleType.Basic.Uam -> toSourceBrandViewData(this, type)

        is ArticleType.Basic.Default,
        is ArticleType.Basic.Advertorial,
        is ArticleType.Column,
        is ArticleType.Luxury,
        is ArticleType.Overlay.Default,
        is ArticleType.Overlay.Opinion -> toAuthorViewData(
            header = this,
            type = type,
            authorSubscriptionState = authorSubscriptionState,
            showAuthorSubscriptionCoachmark = showAuthorSubscriptionCoachmark,
        )
    }
}

/**
 * Adds a brand gate in front of `createAuthorBylineViewData`, so the same header can give an
 * author byline for one brand and nothing for another.
 */
private fun toAuthorViewData(
    header: Header,
    type: ArticleType,
    authorSubscriptionState: SubscriptionState,
    showAuthorSubscriptionCoachmark: Boolean
): HeaderBylineViewData.AuthorBylineViewData? {
    return when (type.brand) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Humo,
        ArticleBrand.Parool,
        ArticleBrand.Trouw,
        ArticleBrand.Volkskrant,
        ArticleBrand.Libelle,
        ArticleBrand.Margriet -> createAuthorBylineViewData(
            authorByline = header.authorByline,
            publicationDate = header.publicationDateTime,
            type = type,
            image = header.image,
            authorSubscriptionState = authorSubscriptionState,
            showAuthorSubscriptionCoachmark = showAuthorSubscriptionCoachmark,
        )

        // Neutral articles get no author byline at all, so none of the author, date or
        // subscription data is built for them.
        ArticleBrand.Neutral -> null
    }
}

/**
 * Never returns null. A missing `authorByline` yields empty name and image lists and a null
 * description, while the date, spacing, divider and subscription data are still filled in.
 */
private fun createAuthorBylineViewData(
    authorByline: AuthorByline?,
    publicationDate: String?,
    type: ArticleType,
    image: Image?,
    authorSubscriptionState: SubscriptionState,
    showAuthorSubscriptionCoachmark: Boolean,
): HeaderBylineViewData.AuthorBylineViewData {
    // The profiles are mapped once, and the result feeds both the displayed names and the first
    // author used for the subscription data.
    val authorProfileViewData = authorByline?.profiles?.toViewData(type).orEmpty()
    val brand = type.brand
    // The description is computed before the view data because its nullness also decides whether
    // the subscription button is shown.
    val description = authorByline?.toDescriptionViewData(brand)
    // `authorImages` keeps only profiles that have an `imageUrl`, so it can be shorter than
    // `authorNames` and its indexes need not line up with them.
    return HeaderBylineViewData.AuthorBylineViewData(
        authorImages = authorByline?.profiles?.mapNotNull { it.imageUrl }.orEmpty(),
        authorNames = authorProfileViewData,
        authorSeparator = createAuthorSeparator(type, ","),
        authorEndSeparator = createAuthorSeparator(type, "en"),
        description = description,
        publishedDate = type.toDateContentViewData(publicationDate),
        imageCredits = image.toImageCreditsViewData(type),
        bottomDivider = toBottomDivider(type),
        bottomSpacing = type.toBottomSpacing(),
        authorSubscriptionViewData = toAuthorSubscriptionViewData(
            authorSubscriptionState = authorSubscriptionState,
            authorViewData = authorProfileViewData.firstOrNull(),
            hasNoAuthorDescription = description == null,
            showAuthorSubscriptionCoachmark = showAuthorSubscriptionCoachmark,
        )
    )
}

/**
 * Combines the subscription state, the first author's name and the description check into the
 * follow-button data. The button is visible when a description exists or when the state is None.
 * For example, NotSubscribed with no description gives not visible, and None with no description
 * gives visible with the temporarily-hidden flag set.
 */
private fun toAuthorSubscriptionViewData(
    authorSubscriptionState: SubscriptionState,
    authorViewData: AuthorNameViewData?,
    hasNoAuthorDescription: Boolean,
    showAuthorSubscriptionCoachmark: Boolean
): HeaderAuthorSubscriptionViewData {
    // None is the only state that sets the temporarily-hidden flag, and the same flag forces the
    // visibility expression below to true.
    val hasSubscriptionButtonTemporarilyHidden = authorSubscriptionState is SubscriptionState.None

    return HeaderAuthorSubscriptionViewData(
        authorName = authorViewData?.authorName,
        headerAuthorSubscriptionState = getAuthorSubscriptionState(authorSubscriptionState),
        authorSubscriptionCoachmarkState = getAuthorSubscriptionCoachmarkState(
            authorSubscriptionState = authorSubscriptionState,
            showAuthorSubscriptionCoachmark = showAuthorSubscriptionCoachmark
        ),
        hasSubscriptionButtonTemporarilyHidden = hasSubscriptionButtonTemporarilyHidden,
        isAuthorSubscriptionButtonVisible = !hasNoAuthorDescription || hasSubscriptionButtonTemporarilyHidden
    )
}

/**
 * Converts the push-domain state into the header's state and carries the subscription `id` over
 * for Subscribed and NotSubscribed.
 */
private fun getAuthorSubscriptionState(authorSubscriptionState: SubscriptionState): HeaderAuthorSubscriptionState =
    when (authorSubscriptionState) {
        is SubscriptionState.Subscribed -> HeaderAuthorSubscriptionState.Subscribed(authorSubscriptionState.id)
        is SubscriptionState.NotSubscribed -> HeaderAuthorSubscriptionState.NotSubscribed(authorSubscriptionState.id)
        SubscriptionState.None -> HeaderAuthorSubscriptionState.None
    }

/**
 * The coachmark is shown only when the caller asks for it and a subscription state other than None
 * exists. Its texts come from string resources and its width is fixed at 288 dp.
 */
private fun getAuthorSubscriptionCoachmarkState(
    authorSubscriptionState: SubscriptionState,
    showAuthorSubscriptionCoachmark: Boolean
): AuthorSubscriptionCoachmarkState =
    if (showAuthorSubscriptionCoachmark && authorSubscriptionState !is SubscriptionState.None)
        AuthorSubscriptionCoachmarkState.Show(
            CoachmarkViewData(
                descriptionText = ResourceString(R.string.Coachmark_description_initialText),
                tapTargetHighlightContentDescription = ResourceString(R.string.Article_coachmark_followableAuthorIcon_description),
                contentDescription = ResourceString(R.string.Coachmark_close_icon_contentDescription),
                onDismissedDescription = ResourceString(R.string.Coachmark_close_icon_onDismissedDescription),
                width = 288.dp,
            )
        )
    else
        AuthorSubscriptionCoachmarkState.Hide

/**
 * Used for author names of most brands and for Parool's date and image-credit color.
 */
private val defaultBylineTextColor: RawColor = RawColor(
    lightThemeColor = AppLightColors.neutral_1000,
    darkThemeColor = AppDarkColors.neutral_1000
)

/**
 * Builds one name entry per profile in the same order. Both parts present gives "first last", for
 * example "A" and "B" become "A B". A last name alone gives just that, and otherwise the first
 * name or an empty string is used.
 */
private fun List<AuthorProfile>.toViewData(type: ArticleType): List<AuthorNameViewData> =
    map { authorProfile ->
        val authorName = when {
            !authorProfile.firstName.isNullOrEmpty() && !authorProfile.lastName.isNullOrEmpty() -> {
                "${authorProfile.firstName} ${authorProfile.lastName}"
            }

            // This case is reached only when the first name is null or empty, because the first
            // case already covers both parts being present.
            !authorProfile.lastName.isNullOrEmpty() -> {
                authorProfile.lastName
            }

            else -> {
                authorProfile.firstName.orEmpty()
            }
        }
        // A null `urlPath` becomes an empty string, so each name entry always has a non-null path.
        AuthorNameViewData(
            authorName = StyleableViewDataString(
                RawString(authorName),
                type.toAuthorNameStyle(),
                type.brand.toAuthorTextColor(),
            ),
            urlPath = authorProfile.urlPath.orEmpty(),
        )
    }

/**
 * `createAuthorBylineViewData` calls this with "," and "en", giving both separators the type's
 * separator style and no explicit color.
 */
private fun createAuthorSeparator(type: ArticleType, separator: String): StyleableViewDataString =
    StyleableViewDataString(RawString(separator), type.toAuthorSeparatorStyle())

/**
 * Credits are shown only for Libelle and Margriet, only for non-column articles, and only when the
 * image has credits. The resource label and the credit text are joined with a single space.
 */
private fun Image?.toImageCreditsViewData(type: ArticleType): StyleableViewDataString? {
    val credits = this?.credits
    return if (credits != null && type !is ArticleType.Column) {
        when (type.brand) {
            ArticleBrand.DeMorgen,
            ArticleBrand.Humo,
            ArticleBrand.Neutral,
            ArticleBrand.Parool,
            ArticleBrand.Trouw,
            ArticleBrand.Volkskrant -> {
                null
            }

            ArticleBrand.Libelle,
            ArticleBrand.Margriet -> {
                StyleableViewDataString(
                    MultiString(
                        separator = " ",
                        values = listOf(
                            ResourceString(R.string.ArticleDetail_author_imageCredit),
                            RawString(credits)
                        )
                    ),
                    type.brand.getBylineParagraphTextStyle(),
                    type.brand.toImageCreditsTextColor()
                )
            }
        }
    } else {
        null
    }
}

/**
 * Always returns a value. A null publication date gives an empty string rather than a null result.
 */
private fun ArticleType.toDateContentViewData(publicationDate: String?): StyleableViewDataString {
    // Columns, and any Libelle or Margriet article, show the date without a time. Every other
    // combination also shows the time.
    val publicationDateDisplayName: String = when {
        this is ArticleType.Column ||
                brand == ArticleBrand.Libelle ||
                brand == ArticleBrand.Margriet -> {
            publicationDate?.let { DateTimeUtil.toDayInMonthAndYear(it) }.orEmpty()
        }

        else -> {
            publicationDate?.let { DateTimeUtil.toDayInMonthAndYearWithTime(it) }.orEmpty()
        }
    }

    return StyleableViewDataString(
        RawString(publicationDateDisplayName),
        brand.getBylineParagraphTextStyle(),
        brand.toDateTextColor(),
    )
}

/**
 * A null, empty or whitespace-only description gives null. Through `hasNoAuthorDescription`, that
 * null hides the subscription button unless the state is None.
 */
private fun AuthorByline?.toDescriptionViewData(brand: ArticleBrand): StyleableViewDataString? =
    this?.description?.takeIf { it.isNotBlank() }?.let {
        StyleableViewDataString(RawString(it), brand.getBylineParagraphTextStyle())
    }

/**
 * Basic, Luxury and Column spacing depends on the brand, while Overlay articles use one spacing
 * pair for every brand.
 */
private fun ArticleType.toBottomSpacing(): ResponsiveSpacing =
    when (this) {
        is ArticleType.Basic -> toBasicBottomSpacing()
        is ArticleType.Luxury -> toLuxuryBottomSpacing()
        is ArticleType.Column -> toColumnBottomSpacing()
        is ArticleType.Overlay -> ResponsiveSpacing(Spacing.x300, Spacing.x400)
    }

private fun ArticleType.toBasicBottomSpacing(): ResponsiveSpacing =
    when (brand) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Trouw,
        ArticleBrand.Libelle -> ResponsiveSpacing(Spacing.x400, Spacing.x500)

        ArticleBrand.Humo -> ResponsiveSpacing(Spacing.x300, Spacing.x400)

        ArticleBrand.Margriet,
        ArticleBrand.Parool,
        ArticleBrand.Volkskrant,
        ArticleBrand.Neutral -> ResponsiveSpacing(Spacing.x250, Spacing.x300)
    }

private fun ArticleType.toLuxuryBottomSpacing(): ResponsiveSpacing =
    when (brand) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Humo,
        ArticleBrand.Parool,
        ArticleBrand.Volkskrant,
        ArticleBrand.Neutral -> ResponsiveSpacing(Spacing.x400, Spacing.x500)

        ArticleBrand.Margriet,
        ArticleBrand.Trouw -> ResponsiveSpacing(Spacing.x250, Spacing.x300)

        // Libelle luxury passes a single spacing value, while every other case here passes two.
        ArticleBrand.Libelle -> ResponsiveSpacing(Spacing.x400)
    }

/**
 * All column brands share the second value, `Spacing.x500`, and differ only in the first value.
 */
private fun ArticleType.toColumnBottomSpacing(): ResponsiveSpacing =
    when (brand) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Parool,
        ArticleBrand.Trouw,
        ArticleBrand.Volkskrant,
        ArticleBrand.Neutral -> ResponsiveSpacing(Spacing.x250, Spacing.x500)

        ArticleBrand.Humo,
        ArticleBrand.Libelle,
        ArticleBrand.Margriet -> ResponsiveSpacing(Spacing.x400, Spacing.x500)
    }

/**
 * Only DeMorgen and Parool get their own author color. Parool uses shade 600 in light theme and
 * 500 in dark theme, and all other brands use `defaultBylineTextColor`.
 */
private fun ArticleBrand.toAuthorTextColor(): ViewDataColor =
    when (this) {
        ArticleBrand.DeMorgen -> RawColor(
            lightThemeColor = AppLightColors.crimson700,
            darkThemeColor = AppDarkColors.crimson700,
        )

        ArticleBrand.Parool -> RawColor(
            lightThemeColor = AppLightColors.alizaranCrimson600,
            darkThemeColor = AppDarkColors.alizaranCrimson500,
        )

        ArticleBrand.Volkskrant,
        ArticleBrand.Humo,
        ArticleBrand.Libelle,
        ArticleBrand.Margriet,
        ArticleBrand.Trouw,
        ArticleBrand.Neutral -> defaultBylineTextColor
    }

/**
 * Image credits reuse the date color, so changing one color also changes the other.
 */
private fun ArticleBrand.toImageCreditsTextColor(): ViewDataColor = toDateTextColor()

/**
 * Parool is the only brand whose date uses `defaultBylineTextColor` (`neutral_1000`); the rest use
 * `neutral_900`.
 */
private fun ArticleBrand.toDateTextColor(): ViewDataColor =
    when (this) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Volkskrant,
        ArticleBrand.Humo,
        ArticleBrand.Libelle,
        ArticleBrand.Margriet,
        ArticleBrand.Trouw,
        ArticleBrand.Neutral -> RawColor(
            lightThemeColor = AppLightColors.neutral_900,
            darkThemeColor = AppDarkColors.neutral_900,
        )

        ArticleBrand.Parool -> defaultBylineTextColor
    }

/**
 * Only Libelle and Margriet get a divider. Margriet always gets a plain line, columns included,
 * and every other brand gets none.
 */
private fun toBottomDivider(type: ArticleType): BylineBottomDivider =
    when (type.brand) {
        ArticleBrand.DeMorgen,
        ArticleBrand.Humo,
        ArticleBrand.Parool,
        ArticleBrand.Trouw,
        ArticleBrand.Volkskrant,
        ArticleBrand.Neutral,
            -> BylineBottomDivider.None
        // Libelle varies the divider by type. Basic and Overlay get the cropped slashes drawable,
        // Luxury gets the uncropped luxury drawable, and Column gets none.
        ArticleBrand.Libelle -> when (type) {
            is ArticleType.Basic,
            is ArticleType.Overlay
            -> BylineBottomDivider.Decorator(
                resource = R.drawable.byline_bottom_divider_slashes,
                crop = true,
            )

            is ArticleType.Luxury -> BylineBottomDivider.Decorator(
                resource = R.drawable.byline_bottom_divider_luxury,
                crop = false,
            )

            is ArticleType.Column -> BylineBottomDivider.None
        }

        ArticleBrand.Margriet -> BylineBottomDivider.Line
    }
