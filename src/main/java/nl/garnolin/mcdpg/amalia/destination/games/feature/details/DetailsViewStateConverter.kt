/*
 * Maps a loaded game's details onto the details page's ready state. It copies the info and
 * variants and turns the push flag into a push state.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails

class DetailsViewStateConverter {
    /**
     * Only ever yields Subscribed or Unsubscribed, never the Loading or Disabled push states.
     */
    fun convert(details: GameDetails): DetailsViewState.Details.Ready = DetailsViewState.Details.Ready(
        info = details.info,
        selectedVariantIndex = details.variants.selectedVariantIndex,
        variantItems = details.variants.items,
        pushState = if (details.isPushSubscribed) {
            DetailsViewState.Details.Ready.PushState.Subscribed
        } else {
            DetailsViewState.Details.Ready.PushState.Unsubscribed
        },
    )
}
