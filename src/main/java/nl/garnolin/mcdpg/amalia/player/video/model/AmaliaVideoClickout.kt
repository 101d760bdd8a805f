package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A link that a video shows on a button: where it goes and the button's text. */
@Serializable
@Parcelize
data class AmaliaVideoClickout(
    val url: String,
    val title: String = "",
) : Parcelable
