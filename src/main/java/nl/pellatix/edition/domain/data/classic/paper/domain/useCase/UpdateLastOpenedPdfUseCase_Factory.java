/*
 * Supplies UpdateLastOpenedPdfUseCase instances for Dagger. Each is built around a
 * ClassicPaperRepository fetched from the stored provider when get() runs, not when the factory is
 * created.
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
public final class UpdateLastOpenedPdfUseCase_Factory implements Factory<UpdateLastOpenedPdfUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public UpdateLastOpenedPdfUseCase_Factory(
      Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Returns a new use case on every call. Whether the repository is shared between those use cases
   * depends on the binding behind repositoryProvider.
   */
  @Override
  public UpdateLastOpenedPdfUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider before storing it.
   */
  public static UpdateLastOpenedPdfUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new UpdateLastOpenedPdfUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static UpdateLastOpenedPdfUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new UpdateLastOpenedPdfUseCase_Factory(repositoryProvider);
  }

  public static UpdateLastOpenedPdfUseCase newInstance(ClassicPaperRepository repository) {
    return new UpdateLastOpenedPdfUseCase(repository);
  }
}
