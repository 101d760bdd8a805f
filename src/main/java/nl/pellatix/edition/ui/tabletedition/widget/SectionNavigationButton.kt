/*
 * Button that shows a section's navigation title, falling back to its plain title, and can tint
 * its background. Assigning section refreshes the text, while a null section leaves the existing
 * text in place.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import nl.pellatix.edition.BuildConfig
import nl.pellatix.edition.domain.editionviewer.Section

class SectionNavigationButton(context: Context, attrs: AttributeSet?, attributeSetId: Int) : AppCompatButton(context, attrs, attributeSetId) {

    var section: Section? = null
        set(section) {
            field = section
            initSection(section)
        }

    fun initSection(section: Section?) {
        if (section == null) return
        // For one brand build, " &" becomes a line break before the ampersand: "Food & Drink"
        // turns into "Food" and "& Drink" on two lines.
        text = if (BuildConfig.BRAND == "libelle") {
            val title = section.navigationTitle
                    ?.replace(" &", "\n&") ?: section.title.replace(" &", "\n&")
            title
        } else {
            section.navigationTitle ?: section.title
        }
    }

    fun setButtonBackgroundColor(color: Int) {
        // Tints the existing background drawable; a button without a background is left unchanged.
        background?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

}
