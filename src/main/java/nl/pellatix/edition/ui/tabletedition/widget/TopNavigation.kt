/*
 * A LinearLayout that pads its top edge by the status bar height so its children start below the
 * status bar. Every constructor runs init to apply this.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.util.extensions.statusBarHeight

class TopNavigation : LinearLayout {

    constructor(context: Context) : super(context, null) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(context, attrs, attributeSetId) {
        init()
    }

    fun init() {
        // Only top padding is set. Left, right and bottom padding are reset to 0, replacing any
        // padding from XML attributes, because init runs after the super constructor.
        setPadding(0, context.statusBarHeight, 0, 0)

        // The background opacity is read but not applied
        context.resources.getFraction(R.fraction.composite_production_background_opacity, 1, 1)
    }
}
