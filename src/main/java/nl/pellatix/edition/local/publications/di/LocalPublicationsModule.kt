package nl.pellatix.edition.local.publications.di

import android.content.Context
import androidx.room.Room
import nl.pellatix.edition.local.publications.data.repository.LocalPublicationsRepositoryImpl
import nl.pellatix.edition.local.publications.data.source.LocalPublicationsDB
import nl.pellatix.edition.local.publications.data.source.LocalPublicationsDao
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository

internal object LocalPublicationsModule {

    /**
     * The file name identifies the on-disk database. Renaming it starts a new empty database and
     * leaves stored publications in the old file.
     */
    fun provideLocalPublicationsDB(context: Context): LocalPublicationsDB {
        return Room.databaseBuilder(
            context = context,
            klass = LocalPublicationsDB::class.java,
            name = "local_publications_database",
        )
            .build()
    }

    fun provideDownloadedPublicationDao(db: LocalPublicationsDB): LocalPublicationsDao {
        return db.localPublicationsDao()
    }

    /**
     * Each call builds a new repository over the given DAO.
     */
    fun provideDownloadedPublicationRepository(dao: LocalPublicationsDao): LocalPublicationsRepository {
        return LocalPublicationsRepositoryImpl(dao)
    }
}
