/*
 * Builds GetLocalClassicPaperUseCase for Dagger from a single ClassicPaperRepository provider.
 * get() resolves the provider and passes the repository to newInstance. The create overloads
 * differ only in whether a javax.inject provider is wrapped first.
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
public final class GetLocalClassicPaperUseCase_Factory implements Factory<GetLocalClassicPaperUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public GetLocalClassicPaperUseCase_Factory(Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // A new use case is constructed on each call, with the repository fetched from the provider each
  // time.
  @Override
  public GetLocalClassicPaperUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Wraps the javax.inject provider with Providers.asDaggerProvider to fit the Dagger Provider
  // field.
  public static GetLocalClassicPaperUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetLocalClassicPaperUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetLocalClassicPaperUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetLocalClassicPaperUseCase_Factory(repositoryProvider);
  }

  // Builds the use case from a repository that is already resolved, with no provider lookup.
  public static GetLocalClassicPaperUseCase newInstance(ClassicPaperRepository repository) {
    return new GetLocalClassicPaperUseCase(repository);
  }
}
