/*
 * Supplies IsFirstPageOfLastOpenedPdfUseCase to Dagger from one ClassicPaperRepository provider.
 * The factory stores the provider and resolves it only inside get(), which then calls newInstance.
 * The two create overloads build the same factory, one of them after wrapping a javax.inject
 * provider.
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
public final class IsFirstPageOfLastOpenedPdfUseCase_Factory implements Factory<IsFirstPageOfLastOpenedPdfUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public IsFirstPageOfLastOpenedPdfUseCase_Factory(
      Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Each call fetches the repository from the provider and builds a new use case. The factory
  // itself keeps no instance between calls.
  @Override
  public IsFirstPageOfLastOpenedPdfUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // The javax.inject provider is converted with Providers.asDaggerProvider before it is passed to
  // the constructor.
  public static IsFirstPageOfLastOpenedPdfUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new IsFirstPageOfLastOpenedPdfUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static IsFirstPageOfLastOpenedPdfUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new IsFirstPageOfLastOpenedPdfUseCase_Factory(repositoryProvider);
  }

  // Direct construction for callers that already hold a repository.
  public static IsFirstPageOfLastOpenedPdfUseCase newInstance(ClassicPaperRepository repository) {
    return new IsFirstPageOfLastOpenedPdfUseCase(repository);
  }
}
