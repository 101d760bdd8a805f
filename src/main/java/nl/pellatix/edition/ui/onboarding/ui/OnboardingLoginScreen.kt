/*
 * Renders an onboarding screen that lists login benefits above a confirm button, with an optional
 * toolbar that can carry a skip action. OnboardingLoginScreen takes one view-data object and two
 * click callbacks. The top bar appears only when showToolbar is set, and the skip button appears
 * only in the Shown state. The body stacks a scrollable benefits list above the confirm button.
 * Clicks are passed straight to the callbacks, so the screen keeps no state of its own.
 */
package nl.pellatix.edition.ui.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.R
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.ui.components.button.PrimaryButton
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.compose.andInDarkMode
import nl.pellatix.edition.ui.onboarding.BenefitViewData
import nl.pellatix.edition.ui.onboarding.OnboardingLoginInformationViewData
import nl.pellatix.edition.ui.onboarding.SkipButtonViewState
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * Every visible value is read from viewData, so the content changes only when this is recomposed
 * with new data.
 */
@Composable
fun OnboardingLoginScreen(
    viewData: OnboardingLoginInformationViewData,
    onSkipButtonClick: () -> Unit,
    onConfirmButtonClick: () -> Unit,
) {
    // systemBarsPadding wraps the whole Scaffold, so the top bar and the body are both inset from
    // the system bars.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            if (viewData.showToolbar) {
                Toolbar(
                    ToolbarViewData(
                        content = getToolbarContent(),
                        actions = ToolbarViewData.Actions.Custom {
                            // Binding the property to a local lets the when smart-cast it to Shown
                            // and read its text; Hidden renders nothing, leaving the toolbar with
                            // only its logo content.
                            when (val skipLoginButton = viewData.skipLoginButton) {
                                is SkipButtonViewState.Shown -> {
                                    SkipButton(
                                        text = skipLoginButton.text,
                                        onClick = onSkipButtonClick,
                                    )
                                }

                                is SkipButtonViewState.Hidden -> {
                                }
                            }
                        }
                    )
                )
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the list all the height left over once the button is measured,
                // so a long list scrolls while the button stays visible below it.
                OnboardingLoginBenefitsContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    data = viewData
                )
                // Uses the same 343 width limit as the benefit rows, so the button lines up with
                // the list on wide screens.
                PrimaryButton(
                    modifier = Modifier
                        .restrictedContentWidth(false, 343)
                        .padding(vertical = Spacing.x200),
                    text = viewData.confirmButton.text(),
                    enabled = viewData.confirmButton.isEnabled,
                    onClick = onConfirmButtonClick
                )
            }
        }
    )
}

@Composable
fun BenefitItem(data: BenefitViewData) {
    // The string is resolved once and used for both the visible text and the row's description, so
    // the two cannot differ.
    val description = data.text.text()
    // clearAndSetSemantics drops the children's semantics, so a screen reader announces the row as
    // one node that reads only the description.
    Row(
        modifier = Modifier
            .padding(top = Spacing.x200)
            .restrictedContentWidth(maxWidth = 343)
            .clearAndSetSemantics {
                contentDescription = description
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with a null description, because the row's semantics already
        // carry the text.
        Icon(
            painter = painterResource(data.image),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onBackground
        )
        // The style variant is chosen by AppTheme.size, so the same view data can yield different
        // typography per screen size.
        Text(
            modifier = Modifier.padding(start = Spacing.x200),
            text = description,
            color = MaterialTheme.colorScheme.onBackground,
            style = data.text.style.get(AppTheme.size)
        )
    }
}

/**
 * Builds toolbar image content from a pair of logo drawables combined through andInDarkMode; it is
 * called from the top bar during composition.
 */
@Composable
fun getToolbarContent() =
    ToolbarViewData.Content.Image(
        drawable = R.drawable.logo_dpg_account.andInDarkMode(
            R.drawable.logo_dpg_account_night
        )
    )

@Composable
fun SkipButton(
    text: ViewDataString,
    onClick: () -> Unit
) {
    // clickableWithRipple comes before the paddings, so the ripple and touch area include the
    // padded space; Role.Button makes accessibility services announce it as a button.
    Text(
        modifier = Modifier
            .clickableWithRipple(
                role = Role.Button,
            ) {
                onClick()
            }
            .padding(end = Spacing.x200)
            .padding(vertical = Spacing.x100),
        text = text(),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = FontSize.x90,
    )
}

@Composable
fun OnboardingLoginBenefitsContent(
    modifier: Modifier = Modifier,
    data: OnboardingLoginInformationViewData
) {
    LazyColumn(
        modifier = modifier.padding(horizontal = Spacing.x300),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A single lazy item holds all the content, so the column scrolls as one block and the
        // benefits are not lazily recycled.
        items(1) {
            val imageDescription = data.image.contentDescription()
            // The description is set through the semantics modifier, so the painter parameter
            // stays null; when tint is null, no color filter is applied.
            Image(
                modifier = Modifier
                    .semantics { contentDescription = imageDescription }
                    .padding(top = Spacing.x400),
                painter = painterResource(data.image.imageRes),
                colorFilter = data.image.tint?.let { ColorFilter.tint(it()) },
                contentDescription = null,
            )
            // heading() lets screen-reader users jump straight to this title.
            Text(
                modifier = Modifier
                    .padding(top = Spacing.x400)
                    .semantics { heading() },
                text = data.header.text(),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = data.header.style.get(AppTheme.size)
            )
            Text(
                modifier = Modifier.padding(top = Spacing.x200),
                text = data.subHeader.text(),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = data.subHeader.style.get(AppTheme.size)
            )
            Spacer(Modifier.height(Size.x200))
            // An empty benefits list leaves only the spacer after the subheader.
            data.benefits.forEach { benefit -> BenefitItem(benefit) }
        }
    }
}
