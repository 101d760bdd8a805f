/*
 * Reads fonts, colours, fractions, dimensions and flags from resources once, when the object is
 * built, and exposes them as fields. createEffectDecorators returns two inner decorators that read
 * the indicator offset, height and density from this object. Each decorator draws one rectangle
 * for the section indicator, using positions and scroll progress taken from an EditionBindingModel
 * at draw time.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import be.pellatix.android.news.mobilepa.R
import java.util.ArrayList
import java.util.Locale
import nl.pellatix.edition.ui.tabletedition.EditionBindingModel

internal class FeatureManagerImpl(
    context: Context,
    override val locale: Locale
) : FeatureManager {

    // locale
    override val wordCountToMakeBoldInDate: Int = context.resources.getInteger(R.integer.word_count_to_capitalize_in_date)

    // fonts
    override val primaryFont = getFontSafely(context, R.font.fontPrimary)
    override val secondaryFont = getFontSafely(context, R.font.fontSecondary)
    override val fontSpecialTitle = getFontSafely(context, R.font.fontSpecialTitle)
    override val fontSpecialTitleEffect = getFontSafely(context, R.font.fontSpecialTitleEffect)

    /**
     * A base and pbase of 1 return the stored fraction itself, whether it is written as a plain or
     * a parent-relative fraction.
     */
    val compositeProductionBackgroundOpacity = context.resources.getFraction(
        R.fraction.composite_production_background_opacity,
        1,
        1
    )

    // dimensions
    override val lineDecorationOffset = context.resources.getFraction(R.fraction.line_decoration_offset, 1, 1)
    val indicatorHeight = context.resources.getDimension(R.dimen.section_navigation_indicator_height)
    val indicatorOffset = context.resources.getDimension(R.dimen.section_navigation_vertical_offset)
    override val density = context.resources.displayMetrics.density

    // colors
    val defaultColor = ResourcesCompat.getColor(context.resources, R.color.default_edition_color, null)
    val diapositiveColor = ResourcesCompat.getColor(context.resources, R.color.edition_diapositive_color, null)

    // options
    override val capitalizeFirstLetterInDate = context.resources.getBoolean(R.bool.capitalize_first_letter_in_date)
    val overrideColorForCompositeTitle = context.resources.getBoolean(R.bool.has_override_color_for_composite_title)
    /**
     * Read whether or not overrideColorForCompositeTitle is set.
     */
    val compositeTitleOverrideColor: Int? = ResourcesCompat.getColor(context.resources, R.color.composite_title_override_color, null)

    /**
     * A missing font resource gives null instead of an exception. Any other exception is still
     * thrown.
     */
    private fun getFontSafely(context: Context, id: Int): Typeface? = try {
        ResourcesCompat.getFont(context, id)
    } catch (exception: Resources.NotFoundException) {
        null
    }

    /**
     * Returns the left decorator first, then the right one.
     */
    override fun createEffectDecorators(model: EditionBindingModel): ArrayList<RelativeSwipeEffectDecorator> {
        val left = LeftDecorator(model)
        val right = RightDecorator(model)
        return arrayListOf(left, right)
    }

    private inner class LeftDecorator(val model: EditionBindingModel) : RelativeSwipeEffectDecorator() {
        private val paint = Paint()
        override fun drawViewDecorations(canvas: Canvas) {
            val viewWidth = canvas.width
            val leftIndicatorPosition = model.leftIndicatorPosition
            // Subtracting density, the number of pixels per dp, moves the bar's start one dp
            // further left.
            val startX = leftIndicatorPosition * viewWidth - density
            val endX = model.rightIndicatorPosition * viewWidth
            val topY = indicatorOffset
            val bottomY = indicatorOffset + indicatorHeight
            // Uses black when there is no left section.
            paint.color = model.left?.indicatorColor ?: Color.BLACK
            canvas.drawRect(startX, topY, endX, bottomY, paint)
        }
    }

    private inner class RightDecorator(val model: EditionBindingModel) : RelativeSwipeEffectDecorator() {
        private val paint = Paint()
        override fun drawViewDecorations(canvas: Canvas) {
            val rightSection = model.right
            // Nothing is drawn without a right section, or when scrollProgress is 0 or less, or 1
            // or more.
            if (rightSection == null) {
                return
            } else if (model.scrollProgress <= 0f || model.scrollProgress >= 1f) {
                return
            }

            val viewWidth = canvas.width
            val maxXIndicatorFromRight = (1 - model.scrollProgress) * viewWidth
            val minX = model.leftIndicatorPosition * viewWidth - density
            val endX = model.rightIndicatorPosition * viewWidth
            // The start is at least minX, at most endX, and otherwise follows the scroll. Example:
            // width 1000, left 0.2, right 0.5, density 2 gives minX 198 and endX 500. At progress
            // 0.6, max(198, 400) is 400, so the bar spans 400 to 500. At progress 0.3, 700 is
            // clamped to 500 and the bar has zero width.
            val startX = Math.min(Math.max(minX, maxXIndicatorFromRight), endX)
            val topY = indicatorOffset
            val bottomY = indicatorOffset + indicatorHeight
            paint.color = rightSection.indicatorColor
            canvas.drawRect(startX, topY, endX, bottomY, paint)
        }
    }

    override fun toString(): String {
        return "FeatureManager(" +
            "locale=$locale, " +
            "wordCountToMakeBoldInDate=$wordCountToMakeBoldInDate, " +
            "capitalizeFirstLetterInDate=$capitalizeFirstLetterInDate, " +
            "indicatorHeight=$indicatorHeight, " +
            "indicatorOffset=$indicatorOffset, " +
            "compositeProductionBackgroundOpacity=$compositeProductionBackgroundOpacity, " +
            "primaryFont=$primaryFont, " +
            "secondaryFont=$secondaryFont, " +
            "fontSpecialTitle=$fontSpecialTitle, " +
            "fontSpecialTitleEffect=$fontSpecialTitleEffect, " +
            "density=$density, " +
            "defaultColor=$defaultColor, " +
            "diapositiveColor=$diapositiveColor, " +
            "overrideColorForCompositeTitle=$overrideColorForCompositeTitle, " +
            "compositeTitleOverrideColor=$compositeTitleOverrideColor)"
    }
}
