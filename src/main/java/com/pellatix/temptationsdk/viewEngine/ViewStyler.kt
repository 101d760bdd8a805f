/*
 * Stateless helpers that turn template strings into Android view state: dp sizes or "fill",
 * colours parsed with Color.parseColor, padding, text style, click handlers and ConstraintSet
 * rules. The Constraint helpers only record rules in the ConstraintSet they are given, so nothing
 * shows until it is applied to a layout. The alignment helpers take and return an isAligned flag,
 * which lets a caller carry it across a container's children so that a chain bias is set once.
 */
package com.pellatix.temptationsdk.viewEngine

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.viewEngine.model.Kind
import com.pellatix.temptationsdk.viewEngine.model.Layout
import com.pellatix.temptationsdk.viewEngine.model.MetaData
import com.pellatix.temptationsdk.viewEngine.model.TStyleClass
import com.pellatix.temptationsdk.viewEngine.model.TViewContainer
import com.pellatix.temptationsdk.data.model.Action as TAction

/**
 * Applies template styles and constraints to native views.
 */
object ViewStyler {
    /**
     * Uses the system display density, not the context's, and truncates: 16 at density 2.5 gives
     * 40 px, and 1.3 gives 3 (from 3.25).
     */
    private fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * "fill" gives MATCH_PARENT. A number becomes dp, capped at metaData.maxWidth when one is
     * given, so 500 at density 3 on a 1080 px screen gives 1080, not 1500. Anything else, null
     * included, gives WRAP_CONTENT.
     */
    private fun size(value: String?, metaData: MetaData?): Int = when {
        value == "fill" -> ViewGroup.LayoutParams.MATCH_PARENT
        value?.toFloatOrNull() != null -> dp(value.toFloat()).let { px -> metaData?.maxWidth?.let { minOf(it, px) } ?: px }
        else -> ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun getProperWidthSize(style: TStyleClass?, metaData: MetaData?): Int = size(style?.layout?.width, metaData)

    /**
     * Heights pass no MetaData, so they are not capped.
     */
    fun getProperHeightSize(style: TStyleClass?): Int = size(style?.layout?.height, null)

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it does not know, and
     * nothing here catches it.
     */
    fun backgroundColor(v: View, color: String?) {
        color?.let { v.setBackgroundColor(Color.parseColor(it)) }
    }

    /** Rounded corners and a border; a disabled view shows its disabled colour. */
    fun border(
        v: View,
        cornerRadius: Float?,
        backgroundColor: String?,
        borderWidth: Float?,
        borderColor: String?,
        disabledBackgroundColor: String?,
    ) {
        // An enabled view uses backgroundColor; a disabled one uses disabledBackgroundColor,
        // falling back to backgroundColor. If the chosen colour is null, nothing changes, not even
        // the border. The enabled state is read only now, so a later isEnabled change needs
        // another call.
        val fill = (if (v.isEnabled) backgroundColor else disabledBackgroundColor ?: backgroundColor) ?: return
        v.background = GradientDrawable().apply {
            setColor(Color.parseColor(fill))
            // Radius and stroke width are in dp; a stroke is drawn only when both its width and
            // its colour are given.
            cornerRadius?.let { this.cornerRadius = dp(it).toFloat() }
            if (borderWidth != null && borderColor != null) setStroke(dp(borderWidth), Color.parseColor(borderColor))
        }
    }

    fun paddings(v: View, layout: Layout?) {
        // One value in dp pads all four sides.
        layout?.padding?.let { dp(it.toFloat()) }?.let { v.setPadding(it, it, it, it) }
    }

    fun text(v: TextView, style: TStyleClass) {
        style.textColor?.let { v.setTextColor(Color.parseColor(it)) }
        // Size is taken as sp, so it follows the user's font scale.
        style.textSize?.let { v.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    }

    object Action {
        /**
         * A click sends the action's analytics events, then the action ([transform] may add to
         * it at click time). Nothing happens for a node without an action.
         */
        fun attachAction(
            view: View,
            actionDelegate: ActionDelegate,
            analyticsDelegate: AnalyticsDelegate,
            action: TAction?,
            transform: (TAction) -> TAction = { it },
        ) {
            // When there is no action, no listener is set and any earlier listener stays.
            action ?: return
            view.setOnClickListener {
                // Analytics go out before the action, and an empty list sends none.
                if (action.analytics.isNotEmpty()) analyticsDelegate.onAnalyticsEvent(action.analytics)
                actionDelegate.onActionEvent(transform(action))
            }
        }
    }

    object Constraint {
        /**
         * Null or unknown values give 0, i.e. start or top; "center" gives 0.5, and "end" and
         * "bottom" both give 1, so either word works on both axes.
         */
        private fun bias(alignment: String?): Float = when (alignment) {
            "center" -> 0.5f
            "end", "bottom" -> 1f
            else -> 0f
        }

        /**
         * Vertical placement of a child. In a vertical container the first child with an
         * alignment places the whole chain (returns true from then on); elsewhere the child is
         * held between top and bottom at its alignment.
         */
        fun alignmentVertical(
            startId: Int,
            endId: Int?,
            containerView: ConstraintLayout,
            nativeView: View,
            isAligned: Boolean,
            alignmentVertical: String?,
            alignmentHorizontal: String?,
            kind: Kind,
            constraintSet: ConstraintSet,
            constraintSides: TViewContainer.ConstraintSides,
            metaData: MetaData?,
        ): Boolean {
            // Here the bias goes on startId, which moves a whole chain when startId is its head,
            // as ConstraintLayout defines it.
            if (kind == Kind.verticalContainer) {
                // If a child is already aligned, or this child has no vertical alignment, nothing
                // is set and the flag passes on, so the first aligned child wins.
                if (isAligned || alignmentVertical == null) return isAligned
                constraintSet.setVerticalBias(startId, bias(alignmentVertical))
                return true
            }
            // In other containers each child is pinned to the container's top and bottom and moved
            // by its own bias; null keeps it at the top.
            constraintSet.connect(nativeView.id, ConstraintSet.TOP, containerView.id, ConstraintSet.TOP)
            constraintSet.connect(nativeView.id, ConstraintSet.BOTTOM, containerView.id, ConstraintSet.BOTTOM)
            constraintSet.setVerticalBias(nativeView.id, bias(alignmentVertical))
            return isAligned
        }

        /** The same across: a horizontal container's chain, or a child between left and right. */
        fun alignmentHorizontal(
            startId: Int,
            endId: Int?,
            containerView: ConstraintLayout,
            nativeView: View,
            isAligned: Boolean,
            alignmentVertical: String?,
            alignmentHorizontal: String?,
            kind: Kind,
            constraintSet: ConstraintSet,
            constraintSides: TViewContainer.ConstraintSides,
            metaData: MetaData?,
        ): Boolean {
            // Any kind other than verticalContainer counts as horizontal here, so the chain bias
            // goes on startId for the first child with a horizontal alignment.
            if (kind != Kind.verticalContainer) {
                if (isAligned || alignmentHorizontal == null) return isAligned
                constraintSet.setHorizontalBias(startId, bias(alignmentHorizontal))
                return true
            }
            // In a vertical container each child spans left to right with its own bias, e.g. "end"
            // pushes it to the right.
            constraintSet.connect(nativeView.id, ConstraintSet.LEFT, containerView.id, ConstraintSet.LEFT)
            constraintSet.connect(nativeView.id, ConstraintSet.RIGHT, containerView.id, ConstraintSet.RIGHT)
            constraintSet.setHorizontalBias(nativeView.id, bias(alignmentHorizontal))
            return isAligned
        }

        /** Text inside a text node follows its horizontal alignment. */
        fun alignment(nativeView: View, layout: Layout, constraintSet: ConstraintSet, metaData: MetaData?) {
            // Only TextViews change, and anything but "center" or "end" aligns to the start; the
            // ConstraintSet is left alone.
            if (nativeView is TextView && layout.alignmentHorizontal != null) {
                nativeView.gravity = when (layout.alignmentHorizontal) {
                    "center" -> Gravity.CENTER_HORIZONTAL
                    "end" -> Gravity.END
                    else -> Gravity.START
                }
            }
        }

        fun setWidth(nativeView: View, layout: Layout, constraintSet: ConstraintSet) {
            when {
                // "fill" becomes MATCH_CONSTRAINT, which stretches the view between its
                // constraints instead of taking MATCH_PARENT from size().
                layout.width == "fill" -> constraintSet.constrainWidth(nativeView.id, ConstraintSet.MATCH_CONSTRAINT)
                // Numbers go through size with no cap, so this width is not limited to maxWidth; a
                // non-numeric string gives WRAP_CONTENT, and null leaves the width unchanged.
                layout.width != null -> constraintSet.constrainWidth(nativeView.id, size(layout.width, null))
            }
        }

        /**
         * Same rules as setWidth, applied to the height.
         */
        fun setHeight(nativeView: View, layout: Layout, constraintSet: ConstraintSet) {
            when {
                layout.height == "fill" -> constraintSet.constrainHeight(nativeView.id, ConstraintSet.MATCH_CONSTRAINT)
                layout.height != null -> constraintSet.constrainHeight(nativeView.id, size(layout.height, null))
            }
        }

        fun margins(nativeView: View, layout: Layout, constraintSet: ConstraintSet) {
            // One margin in dp goes on all four sides, and no margin leaves the set untouched; a
            // margin only takes effect on a side that has a constraint.
            val margin = layout.margin?.let { dp(it.toFloat()) } ?: return
            listOf(ConstraintSet.LEFT, ConstraintSet.TOP, ConstraintSet.RIGHT, ConstraintSet.BOTTOM)
                .forEach { constraintSet.setMargin(nativeView.id, it, margin) }
        }
    }
}
