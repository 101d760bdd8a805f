/*
 * Lets implementers post a block to run on the main looper.
 */
package nl.pellatix.pdfviewer.lib.domain.util

import android.os.Handler
import android.os.Looper

internal interface ThreadHelper {

    fun toUI(operation: () -> Any) {
        Handler(Looper.getMainLooper()).post { operation() }
    }

}
