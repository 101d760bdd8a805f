/*
 * Declares the call that fetches a preflight edition by id with an API key, and wires its
 * implementation through the companion. Observer registration comes from Observable.
 */
package nl.pellatix.edition.repositories.edition

import android.content.Context

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.repositories.DownloadRepository
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionRepository
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.observer.Observable

interface PreflightEditionRepository : Observable {

    suspend fun getPreflightArchive(
        preflightId: String,
        apiKey: String
    ): RepositoryResult<Edition>

    /**
     * The factory resolves collaborators from the given Context, runs the implementation's
     * coroutines on Dispatchers.IO and turns the preflight download base URL into a string once,
     * when the instance is built, not per request.
     */
    companion object : SingletonHolder<PreflightEditionRepository, Context>({ context ->
        val coco = Dispatchers.IO
        val downloadRepository = DownloadRepository.getInstance(context)
        val tabletEditionRepository = TabletEditionRepository.getInstance(context)
        val preflightUrl = ApiHostResolver.instance(context).preflightDownloadUrl().toString()

        PreflightEditionRepositoryImp(coco, preflightUrl, downloadRepository, tabletEditionRepository)
    })
}
