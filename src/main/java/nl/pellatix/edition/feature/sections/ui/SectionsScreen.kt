/*
 * Renders the sections list screen with Jetpack Compose. SectionsScreen gets a Hilt view model and
 * collects its toolbar, sections and featured-sections states with lifecycle awareness. It passes
 * those states and the view model's callbacks down to stateless composables. SectionsView picks
 * loading, error or list content from the sections state alone, and it places the featured block
 * at the top of the list only after sections succeed. FeaturedSectionsView keeps one saveable flag
 * that hides the review banner once closed, while SectionItem recurses through subsections and
 * indents each level by 16 dp. Events from the view model's navigateEvent flow are forwarded to
 * the caller's onNavigationEvent.
 */
package nl.pellatix.edition.feature.sections.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feature.sections.SectionsViewModel
import nl.pellatix.edition.feature.sections.mapper.mapToToolbarViewData
import nl.pellatix.edition.feature.sections.model.FeaturedItem
import nl.pellatix.edition.feature.sections.model.FeaturedItemViewData
import nl.pellatix.edition.feature.sections.model.FeaturedSectionsViewState
import nl.pellatix.edition.feature.sections.model.SectionHeaderViewData
import nl.pellatix.edition.feature.sections.model.SectionViewData
import nl.pellatix.edition.feature.sections.model.SectionsToolbarViewData
import nl.pellatix.edition.feature.sections.model.SectionsViewState
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.review.ReviewBanner
import nl.pellatix.edition.review.ReviewSource
import nl.pellatix.edition.sections.R
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.modifier.clickableWithRipple
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.screensize.get
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ApplySystemBarColors
import nl.pellatix.edition.ui.components.system.colors.defaultTextColor
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun SectionsScreen(puzzlesTitle: String, onNavigationEvent: (NavigationEvent) -> Unit) {
    val viewModel: SectionsViewModel = hiltViewModel()
    val toolBarViewData by viewModel.toolBarViewData.collectAsStateWithLifecycle()
    val sectionsViewState by viewModel.sectionsViewState.collectAsStateWithLifecycle()
    val featuredSectionsViewState by viewModel.featuredSectionsViewState.collectAsStateWithLifecycle()
    // The status bar takes the toolbar's color while the navigation bar uses the theme background,
    // so the status bar follows any change in the collected toolbar data on recomposition.
    val statusBarColor = toolBarViewData.statusBarColor()
    val statusBarBackgroundColor = MaterialTheme.colorScheme.background
    ApplySystemBarColors(
        statusBarColor = statusBarColor,
        navigationBarColor = statusBarBackgroundColor,
    )

    // Keyed on Unit, the collection starts once when the screen enters composition and runs until
    // it leaves. A recomposition with a new onNavigationEvent lambda does not restart it, so the
    // lambda captured first is the one invoked.
    LaunchedEffect(Unit) {
        viewModel.navigateEvent.collect(onNavigationEvent)
    }

    // The second argument is an empty callback, so screen-view tracking is the only work done
    // here.
    ScreenViewTrackingHandler(trackScreenView = { viewModel.onScreenView() }, {})

    // The Scaffold padding becomes the LazyColumn's content padding, so the first and last list
    // items stay clear of the toolbar area.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SectionToolbar(
                toolBarViewData,
                viewModel::onBackClick,
            ) { viewModel.onAppSettingsClick() }
        },
    ) { scaffoldPadding ->
        SectionsView(
            sectionsViewState = sectionsViewState,
            featuredSectionsViewState = featuredSectionsViewState,
            puzzlesTitle = puzzlesTitle,
            padding = scaffoldPadding,
            openSection = viewModel::navigateToSection,
            openFeaturedItem = viewModel::navigateToFeatureItem,
            openReviewDialog = viewModel::openReviewDialog,
            onRetry = viewModel::onRetrySectionsAndFeatureSections,
        )
    }
}

@Composable
private fun SectionsView(
    sectionsViewState: SectionsViewState,
    featuredSectionsViewState: FeaturedSectionsViewState,
    puzzlesTitle: String,
    openSection: (SectionViewData) -> Unit,
    openFeaturedItem: (FeaturedItem, String, String) -> Unit,
    openReviewDialog: (ReviewSource) -> Unit,
    onRetry: () -> Unit,
    padding: PaddingValues,
) {
    // Only the sections state chooses the branch, and the featured state is ignored during Loading
    // and Error. Featured content therefore never shows without a successful sections load.
    when (sectionsViewState) {
        is SectionsViewState.Loading -> SectionsLoadingAnimation()

        is SectionsViewState.Error -> ErrorScreen(
            viewData = sectionsViewState.error,
            onRetryClick = onRetry,
        )

        is SectionsViewState.Success -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                contentPadding = padding,
            ) {
                // The featured block and the sections column are two separate lazy items, each
                // composed as a single unit. Sections inside the column are therefore not laid out
                // lazily one by one.
                item {
                    FeaturedSectionsView(
                        state = featuredSectionsViewState,
                        openFeaturedItem = { featuredItem, title ->
                            openFeaturedItem(featuredItem, title, puzzlesTitle)
                        },
                        openReviewDialog = openReviewDialog,
                    )
                }
                item {
                    Column(
                        modifier = Modifier.restrictedContentWidth(),
                    ) {
                        // Each top-level entry starts at indent 0, and SectionItem itself recurses
                        // into children.
                        sectionsViewState.sections.sections.forEach { section ->
                            SectionItem(
                                sectionViewData = section,
                                indent = 0,
                                openSection = openSection,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun FeaturedSectionsView(
    state: FeaturedSectionsViewState,
    openFeaturedItem: (FeaturedItem, String) -> Unit,
    openReviewDialog: (ReviewSource) -> Unit,
) {
    // once closed, the in-app review banner stays hidden
    val isReviewHiddenInCurrentSession = rememberSaveable { mutableStateOf(false) }
    // The Empty state renders nothing, not even the header. Because the hidden flag goes through
    // rememberSaveable, a configuration change keeps a closed banner closed.
    when (state) {
        is FeaturedSectionsViewState.Empty -> Unit
        is FeaturedSectionsViewState.Success -> {
            Column(modifier = Modifier.restrictedContentWidth()) {
                SectionHeader(state.headerViewData)
                state.sections.forEach { featuredItem ->
                    when (featuredItem) {
                        is FeaturedItemViewData.InAppReview ->
                            if (!isReviewHiddenInCurrentSession.value) {
                                // with makes this refer to the banner's view data, which is passed
                                // on unchanged as viewData.
                                with(featuredItem.viewData) {
                                    ReviewBanner(
                                        viewData = this,
                                        onClose = { isReviewHiddenInCurrentSession.value = true },
                                        onReview = openReviewDialog,
                                    )
                                }
                                // The divider sits inside the if, so closing the banner removes
                                // its divider too.
                                HorizontalDivider()
                            }

                        is FeaturedItemViewData.ListItem ->
                            FeaturedSectionItem(featuredItem, openFeaturedItem)
                                .also {
                                    // FeaturedSectionItem returns Unit, so also only sequences the
                                    // divider after the row.
                                    HorizontalDivider()
                                }
                    }
                }
            }
        }
    }
}

@Composable
internal fun SectionHeader(data: SectionHeaderViewData) {
    // The title is wrapped in a localized format string. clearAndSetSemantics below replaces the
    // children's semantics, so screen readers hear this label with a heading role instead of the
    // raw Text.
    val sectionsHeaderCD = stringResource(
        id = R.string.SectionList_header_accessibilityLabel,
        data.title(),
    )
    Column(
        modifier = Modifier
            .clearAndSetSemantics {
                contentDescription = sectionsHeaderCD
                heading()
            }
            .fillMaxWidth()
            .padding(top = Spacing.x400),
    ) {
        Text(
            text = data.title(),
            color = defaultTextColor(),
            style = data.headerStyle,
        )
        // The spacer leaves an x100 gap between title and colored divider, while the x400 top
        // padding separates the header from whatever is above.
        Spacer(Modifier.height(Spacing.x100))
        HorizontalDivider(
            color = data.dividerColor(),
        )
    }
}

@Composable
private fun FeaturedSectionItem(
    item: FeaturedItemViewData.ListItem,
    openFeaturedItem: (FeaturedItem, String) -> Unit,
) {
    // The title is resolved once for both the label and the click callback, so the opened item
    // receives the same string that the label announces.
    val itemTitle = item.item.title()
    val itemAccessibilityLabel = stringResource(
        id = R.string.SectionList_item_accessibilityLabel,
        itemTitle,
    )

    // Modifier order matters here. Clickable comes before padding, so the ripple and touch target
    // cover the padded area. clearAndSetSemantics comes last and collapses the row into one node
    // carrying the label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithRipple {
                openFeaturedItem(item.item, itemTitle)
            }
            .padding(vertical = Spacing.x150)
            .padding(end = Spacing.x100)
            .clearAndSetSemantics {
                contentDescription = itemAccessibilityLabel
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icons get null descriptions because the row's label already describes the item.
        Icon(
            painter = painterResource(id = item.item.drawableResource),
            contentDescription = null,
            tint = defaultTextColor(),
        )
        // weight(1f) lets the title take the remaining width, which pushes the open icon to the
        // end edge.
        Text(
            text = item.item.title(),
            modifier = Modifier
                .padding(start = Spacing.x100)
                .weight(1f),
            color = defaultTextColor(),
            style = item.textStyle,
        )
        Icon(
            painter = painterResource(id = item.openIcon),
            contentDescription = null,
            tint = defaultTextColor(),
        )
    }
}

@Composable
internal fun SectionItem(
    sectionViewData: SectionViewData,
    indent: Int,
    openSection: (SectionViewData) -> Unit,
) {
    // This uses the same string resource as featured items, so both lists are announced the same
    // way.
    val sectionItemAccessibilityLabel = stringResource(
        id = R.string.SectionList_item_accessibilityLabel,
        sectionViewData.title,
    )
    // The indent padding is applied after clickable, so the ripple spans the full width while the
    // content shifts right. For example, indent 2 gives 32 dp of start padding.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .clickableWithRipple {
                openSection(sectionViewData)
            }
            .padding(start = (16 * indent).dp)
            .clearAndSetSemantics {
                contentDescription = sectionItemAccessibilityLabel
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = Spacing.x150)
                .padding(end = Spacing.x100),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The menu title style is chosen for the current AppTheme.size screen size.
            Text(
                text = sectionViewData.menuTitle.text(),
                modifier = Modifier.weight(1f),
                color = defaultTextColor(),
                style = sectionViewData.menuTitle.style.get(AppTheme.size),
            )
            Icon(
                painter = painterResource(id = sectionViewData.openIcon),
                contentDescription = null,
                tint = defaultTextColor(),
            )
        }
        // Every item ends with its own divider, nested ones included.
        HorizontalDivider()
    }

    // Subsections are emitted after this Column as siblings in the caller's layout, not inside it,
    // each one level deeper. A child of a child gets indent 2, and depth is limited only by the
    // data.
    sectionViewData.subsections.forEach { subsectionViewData ->
        SectionItem(
            sectionViewData = subsectionViewData,
            indent = indent + 1,
            openSection = openSection,
        )
    }
}

@Composable
private fun SectionToolbar(
    data: SectionsToolbarViewData,
    onBackClick: () -> Unit,
    openEditionConfiguration: () -> Unit,
) {
    // The toolbar view data is rebuilt on each recomposition from the sections toolbar data and
    // its resolved title.
    val toolbarViewData = data.mapToToolbarViewData(
        titleText = data.title(),
    )

    // The navigation click maps to back, and the action click maps to opening edition
    // configuration, which SectionsScreen wires to onAppSettingsClick.
    Toolbar(
        viewData = toolbarViewData,
        onNavigationClick = { onBackClick() },
        onActionClick = { openEditionConfiguration() },
    )
}
