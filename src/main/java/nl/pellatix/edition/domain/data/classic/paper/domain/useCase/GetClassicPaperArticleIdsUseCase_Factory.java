/*
 * Produces GetClassicPaperArticleIdsUseCase for Dagger from one ClassicPaperRepository provider.
 * The provider is stored and is only resolved when get() runs, which then passes the repository to
 * newInstance. The create overloads accept either a Dagger provider or a javax.inject provider.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetClassicPaperArticleIdsUseCase_Factory implements Factory<GetClassicPaperArticleIdsUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public GetClassicPaperArticleIdsUseCase_Factory(Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // A new use case is created on every call. Whether it shares a repository with earlier ones
  // depends on that provider's scope.
  @Override
  public GetClassicPaperArticleIdsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Converts the javax.inject provider with Providers.asDaggerProvider before building the
  // factory.
  public static GetClassicPaperArticleIdsUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetClassicPaperArticleIdsUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetClassicPaperArticleIdsUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetClassicPaperArticleIdsUseCase_Factory(repositoryProvider);
  }

  // Builds the use case from a repository the caller already holds.
  public static GetClassicPaperArticleIdsUseCase newInstance(ClassicPaperRepository repository) {
    return new GetClassicPaperArticleIdsUseCase(repository);
  }
}
