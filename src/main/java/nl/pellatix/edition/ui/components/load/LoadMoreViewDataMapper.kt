/*
 * Builds the view data for a load-more button by combining the caller's state and label with three
 * brand-dependent choices: the label text style, whether a chevron icon shows, and the border
 * style. The brand is fixed at construction, so one mapper instance always gives the same styling,
 * and only the state and label change from call to call.
 */
package nl.pellatix.edition.ui.components.load

import androidx.compose.ui.text.TextStyle
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.ui.components.load.style.LoadMoreButtonStyle
import nl.pellatix.edition.viewdata.ViewDataString

class LoadMoreViewDataMapper(
    private val brand: DpgBrand
) {

    /**
     * Each call runs the three brand lookups again. For Parool, for example, it returns the Parool
     * text style, a chevron and a rounded border.
     */
    operator fun invoke(
        state: LoadMoreState,
        buttonLabel: ViewDataString
    ) = LoadMoreButtonViewData(
        state = state,
        buttonLabel = buttonLabel,
        buttonLabelStyle = buttonLabelStyle(brand),
        showChevronIcon = showChevron(brand),
        buttonBorderStyle = borderStyle(brand)
    )

    private fun buttonLabelStyle(brand: DpgBrand): TextStyle {
        return when (brand) {
            DpgBrand.DeMorgen -> LoadMoreButtonStyle.DeMorgen
            DpgBrand.Humo -> LoadMoreButtonStyle.Humo
            DpgBrand.Libelle -> LoadMoreButtonStyle.Libelle
            DpgBrand.Margriet -> LoadMoreButtonStyle.Margriet
            DpgBrand.Parool -> LoadMoreButtonStyle.Parool
            DpgBrand.Trouw -> LoadMoreButtonStyle.Trouw
            DpgBrand.Volkskrant -> LoadMoreButtonStyle.Volkskrant
        }
    }

    private fun showChevron(brand: DpgBrand): Boolean {
        return when (brand) {
            DpgBrand.Parool -> true
            DpgBrand.DeMorgen,
            DpgBrand.Humo,
            DpgBrand.Libelle,
            DpgBrand.Margriet,
            DpgBrand.Trouw,
            DpgBrand.Volkskrant -> false
        }
    }

    /**
     * Libelle and Margriet get Border and the other five brands get Rounded. These whens have no
     * else branch, so a new DpgBrand value must be added to each of them.
     */
    private fun borderStyle(brand: DpgBrand): LoadMoreButtonViewData.BorderStyle {
        return when (brand) {
            DpgBrand.DeMorgen,
            DpgBrand.Parool,
            DpgBrand.Volkskrant -> LoadMoreButtonViewData.BorderStyle.Rounded
            DpgBrand.Humo,
            DpgBrand.Trouw -> LoadMoreButtonViewData.BorderStyle.Rounded
            DpgBrand.Libelle,
            DpgBrand.Margriet -> LoadMoreButtonViewData.BorderStyle.Border
        }
    }
}
