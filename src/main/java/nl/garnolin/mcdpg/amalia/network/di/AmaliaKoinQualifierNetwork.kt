package nl.garnolin.mcdpg.amalia.network.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Koin qualifiers used by the network layer of the Amalia SDK.
 * This object only contains qualifiers that are internal to the SDK.
 */
internal object AmaliaKoinQualifierNetwork : AmaliaKoinQualifier {
    /**
     * Each name must stay distinct, because Koin tells definitions of the same type apart by
     * qualifier.
     */
    val adHttpClient: StringQualifier = name("adHttpClient")
    val mcWorldHttpClient: StringQualifier = name("mcWorldHttpClient")
    val omnyHttpClient: StringQualifier = name("omnyHttpClient")
    val apiLenientJson: StringQualifier = name("apiLenientJson")
}
