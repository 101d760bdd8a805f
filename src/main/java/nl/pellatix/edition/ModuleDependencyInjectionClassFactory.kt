/*
 * Sets up the app's dependencies at start-up. It registers one factory lambda per class with
 * ClassFactoryHolder, then initialises feature toggles, the TV guide and the consent bridges.
 * setupModules fixes the order: the factories run once per process behind a shared AtomicBoolean,
 * then FeatureToggle.init, then configureTvGuide, which reads a toggle, then
 * configurePrivacyWallDependencies. The consent part fetches one PrivacyWallIntegration instance
 * and gives two consent providers lambdas that read its properties when called, so neither
 * provider holds a copy of the consent state.
 */
package nl.pellatix.edition

import android.content.Context

import be.pellatix.android.news.mobilepa.R
import be.pellatix.consentstringprovider.ConsentStringProvider

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

import net.pellatix.watchmen.epg.TVGuide

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.privacywall.PrivacyWallIntegration
import nl.pellatix.edition.featuretoggle.FeatureToggle
import nl.pellatix.edition.featuretoggle.featureToggle
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.repositories.authorisation.AuthorisationSwapTokenRepository
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.repositories.servicemenu.ServiceMenuRepository
import nl.pellatix.edition.ui.auth.LoginViewModel
import nl.pellatix.edition.ui.auth.LogoutViewModel
import nl.pellatix.edition.ui.cnv.CnvFragmentProvider
import nl.pellatix.edition.ui.paywall.MarketingPositionViewModel
import nl.pellatix.edition.ui.privacywall.PrivacyConsentFlow
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.edition.viewmodel.ArticleDetailViewModel
import nl.pellatix.edition.viewmodel.LiveContainerViewModel
import nl.pellatix.edition.viewmodel.LiveFeedViewModel
import nl.pellatix.edition.viewmodel.SearchViewModel
import nl.pellatix.edition.viewmodel.TabletIntermediateLoadViewModel
import nl.pellatix.edition.viewmodel.WebcareViewModel
import nl.pellatix.edition.viewmodel.cnv.CnvArticleDetailsViewModel
import nl.pellatix.edition.viewmodel.cnv.CnvViewModel
import nl.pellatix.edition.viewmodel.cnv.PdfLoadingViewModel
import nl.pellatix.edition.viewmodel.eom.EomArchiveViewModel
import nl.pellatix.edition.viewmodel.eom.EomViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertFeedViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertLeagueSettingsViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel
import nl.pellatix.edition.viewmodel.launcher.LauncherViewModel
import nl.pellatix.edition.viewmodel.menu.LiveServiceMenuViewModel
import nl.pellatix.edition.viewmodel.pushsettings.PushSettingsViewModel
import nl.pellatix.edition.viewmodel.tabletedition.EditionArchiveViewModel
import nl.pellatix.edition.viewmodel.tabletedition.EditionViewerBaseViewModelUninitialized
import nl.pellatix.selectives.integration.PrivacyGateConsentStringProvider

/**
 * setupModules is the only override here. setupFactories, configureTvGuide and
 * configurePrivacyWallDependencies are public helpers that it calls in sequence, and each can also
 * be called on its own.
 */
class ModuleDependencyInjectionClassFactory : ModuleDependencyInjection {


    /**
     * Each entry pairs a Class with a ClassFactory lambda that takes a Context. No object is built
     * in this method, because every getInstance call sits inside a lambda and runs only when that
     * lambda is invoked. Calling this method directly bypasses the factoriesAdded check in
     * setupModules.
     */
    fun setupFactories() {
        ClassFactoryHolder.add(
            AnalyticsDispatcher::class.java,
            ClassFactory { ctx: Context -> AnalyticsDispatcher.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            MarketingPositionViewModel::class.java,
            ClassFactory { ctx: Context -> MarketingPositionViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            LoginViewModel::class.java,
            ClassFactory { ctx: Context -> LoginViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            GoalAlertFeedViewModel::class.java,
            ClassFactory { ctx: Context -> GoalAlertFeedViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            GoalAlertSettingsViewModel::class.java,
            ClassFactory { ctx: Context -> GoalAlertSettingsViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            GoalAlertOnboardingViewModel::class.java,
            ClassFactory { ctx: Context -> GoalAlertOnboardingViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            GoalAlertLeagueSettingsViewModel::class.java,
            ClassFactory { ctx: Context -> GoalAlertLeagueSettingsViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            LogoutViewModel::class.java,
            ClassFactory { ctx: Context -> LogoutViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            LiveFeedViewModel::class.java,
            ClassFactory { ctx: Context -> LiveFeedViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            SearchViewModel::class.java,
            ClassFactory { ctx: Context -> SearchViewModel.getInstance(ctx) }
        )
        // The name is fully qualified because a second class named SearchViewModel lives in the
        // viewmodel.search package. The imported one above and this one are separate keys with
        // separate factories.
        ClassFactoryHolder.add(
            nl.pellatix.edition.viewmodel.search.SearchViewModel::class.java,
            ClassFactory { ctx: Context -> nl.pellatix.edition.viewmodel.search.SearchViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            TabletIntermediateLoadViewModel::class.java,
            ClassFactory { ctx: Context -> TabletIntermediateLoadViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            PdfLoadingViewModel::class.java,
            ClassFactory { ctx: Context -> PdfLoadingViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            EditionArchiveViewModel::class.java,
            ClassFactory { ctx: Context -> EditionArchiveViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            EditionViewerBaseViewModelUninitialized::class.java,
            ClassFactory { ctx: Context -> EditionViewerBaseViewModelUninitialized.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            PushSettingsViewModel::class.java,
            ClassFactory { ctx: Context -> PushSettingsViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            EomViewModel::class.java,
            ClassFactory { ctx: Context -> EomViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            EomArchiveViewModel::class.java,
            ClassFactory { ctx: Context -> EomArchiveViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            ArticleDetailViewModel::class.java,
            ClassFactory { ctx: Context -> ArticleDetailViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            CnvViewModel::class.java,
            ClassFactory { ctx: Context -> CnvViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            CnvArticleDetailsViewModel::class.java,
            ClassFactory { ctx: Context -> CnvArticleDetailsViewModel.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            LauncherViewModel::class.java,
            ClassFactory { ctx: Context -> LauncherViewModel.getInstance(ctx) }
        )
        // The keys are not only view models. Flows, repositories and a fragment provider are
        // registered with the same Context-to-getInstance lambda shape.
        ClassFactoryHolder.add(
            PrivacyConsentFlow::class.java,
            ClassFactory { ctx: Context -> PrivacyConsentFlow.getInstance(ctx) }
        )

        ClassFactoryHolder.add(
            LiveContainerViewModel::class.java,
            ClassFactory { ctx: Context -> LiveContainerViewModel.getInstance(ctx) }
        )

        ClassFactoryHolder.add(
            WebcareViewModel::class.java,
            ClassFactory { ctx: Context -> WebcareViewModel.getInstance(ctx) }
        )

        ClassFactoryHolder.add(
            LiveServiceMenuViewModel::class.java,
            ClassFactory { ctx: Context -> LiveServiceMenuViewModel.getInstance(ctx) }
        )

        ClassFactoryHolder.add(
            AuthorizationRepository::class.java,
            ClassFactory { ctx: Context -> AuthorizationRepository.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            ServiceMenuRepository::class.java,
            ClassFactory { ctx: Context -> ServiceMenuRepository.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            PushCategoryRepository::class.java,
            ClassFactory { ctx: Context -> PushCategoryRepository.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            PushTokenRepository::class.java,
            ClassFactory { ctx: Context -> PushTokenRepository.getInstance(ctx) }
        )
        ClassFactoryHolder.add(
            AuthorisationSwapTokenRepository::class.java,
            ClassFactory { ctx: Context -> AuthorisationSwapTokenRepository.getInstance(ctx) }
        )

        ClassFactoryHolder.add(
            SelectivesAccessTokenRepository::class.java,
            ClassFactory { ctx: Context -> SelectivesAccessTokenRepository.getInstance(ctx) }
        )

        // This is the same registration as the others, written with the implicit it parameter,
        // which is the Context passed to the factory.
        ClassFactoryHolder.add(CnvFragmentProvider::class.java, ClassFactory {
            CnvFragmentProvider.getInstance(it)
        })
    }


    /**
     * The given Context is reduced to its application context before it reaches FeatureToggle and
     * PrivacyWallIntegration. configureTvGuide receives the Context as given and does its own
     * reduction for TVGuide.init.
     */
    override fun setupModules(applicationContext: Context) {
        // ClassFactoryHolder takes each type once a process; an Application created again in the
        // same process (as a test host does) keeps the factories of the first.
        if (factoriesAdded.compareAndSet(false, true)) setupFactories()
        // Using .applicationContext means an Activity or other short-lived Context passed in is
        // not handed on; on an Application it returns the same object. This call also runs before
        // configureTvGuide, which reads the use-epg-tv-guide toggle.
        FeatureToggle.init(applicationContext.applicationContext)
        configureTvGuide(applicationContext)
        configurePrivacyWallDependencies(applicationContext.applicationContext)
    }

    /**
     * Initialises TVGuide with an API key and base URL taken from string resources. Only when the
     * use-epg-tv-guide toggle is on does it prefetch a window around today; when the toggle is
     * off, the disabled branch does nothing.
     */
    fun configureTvGuide(applicationContext: Context) {
        TVGuide.init(
            applicationContext.applicationContext,
            TVGuide.Configuration().apply {
                // Both values come from resources, so they can differ per build variant or
                // resource qualifier without a code change.
                apiKey = applicationContext.getString(R.string.tvguide_api_key)
                baseUrl = applicationContext.getString(R.string.tvguide_base_url)
            }
        )
        featureToggle("use-epg-tv-guide",
            disabled = {},
            enabled = {
                val twoDaysBack = Calendar.getInstance().apply {
                    // Calendar.getInstance gives the current time in the default time zone, and
                    // add on DATE rolls across month and year ends. On 1 March this gives 27 or 28
                    // February, and on 1 January it gives 30 December of the previous year. The
                    // time of day stays as it is now.
                    add(Calendar.DATE, -2)
                }

                val sevenDaysAhead = Calendar.getInstance().apply {
                    // With today the 10th, the window runs from the 8th to the 17th, ten calendar
                    // days counted inclusively. Each bound builds its own Calendar, so changing
                    // one does not move the other.
                    add(Calendar.DATE, 7)
                }

                TVGuide.prefetch(twoDaysBack, sevenDaysAhead, true)
            }
        )
    }

    /**
     * Looks up PrivacyWallIntegration once and captures it in every lambda below. Each lambda
     * reads its property afresh whenever a provider calls it, so consent changes after start-up
     * show up without calling this method again. setupModules passes the application context here.
     */
    fun configurePrivacyWallDependencies(context: Context) {
        val manager = PrivacyWallIntegration.getInstance(context)
        // PrivacyGateConsentStringProvider gets only the two consent strings. The per-category and
        // per-purpose flags go to ConsentStringProvider alone.
        PrivacyGateConsentStringProvider.setConsentStringSource { manager.consentStringSource }
        PrivacyGateConsentStringProvider.setIabConsentStringSource { manager.iabConsentStringSource ?: "" }
        // ConsentStringProvider gets an empty string when the IAB string is null, as does the
        // PrivacyGate source above.
        ConsentStringProvider.setIABConsentStringSource {
            manager.iabConsentStringSource ?: ""
        }
        ConsentStringProvider.setConsentStringSource { manager.consentStringSource }
        // Six category flags follow. Each is forwarded one-to-one to the manager property with the
        // same category name, and none is combined or defaulted here.
        ConsentStringProvider.setIsFunctionalConsentGivenSource { manager.isFunctionalConsentGivenSource }
        ConsentStringProvider.setIsAnalyticsConsentGivenSource { manager.isAnalyticsConsentGivenSource }
        ConsentStringProvider.setIsContentRecommendationConsentGivenSource { manager.isContentRecommendationConsentGivenSource }
        ConsentStringProvider.setIsSocialMediaConsentGivenSource { manager.isSocialMediaConsentGivenSource }
        ConsentStringProvider.setIsMarketingConsentGivenSource { manager.isMarketingConsentGivenSource }
        ConsentStringProvider.setIsTargetedAdvertisingConsentGivenSource { manager.isTargetedAdvertisingConsentGivenSource }

        // Seven IAB purposes are wired: 1, 2, 3, 4, 7, 9 and 10. Each goes to the manager property
        // with the same number in its name, and no setter is called here for any other purpose
        // number.
        ConsentStringProvider.setIsIABPurpose1ConsentGiven { manager.isTargetedAdvertisingPurpose1ConsentGivenSource }
        ConsentStringProvider.setIsIABPurpose2ConsentGiven { manager.isTargetedAdvertisingPurpose2ConsentGivenSource }
        ConsentStringProvider.setIsIABPurpose3ConsentGiven { manager.isTargetedAdvertisingPurpose3ConsentGivenSource }
        ConsentStringProvider.setIsIABPurpose4ConsentGiven { manager.isTargetedAdvertisingPurpose4ConsentGivenSource }
        ConsentStringProvider.setIsIABPurpose7ConsentGiven { manager.isTargetedAdvertisingPurpose7ConsentGivenSource }
        ConsentStringProvider.setIsIABPurpose9ConsentGiven { manager.isTargetedAdvertisingPurpose9ConsentGivenSource }
        ConsentStringProvider.setIsIABPurpose10ConsentGiven { manager.isTargetedAdvertisingPurpose10ConsentGivenSource }

        // The CMP version is exposed as text, read on every call; before consent there is none
        // (null), which the React Native bridge rejects.
        ConsentStringProvider.setCmpVersionSource { manager.privacyVersion?.toString() }
    }

    /**
     * Companion state belongs to the class, not to an instance, so every
     * ModuleDependencyInjectionClassFactory created in the process shares one flag.
     */
    private companion object {
        /**
         * The flag starts false. compareAndSet(false, true) in setupModules flips it once and
         * atomically, so if two threads race, only one runs setupFactories. Nothing resets it, so
         * it stays true for the life of the process.
         */
        val factoriesAdded = AtomicBoolean()
    }
}
