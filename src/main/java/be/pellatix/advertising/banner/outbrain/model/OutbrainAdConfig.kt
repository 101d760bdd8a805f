/*
 * Holds the settings of one Outbrain banner (page URL, widget type and three ad descriptors) as an
 * AdConfigModel. Equals, hashCode and toString are written by hand over all five fields, so
 * configs with equal values compare equal and hash alike.
 */
package be.pellatix.advertising.banner.outbrain.model

import be.pellatix.advertising.banner.base.AdConfigModel
import be.pellatix.advertising.banner.base.model.AdPerformance
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx

class OutbrainAdConfig(
    val pageUrl: String,
    val widgetType: String,
    val adUx: AdUx,
    val adPerformance: AdPerformance,
    val adType: AdType
) : AdConfigModel {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is OutbrainAdConfig -> pageUrl == other.pageUrl &&
                widgetType == other.widgetType &&
                adUx == other.adUx &&
                adPerformance == other.adPerformance &&
                adType == other.adType
        else -> false
    }

    /**
     * Folds the fields in the order equals checks them, multiplying by 31 at each step; no field
     * is nullable.
     */
    override fun hashCode() = (((((pageUrl.hashCode() * 31) + widgetType.hashCode()) * 31 + adUx.hashCode()) * 31 + adPerformance.hashCode()) * 31 + adType.hashCode())

    override fun toString() =  "OutbrainAdConfig(pageUrl=$pageUrl, widgetType=$widgetType, adUx=$adUx, adPerformance=$adPerformance, adType=$adType)"
}
