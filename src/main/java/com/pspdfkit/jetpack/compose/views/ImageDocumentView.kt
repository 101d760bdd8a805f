package com.pspdfkit.jetpack.compose.views

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.ImageDocumentLoader
import com.pspdfkit.internal.M2
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberImageDocumentState

/**
 * A Compose Component that renders an [M2] using the fragment API.
 *
 * @param imageUri The [Uri] of the image
 * @param modifier - Compose modifier that defines the space the [M2] will take.
 * @param manager - (optional) Defines the [DocumentManager] to use for the creation of the View. Used for setting up
 * callbacks.
 */
@Composable
fun ImageDocumentView(
    imageUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager(),
) {
    val imageState =
        rememberImageDocumentState(
            imageUri,
            ImageDocumentLoader.getDefaultImageDocumentActivityConfiguration(
                PdfActivityConfiguration
                    .Builder(LocalContext.current)
                    .build(),
            ),
        )

    // Delegates to the state-based overload so both entry points share one fragment setup.
    ImageDocumentView(
        documentState = imageState,
        modifier = modifier,
        manager = manager,
    )
}

/**
 * A Compose Component that renders an [M2] using the fragment API.
 *
 * @param documentState A [DocumentState] describing what to show in an [M2].
 * @param modifier - Compose modifier that defines the space the [M2] will take.
 * @param manager - (optional) Defines the [DocumentManager] to use for the creation of the View. Used for setting up
 * callbacks.
 */
@Composable
fun ImageDocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager(),
) {
    // Holds the fragment's saved state so it outlives recomposition.
    val fragmentState = rememberFragmentState()
    val arguments = documentState.arguments

    // Keyed on manager and documentState, so recomposition reuses the same callback and a new
    // manager or state yields a new one that registers that manager's listeners and updates that
    // state.
    val onUpdate =
        remember(manager, documentState) {
            { pdfFragment: M2 ->
                pdfFragment.a(manager.documentListener)
                pdfFragment.a(manager.annotationListener)
                pdfFragment.a(manager.uiListener)

                // Gives the state a handle to this fragment, so calls made through the state reach
                // the fragment currently shown.
                documentState.documentConnection = pdfFragment

                // Tells the state that our View is ready to handle custom actions
                documentState.customPdfActions = pdfFragment

                // Forward menu visibility and document loading to the state's callbacks
                pdfFragment.a { isMenuVisible: Boolean ->
                    documentState.onMenuVisibleCallback(isMenuVisible)
                }
                pdfFragment.a {
                    documentState.onDocumentLoadedCallback()
                }
            }
        }

    // AndroidFragment creates the fragment from its class, so all setup reaches it through the
    // arguments bundle and onUpdate.
    val className = M2::class.java

    AndroidFragment(
        clazz = className,
        modifier = modifier,
        fragmentState = fragmentState,
        arguments = arguments,
        onUpdate = onUpdate,
    )
}
