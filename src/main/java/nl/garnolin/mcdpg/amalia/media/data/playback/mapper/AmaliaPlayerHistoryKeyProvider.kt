package nl.garnolin.mcdpg.amalia.media.data.playback.mapper

/** The listen history key of an item: its type id and its id, as "podcast:42". */
class AmaliaPlayerHistoryKeyProvider {
    fun getKey(typeId: String, id: String): String = "$typeId:$id"

    fun getKeyPodcast(id: String): String = getKey("podcast", id)
}
