/*
 * Holds one broadcast slot in the guide, keeping raw start, end and duration numbers and wrapping
 * them in typed time values. A companion factory builds placeholder slots marked by isEmpty for
 * stretches with no programme.
 */
package net.pellatix.watchmen.epg.entity

data class Broadcast @JvmOverloads constructor(val uuid: String,
                val channelUuid: String,
                val title: String,
                val isLive: Boolean,
                val isRerun: Boolean,
                val imageUrl: String?,
                val channelLogoUrl: String?,
                val playableType: PlayableType?,
                override val genre: String?,
                override val subGenres: List<String>,
                val isTip: Boolean,
                val legalIcons: List<String>,
                val synopsis: String?,
                val rating: Float?,
                val fromLong: Long,
                val toLong: Long,
                val durationLong: Long?,
                val isEmpty: Boolean = false) : HasGenre {

    /**
     * The wrappers are computed once at construction from the raw longs.
     */
    val from: Milliseconds = Milliseconds(fromLong)
    val to: Milliseconds = Milliseconds(toLong)
    /**
     * duration is null whenever durationLong is null, and otherwise it is wrapped as Seconds.
     */
    val duration: Seconds? = durationLong?.let { Seconds(it) }

    enum class PlayableType(val stringValue: String) {
        EPISODE("episodes"),
        MOVIE("movies"),
        ONE_OFF("oneoffs");

        companion object {
            /**
             * Scans every constant for an exact, case-sensitive match on stringValue. For example,
             * "movies" maps to MOVIE, while "Movies" or an unknown string returns null.
             */
            fun from(string: String): PlayableType? {
                for (playableType in values()) {
                    if (playableType.stringValue == string) {
                        return playableType
                    }
                }
                return null
            }
        }
    }

    companion object {

        /**
         * Builds a filler broadcast covering from to to, with isEmpty set to true, blank
         * identifiers and no duration. Times go back to raw longs through toMilliseconds.
         */
        fun empty(from: Milliseconds, to: Milliseconds): Broadcast {
            return Broadcast(
                    uuid = "",
                    channelUuid = "",
                    title = "",
                    isLive = false,
                    isRerun = false,
                    imageUrl = null,
                    channelLogoUrl = null,
                    playableType = Broadcast.PlayableType.ONE_OFF,
                    genre = null,
                    subGenres = emptyList(),
                    isTip = false,
                    legalIcons = emptyList(),
                    synopsis = null,
                    rating = null,
                    fromLong = from.toMilliseconds(),
                    toLong = to.toMilliseconds(),
                    durationLong = null,
                    isEmpty = true
            )
        }
    }
}
