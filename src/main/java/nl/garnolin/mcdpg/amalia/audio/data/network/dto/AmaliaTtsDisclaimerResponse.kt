package nl.garnolin.mcdpg.amalia.audio.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The notice shown with a computer-read article, with a button to read more about it.
 */
@Serializable
data class AmaliaTtsDisclaimerResponse(
    val message: String? = null,
    @SerialName("more_info_button_label")
    val moreInfoButtonLabel: String? = null,
    @SerialName("more_info_button_link")
    val moreInfoButtonLink: String? = null,
)
