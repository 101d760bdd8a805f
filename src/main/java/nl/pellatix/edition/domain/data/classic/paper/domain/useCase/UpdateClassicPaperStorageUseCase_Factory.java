/*
 * Builds UpdateClassicPaperStorageUseCase objects for Dagger from two providers, one for a
 * LocalPublicationsRepository and one for a PublicationCleanupManager. The providers are stored at
 * construction but only queried inside get(), so dependencies are resolved lazily, once per
 * request. The static create and newInstance methods let callers build either the factory or the
 * use case without already holding a factory instance.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManager;
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateClassicPaperStorageUseCase_Factory implements Factory<UpdateClassicPaperStorageUseCase> {
  /**
   * Queried on every get(). The factory never caches what this returns.
   */
  private final Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider;

  private final Provider<PublicationCleanupManager> publicationCleanupManagerProvider;

  public UpdateClassicPaperStorageUseCase_Factory(
      Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider,
      Provider<PublicationCleanupManager> publicationCleanupManagerProvider) {
    this.localPublicationsRepositoryProvider = localPublicationsRepositoryProvider;
    this.publicationCleanupManagerProvider = publicationCleanupManagerProvider;
  }

  /**
   * Each call resolves both providers and constructs a fresh use case through newInstance, so two
   * calls give two distinct objects. Java evaluates arguments left to right, so the repository is
   * resolved before the cleanup manager.
   */
  @Override
  public UpdateClassicPaperStorageUseCase get() {
    return newInstance(localPublicationsRepositoryProvider.get(), publicationCleanupManagerProvider.get());
  }

  /**
   * Overload for standard javax.inject providers. Each one is wrapped by
   * Providers.asDaggerProvider, so the constructor only ever receives dagger.internal.Provider
   * values.
   */
  public static UpdateClassicPaperStorageUseCase_Factory create(
      javax.inject.Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider,
      javax.inject.Provider<PublicationCleanupManager> publicationCleanupManagerProvider) {
    return new UpdateClassicPaperStorageUseCase_Factory(Providers.asDaggerProvider(localPublicationsRepositoryProvider), Providers.asDaggerProvider(publicationCleanupManagerProvider));
  }

  public static UpdateClassicPaperStorageUseCase_Factory create(
      Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider,
      Provider<PublicationCleanupManager> publicationCleanupManagerProvider) {
    return new UpdateClassicPaperStorageUseCase_Factory(localPublicationsRepositoryProvider, publicationCleanupManagerProvider);
  }

  /**
   * Calls the constructor directly with dependencies that are already resolved. It is shared by
   * get() and can be used without a factory.
   */
  public static UpdateClassicPaperStorageUseCase newInstance(
      LocalPublicationsRepository localPublicationsRepository,
      PublicationCleanupManager publicationCleanupManager) {
    return new UpdateClassicPaperStorageUseCase(localPublicationsRepository, publicationCleanupManager);
  }
}
