package nl.pellatix.edition.article.domain.usecase

import javax.inject.Inject

/**
 * Puts the app's home address in front of a relative article url.
 */
class PrependHomeToUrlUseCase @Inject constructor()
