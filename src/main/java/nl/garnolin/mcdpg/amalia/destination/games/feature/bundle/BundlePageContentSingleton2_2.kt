package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

/**
 * Back navigation handler that does nothing when invoked.
 */
internal object BundlePageContentSingleton2_2 : () -> Unit {
    override fun invoke() {
    }
}
