/*
 * Turns a PushBox and the user's current push sections into a PushBoxState, and hides the box when
 * no category is left to show. invoke first builds the item list through getItemsViewData. Only
 * when that list is non-empty does it call the title, description and link mappers to assemble a
 * Shown state. Categories whose ids appear in the passed-in session list are dropped before any
 * item is mapped.
 */
package nl.pellatix.edition.push.ui.box

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.extensions.isSubscribedTo
import nl.pellatix.pushbox.model.PushBox

class PushBoxViewDataMapper(
    private val brand: DpgBrand,
    private val pushBoxTitleMapper: PushBoxTitleMapper,
    private val pushBoxDescriptionMapper: PushBoxDescriptionMapper,
    private val pushBoxLinkViewDataMapper: PushBoxLinkViewDataMapper,
    private val pushBoxItemViewDataMapper: PushBoxItemViewDataMapper
) {

    operator fun invoke(
        pushBox: PushBox,
        pushSections: PushSections,
        boxEnabled: Boolean,
        subscribedCategoriesOnStart: List<String>
    ) = getItemsViewData(pushBox, pushSections, boxEnabled, subscribedCategoriesOnStart)
        .let { itemsViewData ->
            if (itemsViewData.isEmpty()) {
                // This happens when pushCategories is empty or when every category id is in
                // subscribedCategoriesOnStart; in that case the title, description and link
                // mappers are never called.
                PushBoxState.Hidden
            } else {
                // boxEnabled is used twice: here for the link state and inside getItemsViewData
                // for each item.
                PushBoxState.Shown(
                    PushBoxViewData(
                        title = pushBoxTitleMapper(pushBox.title),
                        description = pushBoxDescriptionMapper(pushBox.description),
                        drawBrackets = brand.drawBrackets,
                        items = itemsViewData,
                        linkViewState = pushBoxLinkViewDataMapper(boxEnabled)
                    )
                )
            }
        }

    /**
     * For example, categories a, b and c with the list [b] give items for a and c in their
     * original order. The subscribed flag of each item comes from sections, not from the excluded
     * list.
     */
    private fun getItemsViewData(
        box: PushBox,
        sections: PushSections,
        boxEnabled: Boolean,
        changedCategoriesInSession: List<String>
    ) = box.pushCategories
        .filterNot { it.id in changedCategoriesInSession }
        .map { category ->
            pushBoxItemViewDataMapper(
                category, sections.sections.isSubscribedTo(category.id), boxEnabled
            )
        }

    /**
     * Only Trouw draws brackets; every other brand gets false.
     */
    private val DpgBrand.drawBrackets
        get() = when (this) {
            DpgBrand.Trouw -> true
            else -> false
        }
}
