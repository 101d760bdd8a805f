/*
 * Declares the fonts, locale, date-format options, dimensions and swipe decorators that the tablet
 * edition widgets read. The companion is a SingletonHolder keyed by Context, which builds a
 * FeatureManagerImpl using the locale from DefaultLocaleRepository.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.graphics.Typeface
import java.util.ArrayList
import java.util.Locale
import nl.pellatix.edition.repositories.DefaultLocaleRepository
import nl.pellatix.edition.ui.tabletedition.EditionBindingModel
import nl.pellatix.edition.util.SingletonHolder

interface FeatureManager {

    val locale: Locale
    val wordCountToMakeBoldInDate: Int
    val capitalizeFirstLetterInDate: Boolean

    val lineDecorationOffset: Float
    val density: Float

    val primaryFont: Typeface?
    val secondaryFont: Typeface?
    val fontSpecialTitle: Typeface?
    val fontSpecialTitleEffect: Typeface?

    fun createEffectDecorators(model: EditionBindingModel): ArrayList<RelativeSwipeEffectDecorator>

    companion object : SingletonHolder<FeatureManager, Context>({ context ->
        FeatureManagerImpl(context, DefaultLocaleRepository.getInstance(context))
    })
}
