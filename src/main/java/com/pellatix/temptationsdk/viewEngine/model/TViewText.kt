/*
 * Builds the native TextView for a text node. prepareView gives it a fresh view id, its text and
 * layout params sized by ViewStyler, and records the view and its parent node. It then applies
 * focusability, text style, background colour and padding, and attaches the node's action. Unlike
 * a button, the action is attached without a values transform, so no radio-button choices are
 * added to it.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.viewEngine.ViewStyler

/**
 * A text node.
 */
class TViewText(
    style: TStyleClass?,
    val text: String?,
    action: Action?,
    checks: String?,
    id: String?,
    focusable: Boolean?,
    styleClass: String?,
) : TView(Kind.text, style, null, action, checks, id, focusable, styleClass) {

    fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate,
        metaData: MetaData?,
    ): TextView {
        val textView = TextView(context).apply {
            id = View.generateViewId()
            text = this@TViewText.text
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, metaData),
                ViewStyler.getProperHeightSize(style),
            )
        }
        // view must be set before setInternalViewFocusable, which reads the lateinit view.
        view = textView
        parent = tParentView
        setInternalViewFocusable(context, focusable)
        ViewStyler.text(textView, style)
        ViewStyler.backgroundColor(textView, style.backgroundColor)
        ViewStyler.paddings(textView, style.layout)
        // The action is passed unchanged, with no lambda that copies values into it.
        ViewStyler.Action.attachAction(textView, actionDelegate, analyticsDelegate, action)
        return textView
    }
}
