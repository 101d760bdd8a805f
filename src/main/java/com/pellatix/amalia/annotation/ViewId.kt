package com.pellatix.amalia.annotation

/**
 * The argument that holds the React tag of the view that the event goes to; read by reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ViewId
