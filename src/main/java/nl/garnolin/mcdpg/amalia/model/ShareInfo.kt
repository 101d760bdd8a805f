package nl.garnolin.mcdpg.amalia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** What a share sheet offers for an item: its link and title. */
@Parcelize
@Serializable
data class ShareInfo(
    val url: String,
    val title: String?,
) : Parcelable
