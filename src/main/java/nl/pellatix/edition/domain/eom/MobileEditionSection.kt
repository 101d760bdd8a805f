/*
 * Model of one section: a title, three colors carried as Int through the JsonRgbaColor qualifier,
 * an optional text style and its teasers.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileEditionSection(
        val title: String,
        @JsonRgbaColor val titleColor: Int,
        val titleTextStyle: SlimTextStyle? = null,
        @JsonRgbaColor val indicatorColor: Int,
        @JsonRgbaColor val indicatorActiveColor: Int,
        val teasers: List<SlimTeaser>
)
