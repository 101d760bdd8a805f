/*
 * A ConstraintLayout that writes a ContentBlockerShowModel into its child views and can underline
 * the two link views. Both methods look children up by id on every call and assert them non-null
 * with !!. The layout under this view must therefore contain every referenced id, or the call
 * throws NullPointerException. underlineLinks only changes paint flags and does not depend on
 * updateView having run.
 */
package nl.pellatix.seduction.ui.contentblocker

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.pellatix.seduction.R
import nl.pellatix.seduction.util.extensions.setVisibleOrGone

/**
 * The three constructors forward to ConstraintLayout's matching constructors, so the view can be
 * created in code or inflated from XML with or without a default style attribute.
 */
class ContentBlockerView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, attributeSetId: Int) : super(context, attrs, attributeSetId)

    /**
     * Flags are ORed into the existing paintFlags, so flags already set are kept and calling this
     * again changes nothing.
     */
    fun underlineLinks() {
        findViewById<TextView>(R.id.blocker_bottom_link)!!.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        findViewById<TextView>(R.id.blocker_footer_link)!!.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }

    /**
     * Texts are set before visibility. The header, main text and bullet text views get no
     * visibility call here and keep whatever visibility they already have.
     */
    fun updateView(contentBlockerShowModel: ContentBlockerShowModel) {
        findViewById<TextView>(R.id.blocker_header)!!.apply { text = contentBlockerShowModel.headerText }
        findViewById<TextView>(R.id.blocker_sub_title)!!.apply { text = contentBlockerShowModel.subTitle }
        findViewById<TextView>(R.id.blocker_sub_title)!!.setVisibleOrGone(contentBlockerShowModel.isSubTitleVisible)
        findViewById<TextView>(R.id.blocker_main_text)!!.apply { text = contentBlockerShowModel.mainText }
        findViewById<TextView>(R.id.blocker_bullet_text)!!.apply { text = contentBlockerShowModel.bulletText }
        // The label text goes on blocker_main_button_text, but the flag on the next line toggles
        // the container blocker_main_button, so hiding the container also hides the label.
        findViewById<TextView>(R.id.blocker_main_button_text)!!.apply { text = contentBlockerShowModel.mainButtonText }
        findViewById<LinearLayout>(R.id.blocker_main_button)!!.let { it.setVisibleOrGone(contentBlockerShowModel.isMainButtonVisible) }
        findViewById<TextView>(R.id.blocker_bottom_text)!!.apply { text = contentBlockerShowModel.bottomText }
        findViewById<TextView>(R.id.blocker_bottom_link)!!.apply { text = contentBlockerShowModel.bottomLinkText }
        // Bottom text and bottom link are toggled together from the one isBottomFieldVisible flag.
        findViewById<TextView>(R.id.blocker_bottom_text)!!.setVisibleOrGone(contentBlockerShowModel.isBottomFieldVisible)
        findViewById<TextView>(R.id.blocker_bottom_link)!!.setVisibleOrGone(contentBlockerShowModel.isBottomFieldVisible)
        findViewById<TextView>(R.id.blocker_footer_link)!!.apply { text = contentBlockerShowModel.footerLinkText }
        findViewById<TextView>(R.id.blocker_footer_link)!!.setVisibleOrGone(contentBlockerShowModel.isFooterLinkVisible)
    }
}
