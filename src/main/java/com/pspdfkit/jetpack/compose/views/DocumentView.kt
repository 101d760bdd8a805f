package com.pspdfkit.jetpack.compose.views

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.FragmentState

import com.pspdfkit.internal.M2
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState

/**
 * This composable shows a document fragment for the given `Uri`.
 *
 * To retrieve additional information about the state of the file, consider using [DocumentState] interface.
 *
 * @param documentUri The `Uri` of the document.
 * @param modifier The modifier to be applied to the `DocumentView`.
 * @param manager The manager providing the listeners attached to the fragment.
 */
@Composable
fun DocumentView(
    documentUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) = DocumentView(
    documentState = rememberDocumentState(documentUri),
    modifier = modifier,
    manager = manager
)

/**
 * This composable shows a document fragment for the given [DocumentState].
 */
@Composable
fun DocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager()
) {
    // Keyed on documentState.state, so a different saved state yields a fresh FragmentState.
    val fragmentState = remember(key1 = documentState.state) { mutableStateOf(FragmentState(documentState.state)) }
    // Keyed on manager and documentState, so onUpdate gets the same lambda across recompositions.
    // A new manager or state gives a new lambda that attaches its listeners.
    val documentFactory = remember(key1 = manager, key2 = documentState) {
        { pdfFragment: M2 ->
            pdfFragment.a(manager.documentListener)
            pdfFragment.a(manager.annotationListener)
            pdfFragment.a(manager.uiListener)
            pdfFragment.a(manager.formListener)
            // The fragment serves both roles here. Both references are nulled again on dispose.
            documentState.documentConnection = pdfFragment
            documentState.customPdfActions = pdfFragment
            pdfFragment.a { visible: Boolean ->
                documentState.onMenuVisibleCallback.invoke(visible)
            }
            pdfFragment.a { -> documentState.onDocumentLoadedCallback.invoke() }
        }
    }

    AndroidFragment<M2>(
        modifier = modifier,
        fragmentState = fragmentState.value,
        arguments = documentState.arguments,
        onUpdate = documentFactory
    )
    // Clears the fragment references when this view leaves composition or receives a different
    // state, so the state object does not keep pointing at a fragment that is gone.
    DisposableEffect(key1 = documentState) {
        onDispose {
            documentState.documentConnection = null
            documentState.customPdfActions = null
        }
    }
}
