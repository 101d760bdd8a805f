package nl.pellatix.edition.article.data.converters

import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.article.data.datasource.remote.dto.ArticleDto
import nl.pellatix.edition.article.domain.model.Article

class ArticleDtoMapper(
    private val configProvider: ConfigProvider
) {
    operator fun invoke(dto: ArticleDto) = dto.run {
        // Text to speech is mapped only while config enables it. Otherwise, or when the DTO has
        // none, Article gets null. Information is both mapped and passed to the header.
        Article(
            advertisementConfigJson = advertisementConfigJson,
            body = body.map {
                it.toModel()
            },
            hasLiveBlog = hasLiveBlog,
            header = header.toModel(
                publication = publication,
                information = information
            ),
            information = information?.toModel(),
            publication = publication.toModel(),
            sharingDetails = sharingDetails?.toModel(),
            styleVariant = styleVariant.toModel(),
            taxonomy = taxonomy.toModel(),
            url = url,
            textToSpeech = textToSpeech
                ?.takeIf { configProvider.textToSpeech.enabled }
                ?.toModel()
        )
    }
}
