/*
 * Sealed set of actions a preference item can carry; clickable subtypes must supply an onClick
 * callback.
 */
package nl.pellatix.edition.ui.components.preferenceitem

sealed class PreferenceAction {
    sealed class ClickableAction : PreferenceAction() {
        abstract val onClick: () -> Unit
    }

    data class Radio(
        val selected: Boolean,
        override val onClick: () -> Unit,
    ) : ClickableAction()
}
