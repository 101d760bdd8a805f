package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The id of what a video player plays: a production id, or the URL of a stream or ad tag. */
@JvmInline
@Parcelize
value class AmaliaVideoMediaId(val value: String) : Parcelable
