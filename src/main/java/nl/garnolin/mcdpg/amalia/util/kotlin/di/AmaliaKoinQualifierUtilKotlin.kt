/*
 * String qualifiers that let Koin tell apart the two CoroutineDispatcher bindings, main and IO,
 * which share one type.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Qualifiers of the coroutine dispatchers.
 */
object AmaliaKoinQualifierUtilKotlin : AmaliaKoinQualifier {
    val mainDispatcher: StringQualifier = name("mainDispatcher")
    val ioDispatcher: StringQualifier = name("ioDispatcher")
}
