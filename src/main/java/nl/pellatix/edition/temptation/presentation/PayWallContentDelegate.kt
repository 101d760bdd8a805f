/*
 * Gives content screens a single call for an article's paywall state. It wraps the id as an
 * article configuration and reads dark mode when the call is made.
 */
package nl.pellatix.edition.temptation.presentation

import javax.inject.Inject
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.temptation.domain.model.PayWallConfiguration
import nl.pellatix.edition.temptation.domain.model.PayWallState
import nl.pellatix.edition.temptation.domain.usecase.GetPayWallStateUseCase

/**
 * The paywall check a content screen runs before it loads its content.
 */
interface PayWallContentDelegate {
    suspend fun getArticlePayWallState(articleId: String): PayWallState
}

/**
 * Injected through the binding in TemptationModule.
 */
class PayWallContentDelegateImpl @Inject constructor(
    private val getPayWallStateUseCase: GetPayWallStateUseCase,
) : PayWallContentDelegate {
    /**
     * isDarkModeEnabled() runs on each call, so the next check picks up a theme change.
     */
    override suspend fun getArticlePayWallState(articleId: String): PayWallState =
        getPayWallStateUseCase(PayWallConfiguration.Article(articleId), isDarkModeEnabled())
}
