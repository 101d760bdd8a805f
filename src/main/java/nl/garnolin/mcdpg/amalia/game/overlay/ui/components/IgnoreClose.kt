/*
 * A no-argument callback that does nothing, used as the preview's onClose.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

@Suppress("FunctionNaming")
internal object IgnoreClose : Function0<Unit> {
    override fun invoke() {
    }
}
