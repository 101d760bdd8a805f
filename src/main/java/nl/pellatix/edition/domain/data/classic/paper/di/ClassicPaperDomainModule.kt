/*
 * Tells Hilt which classes to supply app-wide when the classic paper code asks for its data
 * source, repository, publication cleanup manager and file system storage interfaces. Each @Binds
 * method maps one interface to one implementation. Dagger builds that implementation through its
 * own injectable constructor and hands it out under the interface type, so callers never name the
 * concrete class.
 */
package nl.pellatix.edition.domain.data.classic.paper.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperDataSource
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.ClassicPaperLocalDataSourceImpl
import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManager
import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManagerImpl
import nl.pellatix.edition.domain.data.classic.paper.data.repository.ClassicPaperRepositoryImpl
import nl.pellatix.edition.domain.data.classic.paper.domain.repository.ClassicPaperRepository
import nl.pellatix.edition.internal.storage.file.FileSystemStorage
import nl.pellatix.edition.internal.storage.file.FileSystemStorageImpl

@Module
@InstallIn(SingletonComponent::class)
internal interface ClassicPaperDomainModule {

    @Binds
    fun bindClassicPaperDataSource(
        dataSource: ClassicPaperLocalDataSourceImpl
    ): ClassicPaperDataSource

    @Binds
    fun bindClassicPaperRepository(
        repositoryImpl: ClassicPaperRepositoryImpl
    ): ClassicPaperRepository

    @Binds
    fun bindPublicationCleanupManager(
        publicationCleanupManagerImpl: PublicationCleanupManagerImpl
    ): PublicationCleanupManager

    @Binds
    fun bindFileSystemStorage(fileSystemStorageImpl: FileSystemStorageImpl): FileSystemStorage

}
