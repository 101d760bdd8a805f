/*
 * Builds PublicationCleanupManagerImpl for Dagger from three providers: the local publications
 * repository, file system storage and shared preferences. The factory stores the providers and
 * resolves them only in get(), which passes the three values to newInstance. The two create
 * overloads differ only in whether javax.inject providers are first wrapped as Dagger providers.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.managers;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import nl.pellatix.edition.internal.storage.file.FileSystemStorage;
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
public final class PublicationCleanupManagerImpl_Factory implements Factory<PublicationCleanupManagerImpl> {
  private final Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider;

  private final Provider<FileSystemStorage> fileSystemProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PublicationCleanupManagerImpl_Factory(
      Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider,
      Provider<FileSystemStorage> fileSystemProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.localPublicationsRepositoryProvider = localPublicationsRepositoryProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  // All three providers are asked on every call, and newInstance always constructs a new manager.
  // Whether the dependencies are shared between managers depends on each provider's own scoping.
  @Override
  public PublicationCleanupManagerImpl get() {
    return newInstance(localPublicationsRepositoryProvider.get(), fileSystemProvider.get(), sharedPreferencesProvider.get());
  }

  // Takes javax.inject providers and adapts each one with Providers.asDaggerProvider before
  // storing it, so the fields hold only Dagger Provider types.
  public static PublicationCleanupManagerImpl_Factory create(
      javax.inject.Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider,
      javax.inject.Provider<FileSystemStorage> fileSystemProvider,
      javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PublicationCleanupManagerImpl_Factory(Providers.asDaggerProvider(localPublicationsRepositoryProvider), Providers.asDaggerProvider(fileSystemProvider), Providers.asDaggerProvider(sharedPreferencesProvider));
  }

  // Dagger providers are stored as given, with no wrapping.
  public static PublicationCleanupManagerImpl_Factory create(
      Provider<LocalPublicationsRepository> localPublicationsRepositoryProvider,
      Provider<FileSystemStorage> fileSystemProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PublicationCleanupManagerImpl_Factory(localPublicationsRepositoryProvider, fileSystemProvider, sharedPreferencesProvider);
  }

  // Calls the constructor directly with dependencies that are already resolved. get() uses it
  // after pulling from the providers, and callers holding real instances can use it without any
  // providers.
  public static PublicationCleanupManagerImpl newInstance(
      LocalPublicationsRepository localPublicationsRepository, FileSystemStorage fileSystem,
      SharedPreferences sharedPreferences) {
    return new PublicationCleanupManagerImpl(localPublicationsRepository, fileSystem, sharedPreferences);
  }
}
