/*
 * Fetches a spoken article by one of two routes and maps it to AmaliaArticleAudio. One route goes
 * by article urn through ArticleAudioUrnApi and combines the answer with the host's metadata. The
 * other goes by audio item id through AmaliaAudioItemRepository. Both routes return a failed fetch
 * unchanged and turn a null mapping into a Failure through toResult.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudio
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.ArticleAudioUrnApi
import nl.garnolin.mcdpg.amalia.audio.data.repository.AmaliaAudioItemRepository
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The spoken versions of articles: by the host's article metadata from the TTS API, or by the
 * audio item's id from the world API.
 */
internal class AmaliaArticleAudioRepository(
    private val api: ArticleAudioUrnApi,
    private val audioItemRepository: AmaliaAudioItemRepository,
    private val mapper: AmaliaArticleAudioMapper,
) {
    /**
     * The metadata and the TTS API's answer go to the mapper together. A failed API call is
     * returned as is, and the mapper is never called.
     */
    suspend fun fetchArticleAudioFromMetadata(metadata: MCDPGArticleAudioMetadata): AmaliaResult<AmaliaArticleAudio> =
        when (val result = api.getArticleAudio(metadata.articleUrn)) {
            is AmaliaResult.Success -> mapper.mapUrnDtoToDomain(metadata, result.value).toResult(metadata.articleUrn)
            is AmaliaResult.Failure -> result
        }

    /**
     * AmaliaArticleAudioIntentResolver uses this route. If the mapper gives null for the item, the
     * result is a Failure that names the item id.
     */
    suspend fun fetchArticleAudio(audioItemId: String): AmaliaResult<AmaliaArticleAudio> =
        when (val result = audioItemRepository.fetchAudioItem(audioItemId)) {
            is AmaliaResult.Success -> mapper.mapAudioItemDtoToDomain(result.value).toResult(audioItemId)
            is AmaliaResult.Failure -> result
        }

    /**
     * A null from either mapper becomes an AmaliaIllegalStateException whose message holds the urn
     * or id. For example, id abc gives "No article audio for abc".
     */
    private fun AmaliaArticleAudio?.toResult(id: String): AmaliaResult<AmaliaArticleAudio> =
        if (this != null) AmaliaResult.Success(this) else AmaliaResult.Failure(AmaliaIllegalStateException("No article audio for $id"))
}
