/*
 * Builds the complete list of React Native packages for a host. The list mixes app packages with
 * library packages for video, storage, SVG, webview, images, network info, ads, consent, user
 * profile, podcast and tracking. SwitchBoard and AnalyticsDispatcher are fetched through lazy
 * locals and shared with the packages that take them.
 */
package nl.pellatix.edition

import android.content.Context
import be.pellatix.RNPellatixConsentStringProviderPackage
import be.pellatix.advertising.banner.AdPackage
import be.pellatix.advertising.rnuserprofile.RNUserProfilePackage
import be.pellatix.podcast.reactnative.RNPellatixPodcastPackage
import com.BV.LinearGradient.LinearGradientPackage
import com.brentvatne.react.ReactVideoPackage
import com.dylanvann.fastimage.FastImageViewPackage
import com.facebook.react.ReactPackage
import com.horcrux.svg.SvgPackage
import com.pellatix.amalia.video.rn.MCDPGVideoPackage
import com.pellatix.trackerproperties.MCDPGSnowplowTrackerPackage
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage
import com.reactnativecommunity.netinfo.NetInfoPackage
import com.reactnativecommunity.webview.RNCWebViewPackage
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.ui.articledetail.reactpackage.ArticleDetailReactPackage
import nl.pellatix.edition.ui.shared.reactcomponent.AdvertisementConfigurationPackage
import nl.pellatix.edition.ui.shared.reactcomponent.EditionReactComponentsPackage
import nl.pellatix.edition.ui.shared.reactcomponent.GoalAlertFeedPackage
import nl.pellatix.edition.ui.shared.reactcomponent.LiveFeedPackage
import nl.pellatix.edition.ui.shared.reactcomponent.MeasurementPackage
import nl.pellatix.edition.ui.shared.reactcomponent.MenuPackage
import nl.pellatix.edition.ui.shared.reactcomponent.ReactAssetManagerPackage
import nl.pellatix.edition.ui.shared.reactcomponent.route.SwitchBoard
import nl.pellatix.edition.ui.shared.reactcomponent.route.SwitchBoardPackage

object ReactNativePackagesBuilder {

    /**
     * The context is used only for the SwitchBoard, AnalyticsDispatcher and PushCategoryRepository
     * lookups.
     */
    fun createReactPackages(context: Context): List<ReactPackage> {
        // Resolved when first passed in the list below; analyticsDispatcher is read by three
        // packages, yet its getInstance runs once per call.
        val switchBoard by lazy {
            SwitchBoard.getInstance(context)
        }

        val analyticsDispatcher by lazy {
            AnalyticsDispatcher.getInstance(context)
        }

        // Every call creates new package instances. The order here is the order handed back from
        // ReactNativeHost.getPackages, and a package takes effect only by being added to this
        // list.
        return listOf(
                ArticleDetailReactPackage(),
                ReactAssetManagerPackage(),
                ReactVideoPackage(),
                SwitchBoardPackage(switchBoard, analyticsDispatcher),
                EditionReactComponentsPackage(),
                MCDPGVideoPackage(),
                AsyncStoragePackage(),
                LinearGradientPackage(),
                RNPellatixPodcastPackage(),
                MCDPGSnowplowTrackerPackage(),
                LiveFeedPackage(analyticsDispatcher),
                MenuPackage(PushCategoryRepository.getInstance(context), analyticsDispatcher),
                SvgPackage(),
                AdPackage(),
                AdvertisementConfigurationPackage(),
                RNPellatixConsentStringProviderPackage(),
                RNUserProfilePackage(),
                RNCWebViewPackage(),
                FastImageViewPackage(),
                GoalAlertFeedPackage(),
                MeasurementPackage(),
                NetInfoPackage())


    }
}
