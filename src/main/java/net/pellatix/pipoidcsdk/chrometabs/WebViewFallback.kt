/*
 * Shows a caller-supplied WebView full screen beneath a top app bar, with a logo and a close icon
 * styled for the given appearance. WebViewFallbackLogin builds the bar, and its Scaffold content
 * passes the bar's height to WebViewFlow, which embeds the WebView below it.
 */
package net.pellatix.pipoidcsdk.chrometabs

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.ui.Appearance

/**
 * Dark appearance selects the dark logo and a white close icon, and any other appearance selects
 * the standard logo and black. colorRes must be a color resource id, because it is resolved with
 * colorResource for the bar background.
 */
@Composable
internal fun WebViewFallbackLogin(
    activity: AppCompatActivity,
    webView: WebView,
    appearance: Appearance,
    colorRes: Int
) {
    Scaffold(topBar = {
        TopAppBar(
            title = {
                val image = painterResource(
                    if (appearance == Appearance.DARK)
                        R.drawable.dpg_media_account_logo_dark
                    else
                        R.drawable.dpg_media_account_logo
                )
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            top = 4.dp,
                            end = 32.dp,
                            bottom = 4.dp
                        )
                        .fillMaxSize()
                )
            }, navigationIcon = {
                Icon(
                    Icons.Default.Close,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            // Tapping the close icon hands control back to the activity through
                            // closeLogin.
                            activity.closeLogin()
                        },
                    contentDescription = "Close",
                    tint = if (appearance == Appearance.DARK) Color.White else Color.Black,
                )
            },
            backgroundColor = colorResource(id = colorRes),
            elevation = 2.dp,
        )
    }) {
        // Only the top inset from the Scaffold is forwarded, so the web content starts just below
        // the app bar.
        WebViewFlow(webView, it.calculateTopPadding())
    }
}

@Composable
private fun WebViewFlow(webView: WebView, paddingTop: Dp) {
    // The factory returns the caller's existing WebView instead of creating one, so any page,
    // settings or clients already set on it carry over into the layout.
    AndroidView(factory = { webView }, modifier = Modifier
        .padding(top = paddingTop)
        .fillMaxSize())
}
