/*
 * An onboarding welcome screen in Jetpack Compose. A Scaffold shows a toolbar with a logo image
 * and the view data's decoration. Below it sit a fixed top gap, a content area that takes the
 * remaining height, and a primary button that calls onClick. The content area draws, in order:
 * optional top decor, the welcome image with an optional circular frame, an optional title, the
 * HTML intro as plain text, then mid and bottom decor. Every None variant renders nothing.
 */
package nl.pellatix.edition.ui.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.onboarding.ImageFrame
import nl.pellatix.edition.ui.onboarding.OnboardingWelcomeViewData
import nl.pellatix.edition.ui.onboarding.WelcomeImage
import nl.pellatix.edition.ui.onboarding.WelcomeScreenDecor
import nl.pellatix.edition.ui.onboarding.WelcomeScreenTitle
import nl.pellatix.ui.icon.DpgIcons

@Composable
fun OnboardingWelcomeScreen(
    viewData: OnboardingWelcomeViewData,
    onClick: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            Toolbar(
                ToolbarViewData(
                    content = ToolbarViewData.Content.Image(
                        drawable = DpgIcons.logo.logoLargeDrawableAlt,
                    ),
                    decoration = viewData.toolbarDecoration
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier.height(Size.x400)
            )
            // The weight(1f) gives the content all height left after the spacer and button, so the
            // button stays pinned to the bottom of the column.
            OnboardingWelcomeContent(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                data = viewData
            )
            PrimaryButton(
                modifier = Modifier
                    .restrictedContentWidth(false, 343)
                    .padding(vertical = Spacing.x200),
                text = viewData.confirmButtonText(),
                onClick = onClick
            )
        }
    }
}

@Composable
fun WelcomeImage(
    image: WelcomeImage,
) {
    Box(contentAlignment = Alignment.Center) {
        // Box stacks children in call order, so the ellipse drawable is drawn first and sits
        // centred behind the welcome image.
        when (val imageFrame = image.frame) {
            is ImageFrame.Circle -> {
                Image(
                    painter = painterResource(R.drawable.ellipse),
                    contentDescription = null,
                )
            }

            ImageFrame.None -> Unit
        }
        // A null size leaves the image at its intrinsic size. Otherwise the size is resolved for
        // the current screen size through get.
        val imageSize = image.size?.get()
        Image(
            painter = painterResource(image.res),
            contentDescription = image.description(),
            modifier = Modifier.conditional(imageSize != null) { size(imageSize!!) }
        )
    }
}

@Composable
fun OnboardingWelcomeContent(
    modifier: Modifier = Modifier,
    data: OnboardingWelcomeViewData
) {
    val text = data.intro.text()
    // This parse runs on every recomposition. Only annotatedString is remembered, keyed on the raw
    // text.
    val htmlStyledText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val annotatedString = remember(text) {
        buildAnnotatedString {
            // toString keeps only the characters, so spans produced from the HTML tags are
            // dropped. The Text below shows unstyled text.
            append(htmlStyledText.toString())
        }
    }
    LazyColumn(
        modifier = modifier
            .clearAndSetSemantics {
                contentDescription = htmlStyledText.toString()
            }
            .padding(
                horizontal = Spacing.x300,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // All content lives in a single lazy item. The list scrolls it when it is taller than the
        // available height. verticalArrangement.Center centres it when it is shorter.
        items(1) {
            WelcomeDecorElement(decor = data.topDecor)
            WelcomeImage(image = data.image)
            when (val title = data.title) {
                WelcomeScreenTitle.None -> Unit
                is WelcomeScreenTitle.Title -> {
                    // The title's style is picked from its style table using the current
                    // AppTheme.size.
                    Text(
                        text = title.title.text(),
                        modifier = Modifier.padding(
                            top = Spacing.x250,
                            bottom = Spacing.x025,
                        ),
                        textAlign = TextAlign.Center,
                        style = title.title.style.get(AppTheme.size),
                    )
                }
            }
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(top = Spacing.x300)
                    .restrictedContentWidth(maxWidth = 343),
                textAlign = TextAlign.Center,
                style = data.intro.style.get(AppTheme.size),
            )
            // The top padding reaches the mid decor only when it is an Image. For None the
            // modifier is ignored and no space is added.
            WelcomeDecorElement(modifier = Modifier.padding(top = Spacing.x150), decor = data.midDecor)
            WelcomeDecorElement(decor = data.bottomDecor)
        }
    }
}

@Composable
fun WelcomeDecorElement(
    modifier: Modifier = Modifier,
    decor: WelcomeScreenDecor,
) {
    when (decor) {
        is WelcomeScreenDecor.Image -> {
            // Decor images pass a null contentDescription, so they are treated as purely
            // decorative.
            Image(
                modifier = modifier,
                painter = painterResource(decor.res),
                contentDescription = null,
            )
        }

        WelcomeScreenDecor.None -> Unit
    }
}
