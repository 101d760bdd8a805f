/*
 * Implements the MCDPGEventNames interface through a dynamic proxy that forwards each call to
 * React Native as a view event. create builds the proxy. Each interface call then reaches invoke,
 * which does three things: it takes the event name from the method's EventName annotation, takes
 * the target view from the argument marked ViewId, and adds each Emittable argument marked
 * BridgeParameter to the payload under that annotation's name. The RCTEventEmitter JS module is
 * looked up once, at construction, from the React context.
 */
package com.pellatix.amalia.rn.proxy

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.pellatix.amalia.annotation.BridgeParameter
import com.pellatix.amalia.annotation.EventName
import com.pellatix.amalia.annotation.ViewId
import com.pellatix.amalia.rn.ext.asRnMap
import com.pellatix.videoplayer.amalia.model.Emittable

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

// Turns calls on MCDPGEventNames into RN events, named by @EventName and targeted by the @ViewId argument.
class MCDPGEventEmitter private constructor(@JvmField val context: ReactContext): InvocationHandler {

    companion object {
        fun create(reactContext: ReactContext): MCDPGEventNames {
            return Proxy.newProxyInstance(
                reactContext.javaClass.classLoader,
                arrayOf<Class<*>>(MCDPGEventNames::class.java),
                MCDPGEventEmitter(reactContext)
            ) as MCDPGEventNames
        }
    }

    @JvmField
    val eventEmitter: RCTEventEmitter

    init {
        eventEmitter = context.getJSModule(RCTEventEmitter::class.java)
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any {
        // Every path returns 0, and the interface methods declare no return value, so callers
        // never see it.
        if (method == null) return 0

        val event = method.annotations.firstOrNull { ann -> ann is EventName } as? EventName
            ?: return 0

        val params = Arguments.createMap()
        // Stays 0 when no argument carries ViewId, so the event then goes to view id 0.
        var viewId = 0

        args?.let {
            if (method.parameterAnnotations.isNotEmpty()) {
                method.parameterAnnotations.forEachIndexed { i, annotations ->
                    annotations.forEach { ann ->
                        if (ann is ViewId) {
                            // Throws ClassCastException if the ViewId argument is not an Int.
                            viewId = args[i] as Int
                        }
                        if (ann is BridgeParameter && args[i] is Emittable) {
                            val map =
                                ((args[i]) as? Emittable)?.let { emittable -> emittable.toMap().asRnMap() }
                            if (map != null) {
                                params.putMap(ann.name, map)
                            }
                        }
                    }
                }
            }
        }

        // A view id of -1 means there is no view to send the event to
        if (viewId == -1) {
            return 0
        }

        eventEmitter.receiveEvent(viewId, event.name, params)

        return 0
    }
}
