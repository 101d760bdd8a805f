/*
 * Creates GetLocalPublicationsIdsUseCase for Dagger. Unlike the other classic paper use cases, it
 * depends on LocalPublicationsRepository rather than ClassicPaperRepository. The single provider
 * is stored and resolved only in get(), which hands the repository to newInstance. The create
 * overloads accept either a Dagger provider or a javax.inject provider, and the latter is wrapped
 * first.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetLocalPublicationsIdsUseCase_Factory implements Factory<GetLocalPublicationsIdsUseCase> {
  private final Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider;

  public GetLocalPublicationsIdsUseCase_Factory(
      Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider) {
    this.localPublicationsRepositoryProvider = localPublicationsRepositoryProvider;
  }

  // The local publications repository is requested on every call, and a fresh use case is returned
  // each time. Whether the repository is shared between calls depends on that provider's scope.
  @Override
  public GetLocalPublicationsIdsUseCase get() {
    return newInstance(localPublicationsRepositoryProvider.get());
  }

  // Adapts the javax.inject provider with Providers.asDaggerProvider so the factory holds only
  // Dagger Provider types.
  public static GetLocalPublicationsIdsUseCase_Factory create(
      javax.inject.Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider) {
    return new GetLocalPublicationsIdsUseCase_Factory(Providers.asDaggerProvider(localPublicationsRepositoryProvider));
  }

  public static GetLocalPublicationsIdsUseCase_Factory create(
      Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider) {
    return new GetLocalPublicationsIdsUseCase_Factory(localPublicationsRepositoryProvider);
  }

  // Constructs the use case directly from an already resolved repository.
  public static GetLocalPublicationsIdsUseCase newInstance(
      LocalPublicationsRepository localPublicationsRepository) {
    return new GetLocalPublicationsIdsUseCase(localPublicationsRepository);
  }
}
