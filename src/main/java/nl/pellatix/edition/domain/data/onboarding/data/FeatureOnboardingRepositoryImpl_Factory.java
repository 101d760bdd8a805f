/*
 * Supplies FeatureOnboardingRepositoryImpl instances for Dagger from a UserPreferencesDataSource
 * provider and an OnboardingUserValuesRepository provider. Both providers are kept from
 * construction and resolved only in get(), which hands the two values to newInstance. The two
 * create overloads differ only in whether javax.inject providers must be converted first.
 */
package nl.pellatix.edition.domain.data.onboarding.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.config.onboarding.OnboardingUserValuesRepository;
import nl.pellatix.data.datasource.UserPreferencesDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureOnboardingRepositoryImpl_Factory implements Factory<FeatureOnboardingRepositoryImpl> {
  /**
   * Supplies the first constructor argument, which is passed on as preferencesStorage.
   */
  private final Provider<UserPreferencesDataSource> preferencesStorageProvider;

  private final Provider<OnboardingUserValuesRepository> onboardingUserValuesRepositoryProvider;

  public FeatureOnboardingRepositoryImpl_Factory(
      Provider<UserPreferencesDataSource> preferencesStorageProvider,
      Provider<OnboardingUserValuesRepository> onboardingUserValuesRepositoryProvider) {
    this.preferencesStorageProvider = preferencesStorageProvider;
    this.onboardingUserValuesRepositoryProvider = onboardingUserValuesRepositoryProvider;
  }

  /**
   * Resolves preferences before onboarding values, then builds a new repository on each call.
   * Nothing is cached here, so any sharing comes from the providers.
   */
  @Override
  public FeatureOnboardingRepositoryImpl get() {
    return newInstance(preferencesStorageProvider.get(), onboardingUserValuesRepositoryProvider.get());
  }

  /**
   * Each javax.inject provider is wrapped with Providers.asDaggerProvider, so both overloads end
   * in the same constructor.
   */
  public static FeatureOnboardingRepositoryImpl_Factory create(
      javax.inject.Provider<UserPreferencesDataSource> preferencesStorageProvider,
      javax.inject.Provider<OnboardingUserValuesRepository> onboardingUserValuesRepositoryProvider) {
    return new FeatureOnboardingRepositoryImpl_Factory(Providers.asDaggerProvider(preferencesStorageProvider), Providers.asDaggerProvider(onboardingUserValuesRepositoryProvider));
  }

  public static FeatureOnboardingRepositoryImpl_Factory create(
      Provider<UserPreferencesDataSource> preferencesStorageProvider,
      Provider<OnboardingUserValuesRepository> onboardingUserValuesRepositoryProvider) {
    return new FeatureOnboardingRepositoryImpl_Factory(preferencesStorageProvider, onboardingUserValuesRepositoryProvider);
  }

  /**
   * Static entry point that skips providers entirely, for callers that already hold both
   * dependencies.
   */
  public static FeatureOnboardingRepositoryImpl newInstance(
      UserPreferencesDataSource preferencesStorage,
      OnboardingUserValuesRepository onboardingUserValuesRepository) {
    return new FeatureOnboardingRepositoryImpl(preferencesStorage, onboardingUserValuesRepository);
  }
}
