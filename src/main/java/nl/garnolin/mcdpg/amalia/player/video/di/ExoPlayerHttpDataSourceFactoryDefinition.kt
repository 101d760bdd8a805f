/*
 * Koin definition for the HTTP factory that the player's DataSource.Factory uses for network
 * reads.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExoPlayerHttpDataSourceFactoryDefinition : (Scope, ParametersHolder) -> HttpDataSource.Factory {
    /**
     * Follows redirects between http and https, which the default factory refuses.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
}
