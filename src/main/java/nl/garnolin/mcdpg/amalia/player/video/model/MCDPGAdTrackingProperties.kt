package nl.garnolin.mcdpg.amalia.player.video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The host's ad targeting values: the ad page id (dmoi), the advertising id and the DMP id. */
@Parcelize
data class MCDPGAdTrackingProperties(
    val dmoi: String? = null,
    val advertisingId: String? = null,
    val dmpId: String? = null,
) : Parcelable
