/*
 * Creates GetClassicPaperPdfUriDataUseCase for Dagger around a single ClassicPaperRepository
 * provider. The factory keeps the provider and resolves it in get(), passing the result to
 * newInstance. The two create entry points differ only in whether the incoming provider is a
 * javax.inject one that needs wrapping.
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
public final class GetClassicPaperPdfUriDataUseCase_Factory implements Factory<GetClassicPaperPdfUriDataUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public GetClassicPaperPdfUriDataUseCase_Factory(
      Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Resolves the repository anew and returns a freshly constructed use case on each call.
  @Override
  public GetClassicPaperPdfUriDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // The javax.inject provider is adapted with Providers.asDaggerProvider so it matches the Dagger
  // Provider field.
  public static GetClassicPaperPdfUriDataUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetClassicPaperPdfUriDataUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetClassicPaperPdfUriDataUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetClassicPaperPdfUriDataUseCase_Factory(repositoryProvider);
  }

  // Constructs the use case directly, bypassing the stored provider.
  public static GetClassicPaperPdfUriDataUseCase newInstance(ClassicPaperRepository repository) {
    return new GetClassicPaperPdfUriDataUseCase(repository);
  }
}
