/*
 * Builds the native RadioButton for a radio-button node. It sets a fresh view id, the text, the
 * starting checked state from the template and layout params sized by ViewStyler. It then links
 * the parent node and applies focusability, text style and padding. No action, border or
 * background is applied here.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.viewEngine.ViewStyler

/**
 * A radio button of group [radioButtonGroupId]; the root container keeps one choice per group.
 */
class TViewRadioButton(
    style: TStyleClass?,
    val text: String?,
    val radioButtonGroupId: String,
    val checked: Boolean,
    val value: String?,
    id: String?,
    focusable: Boolean?,
    styleClass: String?,
) : TView(Kind.radioButton, style, null, null, null, id, focusable, styleClass) {

    fun prepareView(context: Context, tParentView: TView?, style: TStyleClass, metaData: MetaData?): RadioButton {
        val radioButton = RadioButton(context).apply {
            id = View.generateViewId()
            text = this@TViewRadioButton.text
            // This is only the initial state from the template; this class does not track later
            // checks.
            isChecked = checked
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, metaData),
                ViewStyler.getProperHeightSize(style),
            )
        }
        // view must be set before setInternalViewFocusable, which reads the lateinit view.
        view = radioButton
        parent = tParentView
        setInternalViewFocusable(context, focusable)
        ViewStyler.text(radioButton, style)
        ViewStyler.paddings(radioButton, style.layout)
        return radioButton
    }
}
