/*
 * Turns a container node of a view tree deserialized from JSON with Moshi into a native
 * ConstraintLayout, recursively preparing its children through ViewEngine and laying them out in
 * one packed chain. prepareView creates the layout and attaches the node's action, prepares the
 * children first, then hands them to addChildViews. addChildViews places a zero-size dummy view
 * before each child and constrains each child between neighbouring chain entries. Only the root
 * container then wires radio buttons by group id: one checked button per group, enabling of
 * buttons whose enabledBy groups are all checked, and click forwarding from views whose checks
 * names a radio button. A focus listener swaps between the focused and unfocused look.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.ViewEngine
import com.pellatix.temptationsdk.viewEngine.ViewStyler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and the JSON key "class" is read into styleClass.
 */
@JsonClass(generateAdapter = true)
class TViewContainer (
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    checks: String?,
    focusable:Boolean? = false,
    @Json(name = "class") styleClass: String?,
    action: Action?)
    : TView(kind, style, views, action, checks, focusable = focusable, styleClass = styleClass) {

    /**
     * Nested containers reach this again through ViewEngine.matchPrepareView, which receives this
     * node as the parent, so a whole subtree is built depth first.
     */
    fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate,
        focusDelegate: FocusDelegate,
        templateStyleClassesMap: Map<String, TStyleClass>,
        metaData: MetaData?
    ): ConstraintLayout {
        // A fresh id is generated on every call so the chain and constraint calls can reference
        // this layout.
        view = ConstraintLayout(context).apply { id = View.generateViewId() }
        // Only a node prepared without a parent counts as root, and setupRadioButtons does nothing
        // for any other node.
        isRoot = tParentView == null

        parent = tParentView

        //set initial layout params
        view.layoutParams = ConstraintLayout.LayoutParams(
            ViewStyler.getProperWidthSize(style, metaData),
            ViewStyler.getProperHeightSize(style)
        )

        ViewStyler.Action.attachAction(view, actionDelegate, analyticsDelegate, action)

        // To set the ConstraintLayout to focusable, we set the first child as focusable.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only runs on API level 26 (O) and above.
            setInternalViewFocusable(context, focusable)
        }

        // A child is dropped when either mergeStyleClasses or matchPrepareView yields null. Each
        // kept native view is paired with its merged style so addChildViews can read that style's
        // layout.
        views?.mapNotNull {view->
            ViewEngine.mergeStyleClasses(templateStyleClassesMap, view)?.let { tsc ->
                // Recursive traversion; starts from the leafs
                ViewEngine.matchPrepareView(
                    context,
                    this,
                    view,
                    tsc,
                    templateStyleClassesMap,
                    actionDelegate,
                    analyticsDelegate,
                    focusDelegate,
                    metaData
                )?.let { Pair(it, tsc) }
            }
        }?.let { viewsWithStyles ->
            if (viewsWithStyles.isNotEmpty()) {
                // Skipped for an empty list, because createViewsChain reads chain[0] and would
                // fail with no children.
                addChildViews(viewsWithStyles, view as ConstraintLayout, context, metaData)
            }
        }
        // Runs after all children are prepared, so the root sees every radio button and button in
        // its finished subtree.
        setupRadioButtons()

        // The listener captures the style parameter, so with a null style, focus changes leave the
        // look unchanged.
        view.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Switch between the focused and unfocused look of the container
                if (style != null) {
                    if (hasFocus) {
                        applyFocusedStyleAttributes(view as ConstraintLayout, style)
                    } else {
                        applyUnfocusedStyleAttributes(view as ConstraintLayout, style)
                    }
                }
            }
        }
        // Apply currentStyle, if any
        if (style != null) {
            // The initial look is the unfocused one plus paddings. Paddings are not touched again
            // on focus changes.
            applyStyleAttributes(view as ConstraintLayout, style)
        }
        return view as ConstraintLayout
    }

    /**
     * For each radio group: buttons depending on that group get their first enabled state from the
     * radio buttons' checked data. Each radio button gets a click handler. Views that point at a
     * radio button of the group forward their clicks to it.
     */
    private fun setupRadioButtons() {
        if (isRoot) {
            val allTViewRadioButtons = getAllTRadioButtonsByGroupId()
            allTViewRadioButtons.forEach { (groupId, radioButtonOfGroupId) ->
                val tButtonsToEnable = getAllChildTButtonsToEnableByGroups(groupId)
                setupGroupTButtonsAccordingToMultipleGroups(
                    tButtonsToEnable = tButtonsToEnable,
                    tRadioButtonsMap = allTViewRadioButtons,
                    true
                )

                // On a click, the group is made exclusive first, and then enablement is recomputed
                // from the live isChecked state rather than the initial data.
                radioButtonOfGroupId.forEach { radioButton ->
                    radioButton.view.setOnClickListener {
                        checkOnlyPressedRadioButton(
                            radioButton,
                            radioButtonOfGroupId
                        )
                        setupGroupTButtonsAccordingToMultipleGroups(
                            tButtonsToEnable = tButtonsToEnable,
                            tRadioButtonsMap = allTViewRadioButtons,
                            checkByInitialState = false
                        )
                        if (radioButtonOfGroupId.any {
                                (it.view as RadioButton).isChecked
                            }) {

                        }
                    }
                }

                // Called once per group, with only that group's radio buttons.
                setViewsToCheckRadioButtons(radioButtonOfGroupId)
            }
        }
    }

    /**
     * A button is enabled when the number of checked radio buttons across its enabledBy groups
     * equals the number of those groups found in the map. Example: enabledBy [a, b], with a having
     * one checked button and b none, gives 1 vs 2, so the button is disabled. Groups named in
     * enabledBy but absent from the map are not counted, so if none are present, 0 == 0 enables
     * the button.
     */
    private fun setupGroupTButtonsAccordingToMultipleGroups(tButtonsToEnable: List<TViewButton>, tRadioButtonsMap: Map<String, List<TViewRadioButton>>, checkByInitialState: Boolean) {
        tButtonsToEnable.forEach { buttonToEnableByGroups ->
            val selectedGroups = buttonToEnableByGroups.enabledBy

            if (selectedGroups != null) {
                val selectedGroupsToRadioButtons = tRadioButtonsMap.filterKeys {
                    selectedGroups.contains(it)
                }
                val checkedTRadioButtons = selectedGroupsToRadioButtons.flatMap { (_, tRadioButtonsForGroup) ->
                    if (checkByInitialState) {
                        tRadioButtonsForGroup.filter { tRadioButton -> tRadioButton.checked }
                    } else {
                        tRadioButtonsForGroup.filter { tRadioButton -> (tRadioButton.view as RadioButton).isChecked }
                    }
                }
                val enableButton = checkedTRadioButtons.size == selectedGroupsToRadioButtons.size
                buttonToEnableByGroups.view.isEnabled = enableButton
                // Values of checked, enabled radio buttons are stored in the button's map keyed by
                // group id. A later checked button of the same group overwrites the earlier entry.
                checkedTRadioButtons
                    .filter { tRadioButton -> tRadioButton.view.isEnabled }
                    .forEach { tRadioButton ->
                        val value = tRadioButton.value
                        if (value != null ) {
                            buttonToEnableByGroups.valuesFromRadioButtonsMap[tRadioButton.radioButtonGroupId] = value
                        }
                    }
            }
        }
    }

    private fun setViewsToCheckRadioButtons(radioButtonOfGroupId: List<TViewRadioButton>) {
        // Every child with a checks value is visited for each group. The isNotEmpty guard keeps a
        // group with no matching id from replacing a listener set while handling another group.
        getAllChildTViewsThatChecksTRadioButton().forEach { childTViewThatShouldBeClickedForRadioButton ->
            val correspondingRadiobuttonForViewToClick =
                radioButtonOfGroupId.filter { it.id == childTViewThatShouldBeClickedForRadioButton.checks }
            if (correspondingRadiobuttonForViewToClick.isNotEmpty()) childTViewThatShouldBeClickedForRadioButton.view.setOnClickListener {
                correspondingRadiobuttonForViewToClick.forEach { tRadioButton ->
                    tRadioButton.view.callOnClick()
                }
            }
        }
    }

    /**
     * The unchecked cast relies on every child of kind radioButton being a TViewRadioButton.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getAllTRadioButtonsByGroupId(): Map<String, List<TViewRadioButton>> {
        val allRadioButtonChildren =
            getAllChildTViewsOfKind(Kind.radioButton)
        return allRadioButtonChildren.groupBy { (it as TViewRadioButton).radioButtonGroupId } as Map<String, List<TViewRadioButton>>
    }

    /**
     * Exclusivity is enforced here by clearing every button in the group before checking the
     * pressed one.
     */
    private fun checkOnlyPressedRadioButton(
        tRadioButton: TViewRadioButton,
        tRadioButtonInGroup: List<TViewRadioButton>
    ) {
        tRadioButtonInGroup.forEach { radioButton ->
            (radioButton.view as RadioButton).isChecked = false
        }
        (tRadioButton.view as RadioButton).isChecked = true
    }

    private fun addChildViews(
        viewsWithStyles: List<Pair<View, TStyleClass?>>,
        containerView: ConstraintLayout,
        context: Context,
        metaData: MetaData?
    ) {
        val constraintSet = ConstraintSet()
        val constraintSides = ConstraintSides(this.kind)

        //todo: Define default Views to match the dummy views?
        val views = viewsWithStyles.map{it.first}

        // The chain holds ids in pairs, dummy then child, so child i's dummy sits at index 2 * i.
        val chain = createViewsChain(constraintSet, containerView, constraintSides, views, context)

        //Set alignment and set currentStyle attributes for each View
        var isAlignedVertical = false
        var isAlignedHorizontal = false
        viewsWithStyles.forEachIndexed { idx, (nativeView, style) ->
            val layout = style?.layout
            // Example: 3 children give a chain of size 6. For idx 1, startEnd is 2 and endEnd is
            // 4, the next child's dummy. For idx 2, endEnd is 6, which is not below 6, so endIdEnd
            // is null.
            val startEnd = idx * 2

            val endEnd = startEnd + 2
            //If there is no chained view (e.g. end of the chain) then the endId is null
            val endIdEnd = when (endEnd < chain.size) {
                true -> chain[endEnd]
                else -> null
            }

            // The returned flag is fed into the next child's call, so each call knows whether an
            // earlier child already set an alignment along that axis.
            isAlignedVertical = ViewStyler.Constraint.alignmentVertical(
                chain[startEnd],
                endIdEnd,
                containerView,
                nativeView,
                isAlignedVertical,
                layout?.alignmentVertical,
                layout?.alignmentHorizontal,
                kind,
                constraintSet,
                constraintSides,
                metaData
            )
            isAlignedHorizontal = ViewStyler.Constraint.alignmentHorizontal(
                chain[startEnd],
                endIdEnd,
                containerView,
                nativeView,
                isAlignedHorizontal,
                layout?.alignmentVertical,
                layout?.alignmentHorizontal,
                kind,
                constraintSet,
                constraintSides,
                metaData
            )

            // Per-child layout constraints are set after the alignment calls on the same
            // ConstraintSet.
            layout?.let { setLayout(constraintSet, nativeView, layout, metaData) }

            // The set is applied once per child. Each application carries all constraints
            // accumulated so far.
            constraintSet.applyTo(containerView)
        }
    }

    private fun applyStyleAttributes(v: ConstraintLayout, s: TStyleClass): ConstraintLayout {
        applyUnfocusedStyleAttributes(v, s)

        ViewStyler.paddings(v, s.layout)

        return v
    }

    internal fun applyUnfocusedStyleAttributes(v: ConstraintLayout, s: TStyleClass) {
        ViewStyler.backgroundColor(v, s.backgroundColor)
        ViewStyler.border(
            v,
            s.cornerRadius,
            s.backgroundColor,
            s.borderWidth,
            s.borderColor,
            s.disabledBackgroundColor
        )
    }

    /**
     * Each focused attribute falls back to its unfocused value when the style leaves it unset.
     */
    internal fun applyFocusedStyleAttributes(v: ConstraintLayout, s: TStyleClass) {
        ViewStyler.backgroundColor(v, s.focusedBackgroundColor ?: s.backgroundColor)

        ViewStyler.border(
            v,
            s.cornerRadius,
            s.focusedBackgroundColor ?: s.backgroundColor,
            s.focusedBorderWidth ?: s.borderWidth,
            s.focusedBorderColor ?: s.borderColor,
            s.disabledBackgroundColor
        )
    }

    private fun setLayout(
        constraintSet: ConstraintSet,
        nativeView: View,
        layout: Layout,
        metaData: MetaData?
    ) {
        // The order is alignment, width, height, then margins, all written into the same set
        // before it is applied.
        ViewStyler.Constraint.alignment(nativeView, layout, constraintSet, metaData)
        ViewStyler.Constraint.setWidth(nativeView, layout, constraintSet)
        ViewStyler.Constraint.setHeight(nativeView, layout, constraintSet)
        ViewStyler.Constraint.margins(nativeView, layout, constraintSet)
    }

    /**
     * The caller must pass at least one view, since chain[0] is read for the bias.
     */
    private fun createViewsChain(
        constraintSet: ConstraintSet,
        containerView: ConstraintLayout,
        constraintSides: ConstraintSides,
        views: List<View>,
        context: Context
    ): ArrayList<Int> {
        //Create chain for container view
        val chain = arrayListOf<Int>()
        val chainWeights = arrayListOf<Float>()
        views.forEach {
            addWrappedViewWithDummyViewToContainerAndChain(containerView, it, chain, chainWeights, context)
        }

        // Cloned only after every dummy and child is added, so the set already knows all ids in
        // the chain.
        constraintSet.clone(containerView)

        // A vertical container gets a packed vertical chain, otherwise a packed horizontal chain, biased to its start
        if (this.kind == Kind.verticalContainer) {
            constraintSet.createVerticalChain(
                containerView.id,
                constraintSides.constraintStart,
                containerView.id,
                constraintSides.constraintEnd,
                chain.toIntArray(),
                chainWeights.toFloatArray(),
                ConstraintSet.CHAIN_PACKED
            )

            // A bias of 0 on the first chain element pushes the packed group to the top of the
            // container.
            constraintSet.setVerticalBias(chain[0], 0f)

        } else {
            constraintSet.createHorizontalChain(
                containerView.id,
                constraintSides.constraintStart,
                containerView.id,
                constraintSides.constraintEnd,
                chain.toIntArray(),
                chainWeights.toFloatArray(),
                ConstraintSet.CHAIN_PACKED
            )

            // Same as the vertical case, but the packed group goes to the left edge.
            constraintSet.setHorizontalBias(chain[0], 0f)
        }
        // Ends of chain are already connected to parent so we leave them be
        return chain
    }

    /**
     * Each child is preceded by its own dummy in both the container and the chain, keeping the
     * pair order that addChildViews indexes by.
     */
    private fun addWrappedViewWithDummyViewToContainerAndChain(
        containerView: ConstraintLayout,
        currentView: View,
        chainViews: ArrayList<Int>,
        chainWeights: ArrayList<Float>,
        context: Context
    ) {
        // Create a "wrapper view" for each View added to the Container
        View(context).apply {
            // The dummy is 0 by 0 in size, so it takes no visible space in the chain.
            this.layoutParams = ConstraintLayout.LayoutParams(0, 0)
            this.id = View.generateViewId()
            containerView.addView(this)
        }.also { dummyView ->
            containerView.addView(currentView)
            chainViews.add(dummyView.id)
            chainViews.add(currentView.id)
            // Both entries get weight 0, matching the chain ids one to one.
            chainWeights.add(0f)
            chainWeights.add(0f)
        }
    }

    /**
     * Maps the container kind to constraint sides. A verticalContainer chains along top and
     * bottom, with left and right as cross sides. Every other kind chains along left and right,
     * with bottom and top as cross sides.
     */
    class ConstraintSides (kind:Kind){
        val constraintStart: Int = if (kind == Kind.verticalContainer) ConstraintSet.TOP else ConstraintSet.LEFT
        val constraintEnd: Int = if (kind == Kind.verticalContainer) ConstraintSet.BOTTOM else ConstraintSet.RIGHT
        val constraintSideStart: Int =
            if (kind == Kind.verticalContainer) ConstraintSet.LEFT else ConstraintSet.BOTTOM
        val constraintSideEnd: Int =
            if (kind == Kind.verticalContainer) ConstraintSet.RIGHT else ConstraintSet.TOP
    }
}
