package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import org.koin.androidx.compose.koinViewModel

/**
 * An AndroidView with the [WebView] rendering web based library content.
 * @param sessionId a unique ID to identify this particular instance of the [SimpleStateWebView]
 * composable. Used for storing the state of the WebView and is used when having multiple
 * [SimpleStateWebView] composables. This could be based on the order the WebViews are called or on
 * a unique UUID.
 * @param url the URL that will be shown in the WebView, initially and every time this changes
 */
@Composable
public fun SimpleStateWebView(
    sessionId: String,
    url: String,
    onCreate: (WebView) -> Unit,
    onUpdate: (WebView) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SimpleStateWebViewViewModel = koinViewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
        // a different viewmodel is generated for each sessionId,
        // so every webview composable keeps its own state
        key = sessionId,
        scope = AmaliaKoinScopeProvider.get(),
    ),
) {
    // Restarts each time url changes, so the new url is loaded.
    LaunchedEffect(key1 = url) {
        viewModel.loadUrl(url)
    }

    BoxWithConstraints(modifier = modifier) {
        AndroidView(
            factory = { context ->
                viewModel.webView?.also { (it.parent as? ViewGroup)?.removeView(it) } ?: WebView(context).also {
                    // Kept in the view model keyed by sessionId, so later factory calls for this
                    // session reuse this instance.
                    viewModel.webView = it
                    it.clipToOutline = true
                    it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    // Each dimension with a fixed constraint gets MATCH_PARENT, otherwise
                    // WRAP_CONTENT.
                    it.layoutParams = ViewGroup.LayoutParams(
                        constraints.hasFixedWidth.getLayoutParam(),
                        constraints.hasFixedHeight.getLayoutParam(),
                    )
                    // Only a newly built WebView reaches onCreate; one already held by the view
                    // model is reused without it.
                    onCreate(it)
                }
            },
            update = {
                viewModel.webView = it
                viewModel.loadUrl(url)
                onUpdate(it)
            },
        )
    }
}

/**
 * true (fixed constraint) gives MATCH_PARENT; false gives WRAP_CONTENT.
 */
fun Boolean.getLayoutParam(): Int = when (this) {
    true -> ViewGroup.LayoutParams.MATCH_PARENT
    false -> ViewGroup.LayoutParams.WRAP_CONTENT
}
