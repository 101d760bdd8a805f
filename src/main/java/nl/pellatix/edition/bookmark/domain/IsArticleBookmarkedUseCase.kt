/*
 * Answers from the repository's session state without a request, so an id reads false until the
 * first load or a change says otherwise.
 */
package nl.pellatix.edition.bookmark.domain

import javax.inject.Inject
import nl.pellatix.edition.bookmark.domain.repository.BookmarkRepository

class IsArticleBookmarkedUseCase @Inject constructor(private val bookmarkRepository: BookmarkRepository) {
    operator fun invoke(articleId: String): Boolean = bookmarkRepository.isBookmarked(articleId)
}
