/*
 * Supplies DidLastOpenedPdfIdChangeUseCase to Dagger from a single ClassicPaperRepository
 * provider. get() resolves the repository and hands it to newInstance. The two create overloads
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
public final class DidLastOpenedPdfIdChangeUseCase_Factory implements Factory<DidLastOpenedPdfIdChangeUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public DidLastOpenedPdfIdChangeUseCase_Factory(Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // The repository is fetched again on each call, and a new use case is built every time.
  @Override
  public DidLastOpenedPdfIdChangeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Wraps the javax.inject provider with Providers.asDaggerProvider, because the field is typed as
  // a Dagger Provider.
  public static DidLastOpenedPdfIdChangeUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new DidLastOpenedPdfIdChangeUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static DidLastOpenedPdfIdChangeUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new DidLastOpenedPdfIdChangeUseCase_Factory(repositoryProvider);
  }

  // Direct construction from an already resolved repository; no provider is involved.
  public static DidLastOpenedPdfIdChangeUseCase newInstance(ClassicPaperRepository repository) {
    return new DidLastOpenedPdfIdChangeUseCase(repository);
  }
}
