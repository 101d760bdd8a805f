package nl.garnolin.mcdpg.amalia.audio.data.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Koin qualifiers of the audio data layer.
 */
internal object AmaliaKoinQualifierAudioData : AmaliaKoinQualifier {
    val audioConfigClient: StringQualifier = name("audioConfigClient")
}
