/*
 * Registers the local publications storage with Hilt's application-wide component. One Room
 * database is built for the whole app. The DAO and repository are derived from that database each
 * time they are injected.
 */
package nl.pellatix.edition.local.publications.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.edition.local.publications.data.repository.LocalPublicationsRepositoryImpl
import nl.pellatix.edition.local.publications.data.source.LocalPublicationsDB
import nl.pellatix.edition.local.publications.data.source.LocalPublicationsDao
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository

@Module
@InstallIn(SingletonComponent::class)
internal object LocalPublicationsModule {

    /**
     * Scoped as a singleton, so every DAO and repository in the process works against the same
     * database file and instance.
     */
    @Provides
    @Singleton
    fun provideLocalPublicationsDB(@ApplicationContext context: Context): LocalPublicationsDB {
        return Room.databaseBuilder(
            context = context,
            klass = LocalPublicationsDB::class.java,
            name = "local_publications_database",
        )
            .build()
    }

    /**
     * Not scoped, so each injection asks the shared database for its DAO.
     */
    @Provides
    fun provideDownloadedPublicationDao(db: LocalPublicationsDB): LocalPublicationsDao {
        return db.localPublicationsDao()
    }

    /**
     * Not scoped, so each injection gets a new repository wrapping the DAO.
     */
    @Provides
    fun provideDownloadedPublicationRepository(dao: LocalPublicationsDao): LocalPublicationsRepository {
        return LocalPublicationsRepositoryImpl(dao)
    }
}
