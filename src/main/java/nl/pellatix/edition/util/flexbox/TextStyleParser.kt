/*
 * Turns plain strings into styled text by wrapping each one in a SpannableStringBuilder and
 * layering spans for font, color, shadow, letter spacing and size. These spans cover the whole
 * text first and then each override range. Results are kept per caller-supplied cache key in a
 * weak map until onDataSetChanged clears it. Font choice goes through applyAppearance: font
 * definitions are resolved by an optional FontsProvider, and otherwise style names are looked up
 * in a table of style resources. Every span goes through setSpanWithBoundsCheck. Two companion
 * factories build parsers with Feed or Eom style tables, and only the Eom one gets a fonts
 * provider.
 */
package nl.pellatix.edition.util.flexbox

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.TextAppearanceSpan

import androidx.core.content.res.ResourcesCompat

import be.pellatix.android.news.mobilepa.R

import com.facebook.react.views.text.internal.span.ReactSpan
import com.facebook.react.views.text.internal.span.ShadowStyleSpan
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import java.util.WeakHashMap

import nl.pellatix.edition.FontProviderImpl
import nl.pellatix.edition.FontsProvider
import nl.pellatix.edition.domain.eom.FlexFontDefinitions
import nl.pellatix.edition.domain.eom.FlexTextStyle
import nl.pellatix.edition.ui.tabletedition.widget.CustomTypefaceSpan

/**
 * Builds spanned text for a FlexTextStyle and caches it per key; density turns shadow values into
 * pixels, scaleFactor multiplies the sizes of responsive styles, and defaultStyleDefinitions maps
 * style names to style resource ids.
 */
class TextStyleParser(
    private val context: Context,
    override val density: Float = context.resources.displayMetrics.density,
    override val scaleFactor: Float = 1.0f,
    private val defaultStyleDefinitions: Map<String, Int>,
    private val fontsProvider: FontsProvider? = null
) : StyleParser {
    /**
     * Keys are held weakly, so an entry can disappear once nothing else references its key;
     * lookups use the key's equals and hashCode.
     */
    private val cacheMap = WeakHashMap<Any, CharSequence>()

    /**
     * Returns the stored value for the key, or runs block, stores its result and returns it, so
     * block runs only on a miss.
     */
    fun <K, V> WeakHashMap<K, V>.getItemOrInit(key: K, block: () -> V): V {
        return get(key) ?: block().also { put(key, it) }
    }

    /**
     * A cache hit returns the text built earlier for that key even when text or input now differ,
     * so callers need keys that change with the content or must call onDataSetChanged.
     */
    override fun applyStyling(
        text: String,
        input: FlexTextStyle,
        cacheKey: Any
    ): CharSequence {
        return cacheMap.getItemOrInit(cacheKey) {
            SpannableStringBuilder(text).also {
                // The base style is spanned over the full text first; the override spans added
                // below sit on top of it, and the base spans still cover the override ranges.
                applyAppearance(
                    input.fontStyle,
                    input.fontDefinitions,
                    it,
                    0,
                    it.length
                )
                applyColor(
                    input.color,
                    it,
                    0,
                    it.length
                )
                applyShadowStyle(
                    input.shadowColor,
                    input.shadowColorOffsetX,
                    input.shadowColorOffsetY,
                    input.shadowRadius,
                    it,
                    0,
                    it.length
                )
                applyLetterSpacing(
                    input.letterSpacing,
                    it,
                    0,
                    it.length
                )
                // Size goes through scaleIfNecessary, so a responsive style of size 16 with
                // scaleFactor 1.5 becomes a 24dp span.
                applySize(
                    scaleIfNecessary(input.size, input.responsive),
                    it,
                    0,
                    it.length
                )

                // Apply overrides
                input.overrides.forEach { override ->
                    val overrideTextStyle = override.values
                    // Override bounds are passed unchecked; setSpanWithBoundsCheck clamps them to
                    // the text.
                    val overrideStart = override.start
                    val overrideEnd = override.end

                    applyAppearance(
                        overrideTextStyle.fontStyle,
                        overrideTextStyle.fontDefinitions,
                        it,
                        overrideStart,
                        overrideEnd
                    )
                    applyColor(
                        overrideTextStyle.color,
                        it,
                        overrideStart,
                        overrideEnd
                    )
                    applyShadowStyle(
                        overrideTextStyle.shadowColor,
                        overrideTextStyle.shadowColorOffsetX,
                        overrideTextStyle.shadowColorOffsetY,
                        overrideTextStyle.shadowRadius,
                        it,
                        overrideStart,
                        overrideEnd
                    )
                    applyLetterSpacing(
                        overrideTextStyle.letterSpacing,
                        it,
                        overrideStart,
                        overrideEnd
                    )
                    // The override size is scaled by the parent style's responsive flag, not by
                    // one on the override.
                    applySize(
                        scaleIfNecessary(
                            valueToScale = overrideTextStyle.size,
                            isResponsive = input.responsive
                        ),
                        it,
                        overrideStart,
                        overrideEnd
                    )
                }
            }
        }
    }

    /**
     * A null size stays null, so applySize adds no span; 10 with responsive true and scaleFactor 2
     * gives 20, and with responsive false it stays 10.
     */
    fun scaleIfNecessary(valueToScale: Float?, isResponsive: Boolean): Float? {
        return valueToScale?.times(
            if (isResponsive) {
                scaleFactor
            } else 1f
        )
    }

    fun applyShadowStyle(
        shadowColor: Int?,
        shadowColorOffsetX: Float?,
        shadowColorOffsetY: Float?,
        shadowRadius: Float?,
        spannable: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        // A shadow is added only when both color and radius are set; missing offsets count as 0,
        // and all three are multiplied by density, so offset 2 at density 3 becomes 6 pixels.
        if (shadowColor != null && shadowRadius != null) setSpanWithBoundsCheck(
            spannable = spannable,
            what = ShadowStyleSpan(
                (shadowColorOffsetX ?: 0.0f) * density,
                (shadowColorOffsetY ?: 0.0f) * density,
                shadowRadius * density,
                shadowColor
            ),
            start,
            end,
            flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun setSpanWithBoundsCheck(
        spannable: SpannableStringBuilder,
        what: Any,
        start: Int,
        end: Int,
        flags: Int
    ) {
        // Start and end are both held between 0 and the text length. For example,
        // end 50 on a 20-character text becomes 20.
        spannable.setSpan(
            what,
            start.coerceAtLeast(0)
                .coerceAtMost(spannable.length),
            end.coerceAtMost(spannable.length)
                .coerceAtLeast(0),
            flags
        )
    }

    /**
     * Maps each style name through defaultStyleDefinitions, drops unknown names and takes the
     * first match, so listOf("unknown", "title") gives the title style; null, empty or all-unknown
     * input falls back to R.style.Feed_TextStyle, whichever table the parser was built with.
     */
    fun appearanceWithFallbacks(styles: List<String>?): Int {
        val definitions = styles?.mapNotNull { defaultStyleDefinitions[it] }
        return definitions?.firstOrNull() ?: R.style.Feed_TextStyle
    }

    fun applyColor(
        color: Int?,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        // A null color adds no span; the debug log is written only when a Tolbaaken logger is
        // installed.
        color ?: return
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "Adding color span $color, from $start - $end",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        setSpanWithBoundsCheck(
            builder,
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun applySize(
        sizeDp: Float?,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        // The true flag makes the size density-independent pixels; toInt drops the fraction, so
        // 16.7 becomes 16dp.
        sizeDp ?: return
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "Adding size span ${sizeDp}dp, from $start - $end",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        setSpanWithBoundsCheck(
            builder,
            AbsoluteSizeSpan(
                sizeDp.toInt(),
                true
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun applyLetterSpacing(
        sizeEm: Float?,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        // The value is in ems and ends up on TextPaint.letterSpacing through LetterSpacingSpan.
        sizeEm ?: return
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(
                logger,
                null,
                "Adding size letterspacing ${sizeEm}em, from $start - $end",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        setSpanWithBoundsCheck(
            builder,
            LetterSpacingSpan(sizeEm),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Always sets a TextAppearanceSpan, using the fallback style when no name matches.
     */
    fun applyFontStyle(
        styles: List<String>?,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        val fontId = appearanceWithFallbacks(styles)
        setSpanWithBoundsCheck(
            spannable = builder,
            what = TextAppearanceSpan(context, fontId),
            start,
            end,
            flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) { // on API 27 and lower we need to grab the family manually
            val family = intArrayOf(android.R.attr.fontFamily)
            // Reads the fontFamily attribute from the chosen style; getResourceId returns 0 when
            // the style has no family resource, and the typed array is recycled right after
            // reading.
            val obtainedStyles = context.obtainStyledAttributes(fontId, family)
            val fontFamily = obtainedStyles.getResourceId(0, 0)
            obtainedStyles.recycle()
            if (fontFamily != 0) {
                setCustomTypefaceSpan(
                    fontFamily,
                    builder,
                    start,
                    end
                )
            }
        }
    }

    /**
     * Loads the font resource through ResourcesCompat and adds a CustomTypefaceSpan; if the font
     * cannot be loaded, nothing is added.
     */
    fun setCustomTypefaceSpan(
        fontId: Int,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        val customTypeface = ResourcesCompat.getFont(context, fontId)
        if (customTypeface != null) {
            setSpanWithBoundsCheck(
                builder,
                CustomTypefaceSpan(
                    customTypeface
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Asks the fonts provider for a font resource matching family, weight and style. The Feed
     * factory passes no provider, so its parsers always take the log branch. When no font is
     * found, only a debug line is logged and the style names are not used instead.
     */
    fun applyFontDefinitions(
        fontDefinitions: FlexFontDefinitions,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        val fontId =
            fontsProvider?.selectFont(
                fontFamilyId = fontDefinitions.fontFamilyId,
                fontWeight = fontDefinitions.fontWeight,
                fontStyle = fontDefinitions.fontStyle
            )
        if (fontId != null) {
            setCustomTypefaceSpan(
                fontId,
                builder,
                start,
                end
            )
        } else {
            Tolbaaken.logger?.let { logger ->
                Tolbaaken.log(
                    logger,
                    null,
                    "unable to set font definition",
                    null,
                    TolbaakenLogLevel.Debug
                )
            }
        }
    }

    /**
     * Font definitions take precedence: when they are present, the style names are ignored for
     * this range.
     */
    fun applyAppearance(
        styles: List<String>?,
        fontDefinitions: FlexFontDefinitions?,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int
    ) {
        if (fontDefinitions != null) {
            applyFontDefinitions(fontDefinitions, builder, start, end)
        } else {
            applyFontStyle(styles, builder, start, end)
        }
    }

    /**
     * Sets the letter spacing in ems on the paint for both drawing and measuring, so measured
     * width matches what is drawn; it also implements ReactSpan.
     */
    class LetterSpacingSpan(val letterSpacing: Float) :
        MetricAffectingSpan(), ReactSpan {
        override fun updateDrawState(paint: TextPaint) {
            apply(paint)
        }

        override fun updateMeasureState(paint: TextPaint) {
            apply(paint)
        }

        fun apply(paint: TextPaint) {
            // A NaN value leaves the paint's current letter spacing unchanged.
            if (!letterSpacing.isNaN()) {
                paint.letterSpacing = letterSpacing
            }
        }
    }

    /**
     * Drops every cached entry so the next applyStyling call for any key rebuilds its text.
     */
    override fun onDataSetChanged() {
        cacheMap.clear()
    }

    companion object {
        /**
         * Creates a parser that maps style names to the Feed style resources and has no fonts
         * provider, so font definitions never produce a typeface span.
         */
        fun createFeedTextStyleParser(
            context: Context,
            density: Float = context.resources.displayMetrics.density,
            scaleFactor: Float = 1.0f,
        ): TextStyleParser {
            return TextStyleParser(
                context = context,
                density = density,
                scaleFactor = scaleFactor,
                defaultStyleDefinitions =
                mapOf(
                    "section-header" to R.style.Feed_Section_Header,
                    "caption" to R.style.Feed_TextStyle_Caption,
                    "caption-light" to R.style.Feed_TextStyle_Caption_Light,
                    "title" to R.style.Feed_TextStyle_Title,
                    "title-bold" to R.style.Feed_TextStyle_Title_Bold,
                    "title-italic" to R.style.Feed_TextStyle_Title_Italic,
                    "title-light" to R.style.Feed_TextStyle_Title_Light,
                    "default" to R.style.Feed_TextStyle
                )
            )
        }


        /**
         * Creates a parser that maps style names to the Eom style resources and uses
         * FontProviderImpl to resolve font definitions.
         */
        fun createEomTextStyleParser(
            context: Context,
            density: Float = context.resources.displayMetrics.density,
            scaleFactor: Float = 1.0f,
        ): TextStyleParser {
            return TextStyleParser(
                context = context,
                density = density,
                scaleFactor = scaleFactor,
                defaultStyleDefinitions =
                mapOf(
                    "section-header" to R.style.Eom_Feed_Section_Header,
                    "caption" to R.style.Eom_TextStyle_Caption,
                    "caption-light" to R.style.Eom_TextStyle_Caption_Light,
                    "title" to R.style.Eom_TextStyle_Title,
                    "title-bold" to R.style.Eom_TextStyle_Title_Bold,
                    "title-italic" to R.style.Eom_TextStyle_Title_Italic,
                    "title-light" to R.style.Eom_TextStyle_Title_Light,
                    "default" to R.style.Eom_TextStyle
                ),
                fontsProvider = FontProviderImpl()
            )
        }
    }
}
