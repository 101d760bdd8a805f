/*
 * Renders a push-notification subscription box in Compose: a heading block with title and
 * description, an optional permission link row, and a wrapping row of category items. PushBox
 * reads everything from PushBoxViewData and passes category taps to onClick and link taps to
 * onLinkClick, while each private helper takes one slice of that view data. The drawBrackets flag
 * decides both whether hooks are drawn behind the box and which padding the content column gets.
 * Sizes and text styles are resolved against AppTheme.size during composition.
 */
package nl.pellatix.edition.push.ui.box.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.pellatix.edition.push.domain.model.Category
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.domain.model.Section
import nl.pellatix.edition.push.ui.box.PushBoxItemViewData
import nl.pellatix.edition.push.ui.box.PushBoxLinkViewState
import nl.pellatix.edition.push.ui.box.PushBoxTitleViewData
import nl.pellatix.edition.push.ui.box.PushBoxViewData
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.modifier.conditional
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.pushbox.model.PushBox
import nl.pellatix.pushbox.model.PushBoxCategory
import nl.pellatix.ui.compose.decoration.drawBackgroundHooks
import nl.pellatix.ui.icon.link_redirection

/**
 * Shared by the description and link row as top padding, and by the link row as the gap between
 * its text and icon.
 */
val verticalSpacing = Spacing.x150

/**
 * Top-level constant holding five categories with ids id1 to id5.
 */
val pushBox = PushBox(
    title = "Blijf op de hoogte",
    description = "Volg rubrieken en ontvang een melding van de meest recente artikelen.",
    pushCategories = listOf(
        PushBoxCategory("id1", "News"),
        PushBoxCategory("id2", "Wellbeing"),
        PushBoxCategory("id3", "Some very important"),
        PushBoxCategory("id4", "Dell"),
        PushBoxCategory("id5", "Overslaan"),
    ),
)

/**
 * One section whose five categories reuse the ids and titles of pushBox; the third argument is
 * true only for id3 and id4.
 */
val pushSections = PushSections(
    sections = listOf(
        Section(
            id = "section1", title = "Section 1",
            categories = listOf(
                Category("id1", "News", "News summary", false, true),
                Category("id2", "Wellbeing", "Wellbeing summary", false, true),
                Category("id3", "Some very important", "Some very important summary", true, true),
                Category("id4", "Dell", "Dell summary", true, true),
                Category("id5", "Overslaan", "Overslaan summary", false, true),
            ),

            )
    )
)

@Composable
public fun PushBox(
    modifier: Modifier = Modifier,
    pushBoxViewData: PushBoxViewData,
    onClick: (PushBoxItemViewData) -> Unit,
    onLinkClick: () -> Unit = {},
) {
    // Read once so the background hooks and the column padding below always follow the same flag.
    val drawBrackets = pushBoxViewData.drawBrackets
    val color = AppTheme.colors.textPrimary

    Box(
        modifier = modifier
            .conditional(drawBrackets) {
                // The draw lambda does not run in composition, so the theme colour it uses is read
                // beforehand into color.
                drawBehind {
                    drawBackgroundHooks(color)
                }
            },

        contentAlignment = Alignment.TopStart,
    ) {
        // The two conditional paddings are mutually exclusive: with brackets the content is inset
        // by x200 horizontally and x300 vertically inside the hooks, and without brackets it only
        // gets x200 below.
        Column(
            modifier = Modifier
                .conditional(drawBrackets) { padding(horizontal = Spacing.x200, vertical = Spacing.x300) }
                .conditional(!drawBrackets) { padding(bottom = Spacing.x200) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title and description joined as "title, description" so a screen reader announces
            // the whole heading block in one pass.
            val contentDescription: String =
                "${pushBoxViewData.title.title.text()}, ${pushBoxViewData.description.text()}"
            Column(
                modifier = Modifier
                    .clearAndSetSemantics {
                        heading()
                        this.contentDescription = contentDescription
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PushBoxTitle(
                    data = pushBoxViewData.title,
                )

                Text(
                    modifier = Modifier
                        .padding(top = verticalSpacing),
                    text = pushBoxViewData.description.text(),
                    style = pushBoxViewData.description.style.get(AppTheme.size),
                    color = MaterialTheme.colorScheme.onBackground,
                )
            }

            // Composes nothing when the link state is Hidden.
            GetPermissionMessage(
                data = pushBoxViewData.linkViewState,
                onLinkClick = onLinkClick
            )

            CategoryItems(
                items = pushBoxViewData.items,
                onCategoryClick = onClick
            )
        }
    }
}

@Composable
private fun GetPermissionMessage(
    data: PushBoxLinkViewState,
    onLinkClick: () -> Unit
) {
    // Hidden returns before any layout, so it adds no spacing; only Shown draws the row.
    when (data) {
        is PushBoxLinkViewState.Hidden -> return
        is PushBoxLinkViewState.Shown -> {
            val linkText = data.linkText.text()
            Row(
                modifier = Modifier
                    .padding(top = verticalSpacing)
                    .clickableWithBounce(
                        onClick = { onLinkClick() },
                    )
                    .clearAndSetSemantics {
                        this.role = Role.Button
                        this.contentDescription = linkText
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = linkText,
                    style = data.linkText.style.get(AppTheme.size),
                    color = data.linkText.color?.invoke()
                        ?: MaterialTheme.colorScheme.error
                )

                Spacer(modifier = Modifier.width(verticalSpacing))

                Icon(
                    modifier = Modifier.size(Spacing.x150),
                    painter = painterResource(Icons.link_redirection),
                    contentDescription = null,
                    tint = data.iconTint.invoke(),
                )
            }
        }
    }
}

@Composable
private fun PushBoxTitle(
    data: PushBoxTitleViewData,
) {
    // Top padding comes from the view data and depends on the current screen size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = data.topPadding.get(AppTheme.size)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = data.title.text(),
            style = data.title.style.get(AppTheme.size),
            color = data.title.color?.invoke()
                ?: MaterialTheme.colorScheme.onBackground,
        )

        // The divider fills the rest of the row after the title: x100 start padding, Size.x0125
        // height, shifted down by x125 so it sits below the row's vertical centre.
        if (data.hasDivider) {
            Box(
                modifier = Modifier
                    .offset(y = Spacing.x125)
                    .padding(start = Spacing.x100)
                    .background(AppTheme.colors.textPrimary)
                    .fillMaxWidth()
                    .height(Size.x0125)
            )
        }
    }

    // Drawn below the title row rather than inside it, so it spans the full width under both the
    // title and any divider.
    TitleUnderline(data.underlineWidth.get(AppTheme.size))
}

@Composable
private fun TitleUnderline(
    thickness: Dp,
) {
    // A thickness of zero or less draws nothing, so a screen size with no underline leaves no gap.
    if (thickness > 0.dp) {
        Box(
            modifier = Modifier
                .height(thickness)
                .fillMaxWidth()
                .background(AppTheme.colors.textPrimary)
        )
    }
}

@Composable
private fun CategoryItems(
    items: List<PushBoxItemViewData>,
    onCategoryClick: (PushBoxItemViewData) -> Unit
) {
    // Items wrap onto new lines when they don't fit the width; the same onCategoryClick is passed
    // to every PushBoxItem, in list order.
    FlowRow(
        modifier = Modifier
            .padding(top = Spacing.x050)
            .fillMaxWidth()
    ) {
        items.forEach { item ->
            PushBoxItem(
                item = item,
                onClick = onCategoryClick,
            )
        }
    }
}
