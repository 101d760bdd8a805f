package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

import nl.pellatix.edition.featuretoggle.featureToggle

/**
 * trackingInfo defaults to a value built from id and editionDate when absent. cnvInfo is null
 * while the progressive-download toggle is off; when it is on, the default is a fixed CnvInfo.
 */
@JsonClass(generateAdapter = true)
data class MobileEdition(
    val root: String,
    val version: Long,
    val id: String,
    val sections: List<MobileEditionSection>,
    val editionName: String,
    val editionDate: String,
    val editionDescription: String,
    val trackingInfo: EditionTrackingInfo = generateFallbackTrackingInfo(
        id = id,
        issueDate = editionDate
    ),
    val cnvInfo: CnvInfo? = featureToggle(
        featureName = "use_classic_newspaper_view_progressive_download",
        disabledValue = { null },
        enabledValue = {
            CnvInfo(
                true,
                title = "Bekijk de eerste Pagina",
                iconTitle = "DE KRANT",
                text = "1 PAGINA",
                tag = "1234",
                cta = "OPEN",
                publicationTime = "20200922",
                activateProgressiveDownloadUrl = "https://mobile-acc.example/rest/mobile/v5/eom/content/cnv/20200922"
            )
        }
    ),
)
