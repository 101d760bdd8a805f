/*
 * Reads and writes the reader's article font scale under one preference key. The observer turns a
 * missing value into 1, so collectors always receive a number.
 */
package nl.pellatix.edition.article.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.pellatix.data.datasource.UserPreferencesDataSource

private const val ARTICLE_FONT_SCALE_KEY = "articleFontScale"

/**
 * The reader's article font scale, 1 until one is set.
 */
class ObserveArticleFontScaleUseCase @Inject constructor(
    private val userPreferences: UserPreferencesDataSource,
) {
    operator fun invoke(): Flow<Float> = userPreferences.getFloat(ARTICLE_FONT_SCALE_KEY).map { it ?: 1f }
}

class SetArticleFontScaleUseCase @Inject constructor(
    private val userPreferences: UserPreferencesDataSource,
) {
    /**
     * Stores the value exactly as passed; no range check is done here.
     */
    suspend operator fun invoke(fontScale: Float) = userPreferences.setFloat(ARTICLE_FONT_SCALE_KEY, fontScale)
}
