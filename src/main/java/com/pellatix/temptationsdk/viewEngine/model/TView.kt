package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import com.pellatix.temptationsdk.data.model.Action

/**
 * A node of a paywall template and, once prepared, its native [view]. [checks] names the id of a
 * radio button that a click on this node selects.
 */
open class TView(
    val kind: Kind,
    val style: TStyleClass?,
    val views: Array<TView>?,
    val action: Action?,
    val checks: String?,
    val id: String? = null,
    val focusable: Boolean? = false,
    val styleClass: String? = null,
) {
    lateinit var view: View
    var isRoot: Boolean = false
    var parent: TView? = null

    fun setInternalViewFocusable(context: Context, focusable: Boolean?) {
        view.isFocusable = focusable == true
    }

    /** All descendants of [kind], depth first. */
    fun getAllChildTViewsOfKind(kind: Kind): List<TView> =
        views.orEmpty().flatMap { child ->
            (if (child.kind == kind) listOf(child) else emptyList()) + child.getAllChildTViewsOfKind(kind)
        }

    /** The buttons below this node that the radio group [groupId] enables. */
    fun getAllChildTButtonsToEnableByGroups(groupId: String): List<TViewButton> =
        getAllChildTViewsOfKind(Kind.button)
            .filterIsInstance<TViewButton>()
            .filter { it.enabledBy?.contains(groupId) == true }

    fun getAllChildTViewsThatChecksTRadioButton(): List<TView> =
        views.orEmpty().flatMap { child ->
            (if (child.checks != null) listOf(child) else emptyList()) + child.getAllChildTViewsThatChecksTRadioButton()
        }
}
