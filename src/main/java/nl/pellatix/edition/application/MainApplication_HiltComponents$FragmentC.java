/*
 * Defines the fragment-scoped dependency component. It combines FragmentComponent, the default
 * view model factory entry point and the builder entry point for views tied to a fragment with
 * five fragment injector interfaces. As with the activity component, a fragment's base class can
 * only cast the component to its injector if that injector is listed here.
 */
package nl.pellatix.edition.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager$ViewWithFragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import nl.pellatix.edition.component.web.ui.fragment.WebViewIntegrationFragment_GeneratedInjector;
import nl.pellatix.edition.ui.ErrorDialogFragment_GeneratedInjector;
import nl.pellatix.edition.ui.largefiles.LargeFileDownloadingPreferencesFragment_GeneratedInjector;
import nl.pellatix.edition.ui.privacywall.MenuPrivacyWallFragment_GeneratedInjector;
import nl.pellatix.edition.ui.privacywall.OnboardingPrivacyWallFragment_GeneratedInjector;

/**
 * Exactly five fragments get member injection through this component, one for each
 * _GeneratedInjector interface listed.
 */
public abstract class MainApplication_HiltComponents$FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager$ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, WebViewIntegrationFragment_GeneratedInjector, ErrorDialogFragment_GeneratedInjector, LargeFileDownloadingPreferencesFragment_GeneratedInjector, MenuPrivacyWallFragment_GeneratedInjector, OnboardingPrivacyWallFragment_GeneratedInjector {
  /**
   * Dagger uses this builder to create the fragment subcomponent. It declares nothing beyond
   * FragmentComponentBuilder.
   */
  @Subcomponent.Builder
  public interface Builder extends FragmentComponentBuilder {
  }
}
