/*
 * Holds the settings for one Teads ad slot and turns them into the SDK's AdSettings; AdConfigModel
 * groups it with the ad's UX, performance and type data.
 */
package be.pellatix.advertising.banner.teads.model

import android.graphics.Color

import be.pellatix.advertising.banner.base.AdConfigModel
import be.pellatix.advertising.banner.base.model.AdPerformance
import be.pellatix.advertising.banner.base.model.AdType
import be.pellatix.advertising.banner.base.model.AdUx

import tv.teads.sdk.android.AdSettings

internal data class TeadsAdConfig(val pageUrl: String,
                             val isInValidationMode: Boolean,
                             val hideBrowserUrl : Boolean = false,
                             val useLightEndScreen: Boolean = false,
                             val enableDebug: Boolean = false,
                             val toolbarBackgroundColor: Int = Color.WHITE,
                             val adUx: AdUx,
                             val adPerformance: AdPerformance,
                             val adType: AdType) : AdConfigModel {

    /**
     * Computed on every read, so each access runs a fresh builder and returns a new AdSettings.
     * The boolean flags add a builder call only when true, while pageUrl and the toolbar colour
     * are always set: for example, isInValidationMode=true with the other defaults yields pageUrl,
     * validation mode and a white toolbar.
     */
    val toAdSettings: AdSettings
        get() {
            val builder = AdSettings.Builder()
            if(enableDebug){
                builder.enableDebug()
            }
            builder.pageUrl(pageUrl)
            if(isInValidationMode){
                builder.enableValidationMode()
            }
            if(hideBrowserUrl){
                builder.hideBrowserUrl()
            }
            if(useLightEndScreen){
                builder.useLightEndscreen()
            }
            builder.toolbarBackgroundColor(toolbarBackgroundColor)

            return builder.build()
        }

    companion object
}
