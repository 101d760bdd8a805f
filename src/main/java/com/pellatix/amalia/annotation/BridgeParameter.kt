package com.pellatix.amalia.annotation

/**
 * The key under which an Emittable argument goes into the event's payload; read by reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class BridgeParameter(val name: String)
