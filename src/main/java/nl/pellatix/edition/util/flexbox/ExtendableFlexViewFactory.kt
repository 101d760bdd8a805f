/*
 * Keeps a table of view-building lambdas keyed by a type string so callers can plug in new view
 * kinds at runtime. createView and createBackgroundView look the type up and hand their arguments
 * to whatever was registered, so registration must come first.
 */
package nl.pellatix.edition.util.flexbox

import android.view.View
import android.view.ViewGroup
import nl.pellatix.edition.domain.eom.FlexView
import nl.pellatix.edition.domain.eom.Flexbox

class ExtendableFlexViewFactory(val rootUrl: String) : FlexViewFactory {

    /**
     * Content and background builders live in separate maps, so one type string such as "image"
     * can mean different builders in each. Registering a type again replaces the earlier lambda.
     */
    private val viewFactories = mutableMapOf<String, (ViewGroup, FlexView, ViewGroup.LayoutParams, String?) -> View>()
    private val backgroundFactories = mutableMapOf<String, (ViewGroup, Flexbox) -> View>()

    fun registerViewType(type: String, init: (ViewGroup, FlexView, ViewGroup.LayoutParams, String?) -> View) {
        viewFactories[type] = init
    }

    fun registerBackgroundViewType(type: String, init: (ViewGroup, Flexbox) -> View) {
        backgroundFactories[type] = init
    }

    override fun createBackgroundView(parent: ViewGroup, type: String, background: Flexbox): View {
        // A type with no registered builder yields null from the map, and the elvis turns that
        // into an IllegalArgumentException.
        return backgroundFactories[type]?.invoke(parent, background)
            ?: throw IllegalArgumentException("only text children are supported, type: $type")
    }

    override fun createView(parent: ViewGroup, type: String, view: FlexView, lp: ViewGroup.LayoutParams, zipPath: String?): View {
        return viewFactories[type]?.invoke(parent, view, lp, zipPath)
            ?: throw IllegalArgumentException("only text children are supported, type: $type")
    }
}
