/*
 * Describes one audio queue entry: display data plus the type that decides how it plays.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.model

interface AmaliaAudioQueueItem {
    val title: String
    val imageUrl: String?
    val isPremium: Boolean
    val type: AmaliaAudioQueueItemType
}
