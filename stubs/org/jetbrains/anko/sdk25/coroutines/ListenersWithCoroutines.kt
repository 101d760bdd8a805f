// Stand-in for Anko's coroutine listeners (org.jetbrains.anko:anko-sdk25-coroutines, not served).
package org.jetbrains.anko.sdk25.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Each click starts [handler] in a new coroutine on [context] (the main thread unless told). */
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit,
) {
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
}
