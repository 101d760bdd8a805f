package nl.garnolin.mcdpg.amalia.model

/**
 * A duration as shown ([formattedText], "2:05") and as read out by a screen reader
 * ([contentDescription]).
 */
data class AmaliaAccessibleDuration(
    val durationMillis: Long,
    val formattedText: String,
    val contentDescription: String,
)
