/*
 * Builds the native Button for a button node. prepareView creates it with a fresh view id, its
 * text and layout params sized by ViewStyler. It then links the node to its parent, applies
 * focusability, text, border and padding styles, and attaches the node's action. The action
 * travels with the radio-button choices held in valuesFromRadioButtonsMap.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.viewEngine.ViewStyler

/**
 * A button. With [enabledBy] it is enabled only while each of those radio groups has a choice;
 * the chosen values go with its action.
 */
class TViewButton(
    style: TStyleClass?,
    val text: String?,
    action: Action?,
    val enabledBy: List<String>?,
    id: String?,
    focusable: Boolean?,
    styleClass: String?,
) : TView(Kind.button, style, null, action, null, id, focusable, styleClass) {
    /**
     * Maps a radio group id to the chosen value. It starts empty and is read inside the action
     * lambda below.
     */
    val valuesFromRadioButtonsMap: MutableMap<String, String> = mutableMapOf()

    fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate,
        metaData: MetaData?,
    ): Button {
        val button = Button(context).apply {
            id = View.generateViewId()
            text = this@TViewButton.text
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, metaData),
                ViewStyler.getProperHeightSize(style),
            )
        }
        // view must be assigned first, because setInternalViewFocusable reads the lateinit view
        // and would throw UninitializedPropertyAccessException without it.
        view = button
        parent = tParentView
        setInternalViewFocusable(context, focusable)
        ViewStyler.text(button, style)
        ViewStyler.border(button, style.cornerRadius, style.backgroundColor, style.borderWidth, style.borderColor, style.disabledBackgroundColor)
        ViewStyler.paddings(button, style.layout)
        // The lambda copies the action with a read-only copy of the map, taken each time the
        // lambda runs. Entries added after prepareView are therefore included.
        ViewStyler.Action.attachAction(button, actionDelegate, analyticsDelegate, action) {
            it.copy(values = valuesFromRadioButtonsMap.toMap())
        }
        return button
    }
}
