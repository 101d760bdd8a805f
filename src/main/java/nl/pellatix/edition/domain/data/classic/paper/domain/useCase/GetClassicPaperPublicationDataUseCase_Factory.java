/*
 * Provides GetClassicPaperPublicationDataUseCase to Dagger from one ClassicPaperRepository
 * provider. The provider is kept unresolved until get(), which pulls the repository and passes it
 * to newInstance. The create overloads take either provider flavour, and the javax.inject one is
 * wrapped before it is stored.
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
public final class GetClassicPaperPublicationDataUseCase_Factory implements Factory<GetClassicPaperPublicationDataUseCase> {
  private final Provider<ClassicPaperRepository> repositoryProvider;

  public GetClassicPaperPublicationDataUseCase_Factory(
      Provider<ClassicPaperRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Every call resolves the repository and returns a new use case object. Sharing of the
  // repository is left to the provider's scope.
  @Override
  public GetClassicPaperPublicationDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Uses Providers.asDaggerProvider to turn the javax.inject provider into the Dagger type the
  // constructor expects.
  public static GetClassicPaperPublicationDataUseCase_Factory create(
      javax.inject.Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetClassicPaperPublicationDataUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetClassicPaperPublicationDataUseCase_Factory create(
      Provider<ClassicPaperRepository> repositoryProvider) {
    return new GetClassicPaperPublicationDataUseCase_Factory(repositoryProvider);
  }

  // Plain constructor call for a repository that is already resolved.
  public static GetClassicPaperPublicationDataUseCase newInstance(
      ClassicPaperRepository repository) {
    return new GetClassicPaperPublicationDataUseCase(repository);
  }
}
