/*
 * Defines how views are built from flexbox definitions chosen by a type string, with one method
 * for backgrounds and one for content.
 */
package nl.pellatix.edition.util.flexbox

import android.view.View
import android.view.ViewGroup
import nl.pellatix.edition.domain.eom.FlexView
import nl.pellatix.edition.domain.eom.Flexbox

interface FlexViewFactory {
    fun createBackgroundView(parent: ViewGroup, type: String, background: Flexbox): View
    fun createView(parent: ViewGroup, type: String, view: FlexView, lp: ViewGroup.LayoutParams, zipPath: String?): View
}
