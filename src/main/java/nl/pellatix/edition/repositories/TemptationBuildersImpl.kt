/*
 * Routes each request to one of four TemptationWrapper instances fixed at construction, chosen by
 * content kind and two flags, and passes it straight to the caller's block. The choice is logged
 * and made again on every call.
 */
package nl.pellatix.edition.repositories

import com.q42.tolbaaken.Tolbaaken

internal class TemptationBuildersImpl(
    private val articleSingleton: TemptationWrapper,
    private val legacyEditionSingleton: TemptationWrapper,
    private val mobileEditionSingleton: TemptationWrapper,
    private val tabletEditionSingleton: TemptationWrapper,
    private val isTabletConfig: Boolean,
    private val eomEnabled: Boolean
) : TemptationBuilders {

    /**
     * Branch order matters: non-edition content always gets the article instance. Edition content
     * gets the legacy instance when the toggle is off, and otherwise the tablet or mobile instance
     * by the tablet flag. For example, edition content with the toggle on and the tablet flag
     * false gives mobile.
     */
    fun pickInstance(
        isEditionContent: Boolean
    ): TemptationWrapper {
        return when {
            !isEditionContent -> {
                Tolbaaken.debug("Using articleSingleton version")
                articleSingleton
            }

            !eomEnabled && isEditionContent -> {
                Tolbaaken.debug("Using legacyEditionSingleton version")
                legacyEditionSingleton
            }

            isTabletConfig -> {
                Tolbaaken.debug("Using tabletEditionSingleton version")
                tabletEditionSingleton
            }

            else -> {
                Tolbaaken.debug("Using mobileEditionSingleton version")
                mobileEditionSingleton
            }
        }
    }

    override fun <T> withInstance(
        isEditionContent: Boolean,
        block: (TemptationWrapper) -> T
    ): T {
        return block(pickInstance(isEditionContent))
    }

    override suspend fun <T> withInstanceSuspend(
        isEditionContent: Boolean,
        block: suspend (TemptationWrapper) -> T
    ): T {
        return block(pickInstance(isEditionContent))
    }
}
