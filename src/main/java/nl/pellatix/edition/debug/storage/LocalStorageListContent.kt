/*
 * Bundles a coroutine scope, the storage view model, five read-only states and two mutable states
 * into a function object that can be handed anywhere a LazyListScope lambda is expected.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Fills the storage screen's lazy list from the captured screen state.
class LocalStorageListContent(
    val scope: CoroutineScope,
    val viewModel: DebugStorageViewModel,
    val firstState: State<*>,
    val secondState: State<*>,
    val thirdState: State<*>,
    val fourthState: State<*>,
    val fifthState: State<*>,
    val firstMutableState: MutableState<*>,
    val secondMutableState: MutableState<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Arguments go through in constructor order with the list scope last, and the states are
        // untyped, so reordering either side silently swaps which state each slot receives.
        localStorageListItems(
            scope,
            viewModel,
            firstState,
            secondState,
            thirdState,
            fourthState,
            fifthState,
            firstMutableState,
            secondMutableState,
            listScope,
        )
    }
}
