/*
 * Supplies a URL parameter block that sets limit to 1, asking for a single result.
 */
package nl.garnolin.mcdpg.amalia.game.data.network

import nl.garnolin.mcdpg.amalia.network.client.AmaliaUrlParametersBuilder

internal object LatestGameUrlParametersBlock : (AmaliaUrlParametersBuilder) -> Unit {
    override fun invoke(builder: AmaliaUrlParametersBuilder) {
        builder.with("limit", 1)
    }
}
