/*
 * Helpers that turn a header item's horizontal alignment into the matching Compose alignment,
 * arrangement and text-align values. They also provide the padding and click modifiers used around
 * author bylines. Each alignment helper treats Center as centred and every other value, FullWidth
 * included, as start.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.article.model.header.AuthorNameViewData
import nl.pellatix.edition.article.model.header.HeaderAuthorSubscriptionState
import nl.pellatix.edition.article.model.header.HeaderItemHorizontalAlignment
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

internal fun HeaderItemHorizontalAlignment.toHorizontalAlignment(): Alignment.Horizontal =
    if (this == HeaderItemHorizontalAlignment.Center) Alignment.CenterHorizontally else Alignment.Start

/**
 * Used for rows, where Center groups the children in the middle rather than spreading them out.
 */
internal fun HeaderItemHorizontalAlignment.toHorizontalArrangement(): Arrangement.Horizontal =
    if (this == HeaderItemHorizontalAlignment.Center) Arrangement.Center else Arrangement.Start

internal fun HeaderItemHorizontalAlignment.toTextAlign(): TextAlign =
    if (this == HeaderItemHorizontalAlignment.Center) TextAlign.Center else TextAlign.Start

/**
 * Both results anchor to the top, so content of differing heights lines up along its top edge.
 */
internal fun HeaderItemHorizontalAlignment.toContentAlignment(): Alignment =
    if (this == HeaderItemHorizontalAlignment.Center) Alignment.TopCenter else Alignment.TopStart

/** Room above the names where no follow button gives the row its height. */
internal fun Modifier.authorProfilePaddingModifier(): Modifier = padding(top = Spacing.x100)

/**
 * Uses the same x100 top padding as the profile padding.
 */
internal fun Modifier.authorDescriptionPaddingModifier(): Modifier = padding(top = Spacing.x100)

/**
 * Also x100 on top, so the description, date and names are spaced evenly.
 */
internal fun Modifier.authorDateTimePaddingModifier(): Modifier = padding(top = Spacing.x100)

/** A tap on an author's name opens the author's page. */
@Suppress("UNUSED_PARAMETER")
internal fun Modifier.authorLinkModifier(
    onAuthorClick: (HeaderAuthorSubscriptionState, String) -> Unit,
    authorName: String,
    author: AuthorNameViewData,
): Modifier = clickableWithBounce { onAuthorClick(HeaderAuthorSubscriptionState.None, author.urlPath) }
