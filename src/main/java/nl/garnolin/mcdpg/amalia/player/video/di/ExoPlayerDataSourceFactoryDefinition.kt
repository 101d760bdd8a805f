/*
 * Koin definition for the player's DataSource.Factory, which reads local and content URIs itself
 * and sends network URIs to the HTTP factory.
 */
package nl.garnolin.mcdpg.amalia.player.video.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExoPlayerDataSourceFactoryDefinition : (Scope, ParametersHolder) -> DataSource.Factory {
    /**
     * scope.get throws unless an HttpDataSource.Factory is also defined in Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataSource.Factory =
        DefaultDataSource.Factory(
            scope.androidContext(),
            scope.get<HttpDataSource.Factory>()
        )
}
