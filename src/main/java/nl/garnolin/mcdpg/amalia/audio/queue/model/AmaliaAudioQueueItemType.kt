package nl.garnolin.mcdpg.amalia.audio.queue.model

/**
 * What a queue item plays: a spoken article or a podcast episode, by its urn.
 */
sealed interface AmaliaAudioQueueItemType {
    data class Article(val urn: String) : AmaliaAudioQueueItemType

    data class Podcast(val urn: String) : AmaliaAudioQueueItemType
}
