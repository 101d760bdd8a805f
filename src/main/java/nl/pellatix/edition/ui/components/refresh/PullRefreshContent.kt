/*
 * Wraps content in a full-size Box that detects pull-to-refresh gestures and draws Material 3's
 * circular indicator over it. The caller owns isRefreshing: a pull calls onPullRefresh, and the
 * indicator stays visible until the caller passes false again.
 */
package nl.pellatix.edition.ui.components.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.ui.components.system.AppTheme

/**
 * Basic pull refresh with Circular loader ([PullToRefreshDefaults.Indicator]).
 */
@Composable
fun PullRefreshContent(
    modifier: Modifier,
    isRefreshing: Boolean,
    onPullRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered, so pull progress survives the recompositions caused by isRefreshing changing.
    val state = rememberPullToRefreshState()

    Box(
        modifier = modifier
            .pullToRefresh(
                state = state,
                isRefreshing = isRefreshing,
                onRefresh = onPullRefresh,
            )
            .fillMaxSize(),
    ) {
        content()
        // Drawn after content so it sits on top, centered at the top edge.
        PullToRefreshDefaults.Indicator(
            state = state,
            isRefreshing = isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter),
            containerColor = AppTheme.colors.surface,
            color = AppTheme.colors.onSurface,
        )
    }
}
