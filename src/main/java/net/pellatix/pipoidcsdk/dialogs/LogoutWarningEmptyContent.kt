/*
 * Supplies a composable that emits no UI and simply returns Unit.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.runtime.Composable

object LogoutWarningEmptyContent {

    @Suppress("EmptyFunctionBlock")
    @Composable
    fun Content() = Unit
}
