package nl.pellatix.edition.push.ui.box

import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.FocusableRawViewDataColor
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The push box of a feed: hidden when it offers no category.
 */
sealed class PushBoxState {
    data object Hidden : PushBoxState()
    data class Shown(val data: PushBoxViewData) : PushBoxState()
}

/**
 * The link to the system notification settings, shown while notifications are off.
 */
sealed class PushBoxLinkViewState {
    data object Hidden : PushBoxLinkViewState()
    data class Shown(val linkText: StyleableViewDataString, val iconTint: RawColor) : PushBoxLinkViewState()
}

/**
 * The look of a category row: its background, content (text and icon) and border colours, and the
 * state it reads out.
 */
sealed class PushBoxItemState(
    val backgroundColor: FocusableRawViewDataColor,
    val contentColor: FocusableRawViewDataColor,
    val borderColor: FocusableRawViewDataColor,
    val stateLabel: ViewDataString,
) {
    class SelectedDisabled(b: FocusableRawViewDataColor, c: FocusableRawViewDataColor, e: FocusableRawViewDataColor, l: ViewDataString) :
        PushBoxItemState(b, c, e, l)
    class SelectedEnabled(b: FocusableRawViewDataColor, c: FocusableRawViewDataColor, e: FocusableRawViewDataColor, l: ViewDataString) :
        PushBoxItemState(b, c, e, l)
    class IdleDisabled(b: FocusableRawViewDataColor, c: FocusableRawViewDataColor, e: FocusableRawViewDataColor, l: ViewDataString) :
        PushBoxItemState(b, c, e, l)
    class IdleEnabled(b: FocusableRawViewDataColor, c: FocusableRawViewDataColor, e: FocusableRawViewDataColor, l: ViewDataString) :
        PushBoxItemState(b, c, e, l)

    val isSelected: Boolean get() = this is SelectedDisabled || this is SelectedEnabled
}
