package nl.pellatix.edition.ui.eom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the teasers of a section row apart: every teaser after the first starts [spacingDp] dp
 * after the one before it.
 */
class TeaserSpacingDecoration(private val spacingDp: Int = 8) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (spacingDp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
