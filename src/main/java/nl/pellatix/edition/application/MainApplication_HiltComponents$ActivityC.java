/*
 * Defines the activity-scoped dependency component. It is an abstract class that combines
 * ActivityComponent, the entry points for view model factories and for fragment and view component
 * builders, and one _GeneratedInjector interface for each of 20 activities. Inheriting an
 * activity's injector interface is what allows that activity's Hilt_ base class to cast
 * generatedComponent() to the injector and call its inject method. For example,
 * Hilt_ArticlePagerActivity casts to ArticlePagerActivity_GeneratedInjector. If an activity's
 * injector were missing from this list, that cast would fail with ClassCastException when the
 * activity injects itself.
 */
package nl.pellatix.edition.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$ViewComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import nl.pellatix.edition.article.presentation.ArticlePagerActivity_GeneratedInjector;
import nl.pellatix.edition.component.web.ui.activity.WebViewIntegrationActivity_GeneratedInjector;
import nl.pellatix.edition.debug.DebugActivity_GeneratedInjector;
import nl.pellatix.edition.debug.tracking.presentation.DebugTrackingActivity_GeneratedInjector;
import nl.pellatix.edition.entertainment.ui.GameDetailsActivity_GeneratedInjector;
import nl.pellatix.edition.feature.app.info.AppInfoActivity_GeneratedInjector;
import nl.pellatix.edition.feature.classic.paper.ClassicPaperActivity_GeneratedInjector;
import nl.pellatix.edition.temptation.presentation.PayWallActivity_GeneratedInjector;
import nl.pellatix.edition.ui.darkmodesettings.DarkModeSettingsActivity_GeneratedInjector;
import nl.pellatix.edition.ui.largefiles.LargeFileDownloadingPreferencesActivity_GeneratedInjector;
import nl.pellatix.edition.ui.main.MainActivity_GeneratedInjector;
import nl.pellatix.edition.ui.menu.SettingsActivity_GeneratedInjector;
import nl.pellatix.edition.ui.menu.feedback.FeedbackActivity_GeneratedInjector;
import nl.pellatix.edition.ui.onboarding.OnboardingActivity_GeneratedInjector;
import nl.pellatix.edition.ui.onboarding.OnboardingLoginInformationActivity_GeneratedInjector;
import nl.pellatix.edition.ui.onboarding.OnboardingPushSettingsActivity_GeneratedInjector;
import nl.pellatix.edition.ui.privacywall.MenuPrivacyWallActivity_GeneratedInjector;
import nl.pellatix.edition.ui.privacywall.OnboardingPrivacyWallActivity_GeneratedInjector;
import nl.pellatix.edition.ui.pushsettings.PushSettingsActivity_GeneratedInjector;
import nl.pellatix.edition.ui.subscription.SubscriptionActivity_GeneratedInjector;

/**
 * No bodies are given here. Every injection and entry-point method comes from the implemented
 * interfaces.
 */
public abstract class MainApplication_HiltComponents$ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager$ViewComponentBuilderEntryPoint, GeneratedComponent, ArticlePagerActivity_GeneratedInjector, WebViewIntegrationActivity_GeneratedInjector, DebugActivity_GeneratedInjector, DebugTrackingActivity_GeneratedInjector, GameDetailsActivity_GeneratedInjector, AppInfoActivity_GeneratedInjector, ClassicPaperActivity_GeneratedInjector, PayWallActivity_GeneratedInjector, DarkModeSettingsActivity_GeneratedInjector, LargeFileDownloadingPreferencesActivity_GeneratedInjector, MainActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, FeedbackActivity_GeneratedInjector, OnboardingActivity_GeneratedInjector, OnboardingLoginInformationActivity_GeneratedInjector, OnboardingPushSettingsActivity_GeneratedInjector, MenuPrivacyWallActivity_GeneratedInjector, OnboardingPrivacyWallActivity_GeneratedInjector, PushSettingsActivity_GeneratedInjector, SubscriptionActivity_GeneratedInjector {
  @Subcomponent.Builder
  public interface Builder extends ActivityComponentBuilder {
  }
}
