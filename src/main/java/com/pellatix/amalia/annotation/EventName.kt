package com.pellatix.amalia.annotation

/**
 * The RN direct event that a call on MCDPGEventNames sends; read by reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EventName(val name: String)
