package be.pellatix.advertising.banner.interstitial

import be.pellatix.advertising.banner.base.AdConfigModel

/**
 * The config for an interstitial ad, based on the ad unit id
 */
data class InterstitialAdConfig(val adUnitId: String) : AdConfigModel
