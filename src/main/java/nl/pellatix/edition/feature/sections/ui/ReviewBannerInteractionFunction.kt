/*
 * Adapts the view model's review banner handler into a function type, forwarding each interaction
 * unchanged.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.feature.sections.SectionsViewModel
import nl.pellatix.edition.review.OnReviewBannerInteraction

class ReviewBannerInteractionFunction(
    private val viewModel: SectionsViewModel,
) : (OnReviewBannerInteraction) -> Unit {
    override fun invoke(interaction: OnReviewBannerInteraction) =
        viewModel.onReviewBannerInteraction(interaction)
}
