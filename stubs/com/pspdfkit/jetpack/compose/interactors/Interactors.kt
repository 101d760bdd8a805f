// Stand-in for PSPDFKit's Compose interactors (document state, listeners and manager) that its Compose views use.
package com.pspdfkit.jetpack.compose.interactors

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.activity.PdfActivityConfiguration

/**
 * These listener interfaces have no methods in this stub, unlike PSPDFKit's, which declare
 * callbacks for document, annotation, UI and form events.
 */
interface DocumentListener
interface AnnotationListener
interface UiListener
interface FormListener
interface DocumentConnection
interface CustomPdfActions

fun interface MenuVisibilityListener {
    fun onMenuVisibilityChanged(visible: Boolean)
}

class DocumentManager(
    val documentListener: DocumentListener = object : DocumentListener {},
    val annotationListener: AnnotationListener = object : AnnotationListener {},
    val uiListener: UiListener = object : UiListener {},
    val formListener: FormListener = object : FormListener {}
)

class DocumentState(
    val uri: Uri,
    val configuration: PdfActivityConfiguration? = null
) {
    val state: MutableState<Fragment.SavedState?> = mutableStateOf(null)
    val arguments: Bundle = Bundle().apply { putParcelable("document_uri", uri) }
    var documentConnection: DocumentConnection? = null
    var customPdfActions: CustomPdfActions? = null
    var onMenuVisibleCallback: (Boolean) -> Unit = {}
    var onDocumentLoadedCallback: () -> Unit = {}
}

@Composable
fun getDefaultDocumentManager(): DocumentManager = remember { DocumentManager() }

@Composable
fun rememberDocumentState(uri: Uri): DocumentState = remember(uri) { DocumentState(uri) }

@Composable
fun rememberImageDocumentState(uri: Uri, configuration: PdfActivityConfiguration): DocumentState =
    remember(uri, configuration) { DocumentState(uri, configuration) }
