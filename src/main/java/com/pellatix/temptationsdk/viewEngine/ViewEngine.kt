/*
 * buildResponse parses the answer, builds a name-to-style map once, and for each paywall parses
 * its template tree with parseView. It wraps each tree in a TemptationView and hands the root to
 * matchPrepareView, which dispatches on node class to that node's prepareView. The style map and a
 * screen-width MetaData are passed into every prepareView call made here. JSON errors throw out of
 * buildResponse.
 */
package com.pellatix.temptationsdk.viewEngine

import android.content.Context
import android.view.View
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import com.pellatix.temptationsdk.data.model.PayWall
import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.model.Kind
import com.pellatix.temptationsdk.viewEngine.model.MetaData
import com.pellatix.temptationsdk.viewEngine.model.TStyleClass
import com.pellatix.temptationsdk.viewEngine.model.TView
import com.pellatix.temptationsdk.viewEngine.model.TViewButton
import com.pellatix.temptationsdk.viewEngine.model.TViewContainer
import com.pellatix.temptationsdk.viewEngine.model.TViewRadioButton
import com.pellatix.temptationsdk.viewEngine.model.TViewText
import com.pellatix.temptationsdk.viewEngine.model.optStringOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the server's templates into native views.
 *
 * Answer: {"reducedContent": bool, "styleClasses": {name: style}, "payWalls": [{"position": name,
 * "template": node}]}; node: {"kind", "class", "style", "views", "action": {"type", "url",
 * "analytics": [{event: json}]}, "checks", "id", "focusable", "text", "enabledBy", "group",
 * "checked", "value"}.
 */
object ViewEngine {

    /** The node's named style class with its own style on top. */
    fun mergeStyleClasses(templateStyleClassesMap: Map<String, TStyleClass>, view: TView): TStyleClass? {
        // A node that names a class absent from the map is treated like a node with no class.
        val named = view.styleClass?.let { templateStyleClassesMap[it] }
        val own = view.style
        // Neither gives an empty style, class only gives the class style, own only gives the own
        // style, and both give the class merged with the node's own style.
        return when {
            named == null -> own ?: TStyleClass()
            own == null -> named
            else -> named.mergedWith(own)
        }
    }

    /**
     * Only containers get the style map and the focus delegate, and radio buttons get no
     * delegates; any other TView subclass gives null.
     */
    fun matchPrepareView(
        context: Context,
        tParentView: TView?,
        tView: TView,
        style: TStyleClass,
        templateStyleClassesMap: Map<String, TStyleClass>,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): View? = when (tView) {
        is TViewContainer -> tView.prepareView(
            context, tParentView, style, actionDelegate, analyticsDelegate, focusDelegate, templateStyleClassesMap, metaData,
        )
        is TViewText -> tView.prepareView(context, tParentView, style, actionDelegate, analyticsDelegate, metaData)
        is TViewButton -> tView.prepareView(context, tParentView, style, actionDelegate, analyticsDelegate, metaData)
        is TViewRadioButton -> tView.prepareView(context, tParentView, style, metaData)
        else -> null
    }

    fun buildResponse(
        context: Context,
        raw: TemplatesResponseRaw,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate,
    ): ResolveResponse {
        // Throws JSONException for text that is not a JSON object, e.g. an empty body.
        val json = JSONObject(raw.json)
        // Each named style is parsed once and shared by every paywall in the answer; a missing
        // styleClasses object means there are no named styles.
        val styleClasses = json.optJSONObject("styleClasses")?.let { classes ->
            classes.keys().asSequence().associateWith { TStyleClass.fromJson(classes.getJSONObject(it)) }
        } ?: emptyMap()
        // Display width in pixels, which ViewStyler uses to cap numeric widths.
        val metaData = MetaData(maxWidth = context.resources.displayMetrics.widthPixels)
        // A missing payWalls array gives a response with no paywalls; an entry without a template
        // throws.
        val payWalls = json.optJSONArray("payWalls").objects().map { payWall ->
            val template = parseView(payWall.getJSONObject("template"))
            // The caller's delegates go only into the TemptationView; the tree gets its forwarders
            // and the view itself as focus delegate.
            val temptationView = TemptationView(context, actionDelegate, analyticsDelegate)
            // A null result leaves this paywall's TemptationView empty.
            matchPrepareView(
                context,
                null,
                template,
                mergeStyleClasses(styleClasses, template) ?: TStyleClass(),
                styleClasses,
                temptationView.actions,
                temptationView.analytics,
                temptationView,
                metaData,
            )?.let { temptationView.addView(it) }
            // A missing, empty or "none" position gives NoPosition; an unrecognised name gives
            // Unknown.
            PayWall(Position.of(payWall.optStringOrNull("position")), temptationView)
        }
        return ResolveResponse(payWalls, json.optBoolean("reducedContent"), raw)
    }

    /**
     * A missing array counts as empty; an element that is not an object throws JSONException.
     */
    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

    /**
     * Unlike objects(), a missing array stays null, so a button without enabledBy differs from one
     * with an empty list.
     */
    private fun JSONArray?.strings(): List<String>? =
        this?.let { array -> (0 until array.length()).map { array.getString(it) } }

    /**
     * Common fields are read for every node before the kind picks the class; "kind" is required,
     * and an unknown kind fails the whole answer.
     */
    fun parseView(json: JSONObject): TView {
        val style = json.optJSONObject("style")?.let { TStyleClass.fromJson(it) }
        val action = json.optJSONObject("action")?.let { parseAction(it) }
        val id = json.optStringOrNull("id")
        val focusable = json.optBoolean("focusable", false)
        val styleClass = json.optStringOrNull("class")
        val text = json.optStringOrNull("text")
        return when (val kind = json.getString("kind")) {
            // Both container kinds share one class that keeps the kind; children are parsed
            // recursively, in order.
            Kind.verticalContainer.name, Kind.horizontalContainer.name -> TViewContainer(
                Kind.valueOf(kind),
                style,
                json.optJSONArray("views").objects().map { parseView(it) }.toTypedArray(),
                json.optStringOrNull("checks"),
                focusable,
                styleClass,
                action,
            )
            Kind.text.name -> TViewText(style, text, action, json.optStringOrNull("checks"), id, focusable, styleClass)
            Kind.button.name -> TViewButton(style, text, action, json.optJSONArray("enabledBy").strings(), id, focusable, styleClass)
            // group is required and throws when missing, checked defaults to false, and radio
            // buttons carry no action.
            Kind.radioButton.name -> TViewRadioButton(
                style, text, json.getString("group"), json.optBoolean("checked"), json.optStringOrNull("value"), id, focusable, styleClass,
            )
            else -> throw JSONException("Unknown template kind: $kind")
        }
    }

    /**
     * An unknown or missing type becomes openUrl; each analytics entry maps an event name to its
     * value as text, and values keeps its empty default.
     */
    private fun parseAction(json: JSONObject) = Action(
        type = ActionType.of(json.optStringOrNull("type")),
        url = json.optStringOrNull("url"),
        analytics = json.optJSONArray("analytics").objects().map { event ->
            event.keys().asSequence().associateWith { event.getString(it) }
        }.toTypedArray(),
    )
}
