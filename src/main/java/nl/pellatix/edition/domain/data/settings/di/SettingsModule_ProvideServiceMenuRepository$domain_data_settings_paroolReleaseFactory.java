/*
 * Supplies the SettingsMenuRepository for Dagger by calling the matching provide method on a
 * SettingsModule instance with a ServiceMenuDataSource. The data source comes from a provider
 * resolved inside get(). It is the same type the module's data source provide method returns, so
 * the repository sits one step after that data source in the dependency chain.
 */
package nl.pellatix.edition.domain.data.settings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.edition.domain.data.settings.data.ServiceMenuDataSource;
import nl.pellatix.edition.domain.data.settings.domain.SettingsMenuRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsModule_ProvideServiceMenuRepository$domain_data_settings_paroolReleaseFactory implements Factory<SettingsMenuRepository> {
  /**
   * The same module object is used for every call, and its instance method does the actual
   * construction.
   */
  private final SettingsModule module;

  private final Provider<ServiceMenuDataSource> serviceMenuDataSourceProvider;

  public SettingsModule_ProvideServiceMenuRepository$domain_data_settings_paroolReleaseFactory(
      SettingsModule module,
      Provider<ServiceMenuDataSource> serviceMenuDataSourceProvider) {
    this.module = module;
    this.serviceMenuDataSourceProvider = serviceMenuDataSourceProvider;
  }

  /**
   * Each call resolves the data source and asks the module again. Any single-instance behaviour
   * must come from scoping outside this factory.
   */
  @Override
  public SettingsMenuRepository get() {
    return provideServiceMenuRepository$domain_data_settings_paroolRelease(module, serviceMenuDataSourceProvider.get());
  }

  /**
   * Wraps the javax.inject provider with Providers.asDaggerProvider. The other overload stores its
   * argument directly.
   */
  public static SettingsModule_ProvideServiceMenuRepository$domain_data_settings_paroolReleaseFactory create(
      SettingsModule module,
      javax.inject.Provider<ServiceMenuDataSource> serviceMenuDataSourceProvider) {
    return new SettingsModule_ProvideServiceMenuRepository$domain_data_settings_paroolReleaseFactory(module, Providers.asDaggerProvider(serviceMenuDataSourceProvider));
  }

  public static SettingsModule_ProvideServiceMenuRepository$domain_data_settings_paroolReleaseFactory create(
      SettingsModule module,
      Provider<ServiceMenuDataSource> serviceMenuDataSourceProvider) {
    return new SettingsModule_ProvideServiceMenuRepository$domain_data_settings_paroolReleaseFactory(module, serviceMenuDataSourceProvider);
  }

  /**
   * If the module method returns null, Preconditions.checkNotNullFromProvides throws a
   * NullPointerException instead of returning.
   */
  public static SettingsMenuRepository provideServiceMenuRepository$domain_data_settings_paroolRelease(
      SettingsModule instance, ServiceMenuDataSource serviceMenuDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideServiceMenuRepository$domain_data_settings_paroolRelease(serviceMenuDataSource));
  }
}
