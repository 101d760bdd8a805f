/*
 * Builds the bookmark screen's two placeholder states: one shown when there are no bookmarks, and
 * one asking the user to log in through a button whose click handler the caller supplies. Both put
 * a top-aligned, horizontally centred column inside BookmarkBox and begin with BookmarkingIcon, a
 * circular badge. A markdown-rendered label and a centred title, both taken from string resources,
 * follow the badge. The two states differ only in their strings and the login button.
 */
package nl.pellatix.edition.bookmark.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.bookmark.onboarding.styles.BookmarkOnboardingStyles
import nl.pellatix.edition.feature.bookmark.R
import nl.pellatix.edition.feature.component.style.markdown
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.ui.icon.dpg

@Composable
fun BookmarksEmptyContent() {
    BookmarkBox {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BookmarkingIcon()
            // The header string goes through markdown, so markup in the resource is rendered as
            // styled text, while the title below is shown as plain text.
            Text(
                text = markdown(stringResource(R.string.Bookmarks_empty_header)),
                modifier = Modifier.padding(bottom = 16.dp),
                style = BookmarkOnboardingStyles.labelTextStyle,
            )
            // Only the title sets TextAlign.Center, so a title that wraps keeps every line centred
            // and not just the block.
            Text(
                text = stringResource(R.string.Bookmarks_empty_title),
                modifier = Modifier.padding(bottom = 40.dp),
                textAlign = TextAlign.Center,
                style = BookmarkOnboardingStyles.titleTextStyle,
            )
        }
    }
}

@Composable
internal fun BookmarksLoginRequiredContent(onLoginClick: () -> Unit) {
    BookmarkBox {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BookmarkingIcon()
            Text(
                text = markdown(stringResource(R.string.Bookmarks_onboarding_header)),
                modifier = Modifier.padding(bottom = 16.dp),
                style = BookmarkOnboardingStyles.labelTextStyle,
            )
            Text(
                text = stringResource(R.string.Bookmarks_onboarding_title),
                modifier = Modifier.padding(bottom = 40.dp),
                textAlign = TextAlign.Center,
                style = BookmarkOnboardingStyles.titleTextStyle,
            )
            // Clicks go straight to onLoginClick, and this composable does nothing else on click.
            PrimaryButton(
                text = stringResource(R.string.Bookmarks_onboarding_loginButtonTitle),
                onClick = onLoginClick,
            )
        }
    }
}

// Full-width container that centers the content within the restricted content width.
@Composable
fun BookmarkBox(content: @Composable BoxScope.() -> Unit) {
    // The outer box takes the full width and centres the narrower inner box within it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Padding comes after restrictedContentWidth in the chain, so the 40 dp side margins sit
        // inside the restricted width and do not add to it.
        Box(
            modifier = Modifier
                .restrictedContentWidth(false)
                .padding(horizontal = 40.dp),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }
}

@Composable
fun BookmarkingIcon(
    modifier: Modifier = Modifier,
) {
    // Padding comes before size, so the 40 dp bottom gap lies outside the 120 dp circle.
    // Background comes after size, so only the circle is filled.
    Box(
        modifier = modifier
            .padding(bottom = 40.dp)
            .size(120.dp)
            .background(BookmarkOnboardingStyles.topIconBackgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services. The
        // 48 dp glyph is centred in the 120 dp circle, leaving 36 dp on each side.
        Icon(
            painter = painterResource(id = Icons.dpg.bookmark_filled),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = BookmarkOnboardingStyles.topIconTintColor,
        )
    }
}
