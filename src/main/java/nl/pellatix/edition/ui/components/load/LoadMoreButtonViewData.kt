package nl.pellatix.edition.ui.components.load

import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * Whether a list can load more (Idle, the button shows) or is loading (a progress indicator shows).
 */
enum class LoadMoreState {
    Idle,
    Loading,
}

/**
 * A load-more button in the brand's style (LoadMoreViewDataMapper).
 */
data class LoadMoreButtonViewData(
    val state: LoadMoreState,
    val buttonLabel: ViewDataString,
    val buttonLabelStyle: TextStyle,
    val showChevronIcon: Boolean,
    val buttonBorderStyle: BorderStyle,
) {
    enum class BorderStyle {
        Border,
        Rounded,
    }
}
