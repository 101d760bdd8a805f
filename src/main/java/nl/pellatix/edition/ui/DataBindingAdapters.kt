/*
 * Holds static binding adapters that layout XML calls with a view and its bound values. Each
 * adapter changes the view in place: its hint, text style, background, tint, pager wiring or pager
 * content. Edition pages are shown only when sections, callbacks and a storage path are all
 * present. In every other case the adapter logs the reason, when a logger is set, and leaves the
 * pager alone.
 */
package nl.pellatix.edition.ui

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.ReactInstanceManager
import com.google.android.material.textfield.TextInputLayout
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.util.WeakHashMap

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.repositories.article.storagePathPrefix
import nl.pellatix.edition.ui.tabletedition.EditionCallbacks
import nl.pellatix.edition.ui.tabletedition.widget.RelativeSwipeEffectDecorator
import nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectDecoratorLayer
import nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectHandler

@Suppress("unused") // XML Dependency
object DataBindingAdapters {

    init {
        WeakHashMap<Any, Any>()
    }

    /**
     * True for both null and an empty collection, so one check covers either case.
     */
    fun Collection<Any>?.emptyOrNull(): Boolean = this == null || this.isEmpty()

    @JvmStatic
    fun bindRequiredMarkerHint(view: TextInputLayout, textResId: Int) {
        // The field's own hint is formatted into required_field_marker, which yields the hint with
        // its required marker.
        val normalHint = view.context.getString(textResId)
        val updatedHint = view.context.getString(R.string.required_field_marker, normalHint)
        view.hint = updatedHint
    }

    @JvmStatic
    fun setEditionArchiveTitle(view: TextView, archive: MobileEditionInfo?, selectedEditionId: String?) {
        var startIndex = 0
        // Bold is used only when a selected id is given and equals the archive's id. With archive
        // id "a" and selected "a" the title is bold. With a null selected id it stays plain, even
        // if the archive id is null too.
        val isSelected = selectedEditionId != null && archive?.id == selectedEditionId
        // A null archive or title shows empty text.
        val finalString = archive?.title ?: ""
        var output: CharSequence = finalString
        if (isSelected) {
            output = SpannableStringBuilder(output)
            // The span covers the whole title, from 0 to its length.
            output.setSpan(StyleSpan(Typeface.BOLD), startIndex, finalString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = output
    }

    @JvmStatic
    fun setBackGround(view: View, backgroundColor: Int) {
        // An existing ColorDrawable is recoloured in place, and only when the colour differs,
        // which avoids needless redraws. Any other background is replaced by a new ColorDrawable.
        val c = view.background
        if (c is ColorDrawable) {
            if (c.color != backgroundColor) {
                c.setColor(backgroundColor)
                c.invalidateSelf()
            }
        } else {
            view.background = ColorDrawable(backgroundColor)
        }
    }

    @JvmStatic
    fun tintDrawables(view: TextView, color: Int) {
        // compoundDrawables holds start, top, end and bottom slots, and empty slots are null. Each
        // drawable is mutated first so the filter does not reach other views that share its state.
        // The list map returns is discarded.
        view.compoundDrawables.filterNotNull().map {
            it.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    @JvmStatic
    fun tintDrawable(view: ImageView, color: Int) {
        // If the view has no drawable, nothing happens.
        view.drawable?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    @JvmStatic
    fun sendSwipesTo(view: ViewPager, handler: SwipeEffectHandler?) {
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "BindingAdapters.sendSwipesTo(handler: $handler)", null, TolbaakenLogLevel.Debug)
        }
        // A null handler leaves the pager without swipe handling.
        handler?.attachToViewPager(view)
    }

    @JvmStatic
    fun sendSwipesTo(view: SwipeEffectDecoratorLayer, decorators: ArrayList<RelativeSwipeEffectDecorator>) {
        // Each binding call adds every listed decorator. Nothing is removed here.
        for (subview in decorators) {
            view.addDecorator(subview)
        }
    }

    @JvmStatic
    fun setEdition(
            view: ViewPager,
            edition: Edition?,
            editionWithCurrentPage: EditionWithCurrentPage?,
            reactInstanceManager: ReactInstanceManager,
            callbacks: EditionCallbacks?
    ) {
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "BindingAdapters.setEdition(view: $view, edition: $edition, editionWCP: $editionWithCurrentPage, reactInsMan: $reactInstanceManager", null, TolbaakenLogLevel.Debug)
        }
        // The adapter is set only for an edition that has at least one section.
        if (edition != null && !edition.sections.emptyOrNull()) {
            if (callbacks == null) {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "Callbacks are not yet set", null, TolbaakenLogLevel.Error)
                }
                // With null callbacks, no adapter can be built, so the pager keeps its current
                // adapter.
                return
            } else {
                // The path is found only when the current-page wrapper and its archive item are
                // both present. Otherwise the pager is left as it is.
                var path: String? = null
                editionWithCurrentPage?.editionArchiveItem?.let {
                   path = it.storagePathPrefix()
                }
                path?.let {
                    // The adapter is replaced first, then the page is jumped to without a smooth
                    // scroll.
                    view.adapter = callbacks.createPagerAdapter(edition, it, reactInstanceManager)
                    // A path is only found when editionWithCurrentPage is set
                    view.setCurrentItem(editionWithCurrentPage!!.activePage, false)
                }
            }
        } else {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Edition did not have any sections.", null, TolbaakenLogLevel.Error)
            }
        }
    }
}
