package nl.garnolin.mcdpg.amalia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a share sheet offers for an item: its link and title. */
@Parcelize
data class ShareInfo(
    val url: String,
    val title: String?,
) : Parcelable
