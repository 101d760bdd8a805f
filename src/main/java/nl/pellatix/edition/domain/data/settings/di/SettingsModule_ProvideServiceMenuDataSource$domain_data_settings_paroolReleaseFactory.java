/*
 * Supplies the ServiceMenuDataSource for Dagger by delegating to the provide method on a
 * SettingsModule instance. The module object is stored as is, while the display version string,
 * the AndroidResourceProvider and the GetAppSetIdUseCase come from providers resolved in get().
 * get() hands all four to the static provide method, which calls into the module and rejects a
 * null result. The module method alone decides how the data source is built.
 */
package nl.pellatix.edition.domain.data.settings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.common.resource.AndroidResourceProvider;
import nl.pellatix.edition.domain.data.app.info.usecase.GetAppSetIdUseCase;
import nl.pellatix.edition.domain.data.settings.data.ServiceMenuDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsModule_ProvideServiceMenuDataSource$domain_data_settings_paroolReleaseFactory implements Factory<ServiceMenuDataSource> {
  /**
   * Held as a plain reference rather than a provider because the provide method is an instance
   * method on it. The same module object serves every get() call.
   */
  private final SettingsModule module;

  /**
   * A plain String binding. Whatever supplies it decides which version text reaches the data
   * source.
   */
  private final Provider<String> appDisplayVersionProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  private final Provider<GetAppSetIdUseCase> getAppSetIdUseCaseProvider;

  public SettingsModule_ProvideServiceMenuDataSource$domain_data_settings_paroolReleaseFactory(
      SettingsModule module, Provider<String> appDisplayVersionProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<GetAppSetIdUseCase> getAppSetIdUseCaseProvider) {
    this.module = module;
    this.appDisplayVersionProvider = appDisplayVersionProvider;
    this.resourceProvider = resourceProvider;
    this.getAppSetIdUseCaseProvider = getAppSetIdUseCaseProvider;
  }

  /**
   * Resolves the three providers in argument order on each call and returns whatever the module
   * builds. This factory adds no caching.
   */
  @Override
  public ServiceMenuDataSource get() {
    return provideServiceMenuDataSource$domain_data_settings_paroolRelease(module, appDisplayVersionProvider.get(), resourceProvider.get(), getAppSetIdUseCaseProvider.get());
  }

  /**
   * Only the three providers are wrapped with Providers.asDaggerProvider. The module passes
   * through unchanged.
   */
  public static SettingsModule_ProvideServiceMenuDataSource$domain_data_settings_paroolReleaseFactory create(
      SettingsModule module, javax.inject.Provider<String> appDisplayVersionProvider,
      javax.inject.Provider<AndroidResourceProvider> resourceProvider,
      javax.inject.Provider<GetAppSetIdUseCase> getAppSetIdUseCaseProvider) {
    return new SettingsModule_ProvideServiceMenuDataSource$domain_data_settings_paroolReleaseFactory(module, Providers.asDaggerProvider(appDisplayVersionProvider), Providers.asDaggerProvider(resourceProvider), Providers.asDaggerProvider(getAppSetIdUseCaseProvider));
  }

  public static SettingsModule_ProvideServiceMenuDataSource$domain_data_settings_paroolReleaseFactory create(
      SettingsModule module, Provider<String> appDisplayVersionProvider,
      Provider<AndroidResourceProvider> resourceProvider,
      Provider<GetAppSetIdUseCase> getAppSetIdUseCaseProvider) {
    return new SettingsModule_ProvideServiceMenuDataSource$domain_data_settings_paroolReleaseFactory(module, appDisplayVersionProvider, resourceProvider, getAppSetIdUseCaseProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
   * returns null, so a null never reaches an injection site.
   */
  public static ServiceMenuDataSource provideServiceMenuDataSource$domain_data_settings_paroolRelease(
      SettingsModule instance, String appDisplayVersion, AndroidResourceProvider resourceProvider,
      GetAppSetIdUseCase getAppSetIdUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideServiceMenuDataSource$domain_data_settings_paroolRelease(appDisplayVersion, resourceProvider, getAppSetIdUseCase));
  }
}
