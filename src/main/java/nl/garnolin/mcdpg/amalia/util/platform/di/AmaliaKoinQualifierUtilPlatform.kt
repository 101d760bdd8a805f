package nl.garnolin.mcdpg.amalia.util.platform.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Qualifiers of the process lifecycle owner and the main looper.
 */
object AmaliaKoinQualifierUtilPlatform : AmaliaKoinQualifier {
    val appProcessLifecyleOwner: StringQualifier = name("appProcessLifecyleOwner")
    val mainLooper: StringQualifier = name("mainLooper")
}
