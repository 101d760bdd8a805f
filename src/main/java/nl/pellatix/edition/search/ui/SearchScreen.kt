/*
 * Renders the search screen in Jetpack Compose: a toolbar, a query field and a result area chosen
 * by the current SearchState. Query text flows from SearchHeader through onQueryChange to
 * viewModel.search, and any visible snackbar is dismissed on each change. The view model's state,
 * toolbar data and update flag are collected here and passed down, while the typed query itself
 * lives only in SearchHeader's local state. In the Error state the result area keeps showing the
 * last valid state where one exists, and only otherwise falls back to an error snackbar whose
 * retry calls refreshSearch.
 */
package nl.pellatix.edition.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.component.toolbar.ui.Toolbar
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.feature.component.tracking.utils.ScreenViewTrackingHandler
import nl.pellatix.edition.feature.search.R
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.navigation.model.NavigationEvent
import nl.pellatix.edition.search.ui.view.SearchResultsLazyColumn
import nl.pellatix.edition.ui.components.accessibility.AnnounceMessageOnce
import nl.pellatix.edition.ui.components.error.ErrorScreen
import nl.pellatix.edition.ui.components.error.ErrorScreenBehaviour
import nl.pellatix.edition.ui.components.modifier.restrictedContentWidth
import nl.pellatix.edition.ui.components.system.AppFontFamily
import nl.pellatix.edition.ui.components.system.FontSize
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.ui.utils.toViewData
import nl.pellatix.ui.widget.UpdateRequiredDialog
import nl.pellatix.ui.widget.genericviews.GenericViews

/**
 * Light and dark variants of the search box background; invoking it inside a composable resolves
 * the variant for the current theme.
 */
private val searchViewBackgroundColor = RawColor(
    lightThemeColor = AppLightColors.neutral_400,
    darkThemeColor = AppDarkColors.neutral_400
)

private val searchViewBackgroundShape = RoundedCornerShape(8.dp)

/**
 * Shared by the empty-state icon and text, the placeholder icon tint and getPlaceHolderTextStyle,
 * so these stay the same colour.
 */
private val searchPlaceholderItemColor = RawColor(AppLightColors.neutral_900, AppDarkColors.neutral_900)

private val searchViewTextColor = RawColor(AppLightColors.neutral_1000, AppDarkColors.neutral_1000)

@Composable
fun SearchScreen(onNavigationEvent: (NavigationEvent) -> Unit) {
    val viewModel = hiltViewModel<SearchViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // is not gathered while the screen is in the background.
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The by delegate means updateRequired must be a Compose State; remember keeps the same State
    // object, and reading it here recomposes the screen when the flag changes.
    val updateRequired by remember { viewModel.updateRequired }
    // The default SearchToolbarViewData is shown until the toolbar flow emits its first value.
    val toolbarViewData by viewModel.toolbarViewData.collectAsStateWithLifecycle(SearchToolbarViewData())
    val keyboardController = LocalSoftwareKeyboardController.current

    // Using the IME insets as content insets pads the content by the keyboard height, so results
    // are not drawn under the open keyboard.
    Scaffold(
        contentWindowInsets = WindowInsets.ime,
        topBar = {
            SearchToolbar(
                data = toolbarViewData,
                onNavigationClick = {
                    keyboardController?.hide()
                    onNavigationEvent(NavigationEvent.Back)
                },
                onActionClick = {
                    onNavigationEvent(NavigationEvent.Settings)
                }
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Dismissing the current snackbar on every query change keeps an error from an earlier
            // query from staying on screen over new results.
            SearchHeader(
                onQueryChange = { query ->
                    viewModel.search(query)
                    snackbarHostState.currentSnackbarData?.dismiss()
                }
            )
            SearchResult(
                state = viewState,
                snackbarHostState = snackbarHostState,
                onNavigationEvent = onNavigationEvent,
                onRefresh = {
                    viewModel.refreshSearch()
                },
            )
        }

        // The dialog is composed inside the Scaffold content on top of the column; its confirm
        // callback only emits UpdateApp and leaves navigation to the caller.
        if (updateRequired) {
            val context = LocalContext.current
            UpdateRequiredDialog(context = context) {
                onNavigationEvent(NavigationEvent.UpdateApp)
            }
        }
    }

    // Passes the view model's onScreenView as the tracking callback; the trailing content lambda
    // is empty.
    ScreenViewTrackingHandler(viewModel::onScreenView) {
    }
}

@Composable
private fun SearchResult(
    state: SearchState,
    snackbarHostState: SnackbarHostState,
    onNavigationEvent: (NavigationEvent) -> Unit,
    onRefresh: () -> Unit,
) {
    Box {
        // Success results navigate through toNavigationEvent, whereas the fallback list in the
        // Error branch builds an Articles event with ArticleDestination.Default from the result
        // id.
        when(state) {
            is SearchState.Success -> SearchResultsLazyColumn(state.results) {
                onNavigationEvent(it.toNavigationEvent())
            }
            // NoResults is matched without is, so it is a single object rather than a class
            // carrying data.
            SearchState.NoResults -> SearchNoResults()
            is SearchState.Empty -> SearchEmpty()
            is SearchState.Loading -> GenericViews.LoadingState()
            is SearchState.Error -> {
                // Keep showing the last valid content; only fall back to the error screen otherwise
                when (val lastValidState = state.lastValidState) {
                    is SearchState.Success -> SearchResultsLazyColumn(lastValidState.results) { searchResult ->
                        onNavigationEvent(NavigationEvent.Articles(ArticleDestination.Default(searchResult.id.value)))
                    }
                    is SearchState.Empty -> SearchEmpty()
                    // The else branch covers a last valid state that is Loading, Error or null,
                    // and shows the error as a snackbar whose retry calls onRefresh.
                    SearchState.NoResults -> SearchNoResults()
                    else -> ErrorScreen(
                        behaviour = ErrorScreenBehaviour.Snackbar,
                        viewData = state.error.toViewData(),
                        state = snackbarHostState,
                        onRetryClick = onRefresh
                    )
                }
            }
        }
    }
}

@Composable
private fun SearchHeader(
    onQueryChange: (String) -> Unit,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // remember keeps the query across recompositions only, so it starts again as an empty string
    // whenever SearchHeader leaves and re-enters composition.
    var query by remember { mutableStateOf("") }
    val searchViewFocusRequester = remember { FocusRequester() }

    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val localFocusManager = LocalFocusManager.current
    // Pressing the keyboard's search key hides the keyboard, drops focus and sends the current
    // query again, even though onValueChange has already reported it.
    val keyboardActions = KeyboardActions(
        onSearch = {
            localSoftwareKeyboardController?.hide()
            localFocusManager.clearFocus()
            onQueryChange(query)
        }
    )
    // Padding comes before background, so the vertical spacing stays outside the rounded box and
    // Size.x600 sets the height of the box itself.
    val modifier = Modifier
        .restrictedContentWidth()
        .padding(vertical = Spacing.x200)
        .background(searchViewBackgroundColor(), searchViewBackgroundShape)
        .height(Size.x600)

    Row(modifier = modifier) {
        // onValueChange reports the new text before storing it locally; both use the same value,
        // so the view model and the field never get different strings.
        BasicTextField(
            value = query,
            onValueChange = {
                onQueryChange(it)
                query = it
            },
            modifier = Modifier
                .focusRequester(searchViewFocusRequester)
                .weight(1f)
                .fillMaxHeight(),
            textStyle = TextStyle(
                color = searchViewTextColor(),
                fontSize = 15.sp
            ),
            cursorBrush = SolidColor(searchViewTextColor()),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = source,
        ) { innerTextField ->
            TextFieldDefaults.DecorationBox(
                enabled = true,
                value = query,
                innerTextField = innerTextField,
                contentPadding = PaddingValues(5.dp),
                visualTransformation = VisualTransformation.None,
                singleLine = true,
                interactionSource = source,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = searchViewTextColor(),
                    unfocusedTextColor = searchViewTextColor(),
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                placeholder = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_large),
                        contentDescription = null,
                        modifier  = Modifier.size(40.dp),
                        tint = searchPlaceholderItemColor()
                    )
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_large),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                    )
                },
            )
        }

        // The clear button exists only while text is present; clicking it empties the query,
        // reports the empty string to the view model, and puts focus back in the field.
        if (query.isNotEmpty()) {
            IconButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                onClick = {
                    query = ""
                    onQueryChange(query)
                    searchViewFocusRequester.requestFocus()
                },
            ) {
                // The clear icon has a null contentDescription, so screen readers get no label for
                // this button.
                Icon(
                    painter = painterResource(R.drawable.ic_cancel_filled),
                    contentDescription = null,
                )
            }
        }

        // Keyed on Unit, this runs once when the header enters composition, so the field takes
        // focus as soon as the screen opens.
        LaunchedEffect(Unit) {
            searchViewFocusRequester.requestFocus()
        }
    }
}
/**
 * Adapts SearchToolbarViewData to the shared Toolbar, calling data.title() during composition and
 * wrapping the result as Title content, while navigation, actions and decoration pass through
 * unchanged.
 */
@Composable
private fun SearchToolbar(
    data: SearchToolbarViewData,
    onNavigationClick: () -> Unit,
    onActionClick: () -> Unit
) {
    Toolbar(
        viewData = ToolbarViewData(
            toolbarNavigation = data.navigation,
            content = ToolbarViewData.Content.Title(data.title()),
            actions = data.actions,
            decoration = data.decoration
        ),
        onNavigationClick = {
            onNavigationClick()
        },
        onActionClick = {
            onActionClick()
        }
    )
}

/**
 * Centred idle state: a 40dp search icon above the placeholder text, with the text width fixed at
 * 200dp so longer strings wrap into a centred block.
 */
@Composable
private fun SearchEmpty() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search_large),
            contentDescription = null,
            modifier  = Modifier.height(40.dp).width(40.dp),
            tint = searchPlaceholderItemColor()
        )
        Text(
            modifier = Modifier
                .width(200.dp)
                .padding(top = Spacing.x200),
            text = stringResource(R.string.Search_empty_placeholder),
            color = searchPlaceholderItemColor(),
            textAlign = TextAlign.Center,
            style = getPlaceHolderTextStyle()
        )
    }
}

/**
 * Shows the no-results message and gives the same string to AnnounceMessageOnce, so it is both
 * displayed and announced for accessibility.
 */
@Composable
private fun SearchNoResults() {
    val searchNoResultsSummary = stringResource(R.string.Search_Live_NoResults)
    AnnounceMessageOnce(searchNoResultsSummary)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.x200),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = searchNoResultsSummary,
        )
    }
}

/**
 * Placeholder text style; it is composable because searchPlaceholderItemColor() must be invoked in
 * composition to pick the themed colour.
 */
@Composable
private fun getPlaceHolderTextStyle() = TextStyle(
    color = searchPlaceholderItemColor(),
    fontSize = FontSize.x100,
    fontFamily = AppFontFamily.Unbranded.roboto,
    textAlign = TextAlign.Center
)
