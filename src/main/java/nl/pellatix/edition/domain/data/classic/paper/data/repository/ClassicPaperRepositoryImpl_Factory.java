/*
 * Supplies ClassicPaperRepositoryImpl to Dagger by combining a ClassicPaperDataSource provider and
 * a ClassicPaperDtoMapper provider. The providers are held unresolved until get(), which fetches
 * both and passes them to newInstance. The create overloads produce the same factory, one after
 * wrapping javax.inject providers.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.edition.domain.data.classic.paper.data.converters.ClassicPaperDtoMapper;
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClassicPaperRepositoryImpl_Factory implements Factory<ClassicPaperRepositoryImpl> {
  private final Provider<ClassicPaperDataSource> classicPaperDataSourceProvider;

  private final Provider<ClassicPaperDtoMapper> classicPaperDtoMapperProvider;

  public ClassicPaperRepositoryImpl_Factory(
      Provider<ClassicPaperDataSource> classicPaperDataSourceProvider,
      Provider<ClassicPaperDtoMapper> classicPaperDtoMapperProvider) {
    this.classicPaperDataSourceProvider = classicPaperDataSourceProvider;
    this.classicPaperDtoMapperProvider = classicPaperDtoMapperProvider;
  }

  // Both providers are queried on every call and a new repository is constructed each time. Any
  // sharing of the data source or mapper comes from how those providers are scoped.
  @Override
  public ClassicPaperRepositoryImpl get() {
    return newInstance(classicPaperDataSourceProvider.get(), classicPaperDtoMapperProvider.get());
  }

  // Each javax.inject provider goes through Providers.asDaggerProvider, so the constructor
  // receives Dagger Provider types.
  public static ClassicPaperRepositoryImpl_Factory create(
      javax.inject.Provider<ClassicPaperDataSource> classicPaperDataSourceProvider,
      javax.inject.Provider<ClassicPaperDtoMapper> classicPaperDtoMapperProvider) {
    return new ClassicPaperRepositoryImpl_Factory(Providers.asDaggerProvider(classicPaperDataSourceProvider), Providers.asDaggerProvider(classicPaperDtoMapperProvider));
  }

  public static ClassicPaperRepositoryImpl_Factory create(
      Provider<ClassicPaperDataSource> classicPaperDataSourceProvider,
      Provider<ClassicPaperDtoMapper> classicPaperDtoMapperProvider) {
    return new ClassicPaperRepositoryImpl_Factory(classicPaperDataSourceProvider, classicPaperDtoMapperProvider);
  }

  // Constructs the repository straight from a data source and a mapper. get() reaches it only
  // after resolving both.
  public static ClassicPaperRepositoryImpl newInstance(ClassicPaperDataSource classicPaperDataSource,
      ClassicPaperDtoMapper classicPaperDtoMapper) {
    return new ClassicPaperRepositoryImpl(classicPaperDataSource, classicPaperDtoMapper);
  }
}
