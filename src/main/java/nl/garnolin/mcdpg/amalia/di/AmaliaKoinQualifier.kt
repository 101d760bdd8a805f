package nl.garnolin.mcdpg.amalia.di

import org.koin.core.qualifier.StringQualifier

/**
 * Base of the SDK's qualifier objects: [name] prefixes the object's name, so equal names in two
 * features stay apart.
 */
interface AmaliaKoinQualifier {
    fun name(value: String): StringQualifier = StringQualifier("${javaClass.simpleName}.$value")
}
