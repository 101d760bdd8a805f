/*
 * Holds a mobile edition as read by Moshi, with default values filling in tracking info built from
 * the id and date, and a cnvInfo picked through a feature toggle. Below it are colour helpers.
 * They turn "#RRGGBB" or "#AARRGGBB" strings into ints and swap between RGBA and ARGB byte order.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

import nl.pellatix.edition.featuretoggle.featureToggle

/**
 * When the JSON has no trackingInfo or cnvInfo, the default expressions run, and they run on each
 * construction; cnvInfo comes from the toggle's disabled or enabled lambda.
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
        editionDate = editionDate
    ),
    val cnvInfo: CnvInfo? = featureToggle(
        featureName = "use_classic_newspaper_view_progressive_download",
        disabled = { null },
        enabled = {
            CnvInfo(
                true,
                cnvNavigationText = "Bekijk de eerste Pagina",
                cnvNavigationTitleText = "DE KRANT",
                cnvNavigationTitleSubText = "1 PAGINA",
                cnvId = "1234",
                cnvOpenText = "OPEN",
                cnvDate = "20200922",
                cnvUrl = "https://mobile-acc.example/rest/mobile/v5/eom/content/cnv/20200922"
            )
        }
    ),
)

/**
 * The id and date are joined by a space, so id "a1" with date "20240101" gives the key "a1
 * 20240101".
 */
fun generateFallbackTrackingInfo(id: String, editionDate: String): EditionTrackingInfo = EditionTrackingInfo("$id $editionDate", editionDate)

const val TRANSPARENT = 0x00000000
/**
 * The literal 0xFFFFFFFF is a Long, and toInt wraps it to -1.
 */
const val WHITE = 0xFFFFFFFF.toInt()

/**
 * If two keys share a value, associate keeps the last entry, so earlier keys are dropped from the
 * result.
 */
internal fun <E, R> Map<E, R>.generateReversed(): Map<R, E> {
    return this.entries.associate {
        it.value to it.key
    }
}

fun parseColor(colorString: String): Int {
    // Drops the first character, which is assumed to be '#'; an empty string throws here, and
    // non-hex text throws in toLong.
    val preparedHex = colorString.substring(1)
    val longRep = preparedHex.toLong(16)
    // "#RRGGBB" has no alpha part, so it is made fully opaque
    return (if (colorString.length == 7) longRep or 0xff000000L else longRep).toInt()
}

/**
 * Moves the low alpha byte to the top: 0x11223344 becomes 0x00112233 or 0x44000000, giving
 * 0x44112233; the mask clears the sign bits that shr copies in.
 */
fun rgbaToArgb(rgba: Int): Int =
    rgba shr 8 and 0x00FFFFFF or (rgba and 0xff shl 24)

/**
 * The inverse: 0x44112233 shifts to 0x11223300, and the top byte masked to 0x44 goes to the
 * bottom, giving 0x11223344.
 */
fun argbToRgba(argb: Int): Int =
    argb shl 8 or (argb shr 24 and 0xff)
