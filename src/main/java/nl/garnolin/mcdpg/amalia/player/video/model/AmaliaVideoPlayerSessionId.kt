package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The id of one player session, kept apart from other ids. */
@JvmInline
@Parcelize
value class AmaliaVideoPlayerSessionId(val value: String) : Parcelable
