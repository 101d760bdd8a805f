package nl.garnolin.mcdpg.amalia.video.ui.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The SDK provides defaults for the config and every change is optional.
 */
@Parcelize
data class AmaliaVideoConfig(
    val interfaceEnabled: Boolean = true,
    val thumbnailScale: AmaliaThumbnailScale = AmaliaThumbnailScale.FIT
) : Parcelable
