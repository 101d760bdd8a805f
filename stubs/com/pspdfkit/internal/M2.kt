// Stand-in for the PSPDFKit document fragment that its Compose views host (the SDK's obfuscated internal class):
// it keeps the listeners and callbacks handed to it; the stand-in fragment shows no document.
package com.pspdfkit.internal

import androidx.fragment.app.Fragment
import com.pspdfkit.jetpack.compose.interactors.AnnotationListener
import com.pspdfkit.jetpack.compose.interactors.CustomPdfActions
import com.pspdfkit.jetpack.compose.interactors.DocumentConnection
import com.pspdfkit.jetpack.compose.interactors.DocumentListener
import com.pspdfkit.jetpack.compose.interactors.FormListener
import com.pspdfkit.jetpack.compose.interactors.MenuVisibilityListener
import com.pspdfkit.jetpack.compose.interactors.UiListener

class M2 : Fragment(), DocumentConnection, CustomPdfActions {
    val documentListeners = mutableListOf<DocumentListener>()
    val annotationListeners = mutableListOf<AnnotationListener>()
    val uiListeners = mutableListOf<UiListener>()
    val formListeners = mutableListOf<FormListener>()
    val menuVisibilityListeners = mutableListOf<MenuVisibilityListener>()
    val documentLoadedCallbacks = mutableListOf<() -> Unit>()

    fun a(listener: DocumentListener) { documentListeners.add(listener) }
    fun a(listener: AnnotationListener) { annotationListeners.add(listener) }
    fun a(listener: UiListener) { uiListeners.add(listener) }
    fun a(listener: FormListener) { formListeners.add(listener) }
    fun a(listener: MenuVisibilityListener) { menuVisibilityListeners.add(listener) }
    fun a(onDocumentLoaded: () -> Unit) { documentLoadedCallbacks.add(onDocumentLoaded) }
}
