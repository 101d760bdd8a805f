package nl.garnolin.mcdpg.amalia.player.video.model

/** Who may watch a video: anyone, a logged-in user, or a subscriber. */
enum class AmaliaVideoAuthLevel {
    FREE,
    AUTHENTICATED,
    SUBSCRIBED;

    companion object {
        /** The level the world API names ("free", "authenticated", "subscribed"); FREE for any other. */
        fun from(value: String?): AmaliaVideoAuthLevel = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: FREE
    }
}
