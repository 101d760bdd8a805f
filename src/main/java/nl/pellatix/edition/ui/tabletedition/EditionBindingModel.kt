/*
 * Holds the observable state for showing an edition two pages at a time. Setting edition or
 * editionWithCurrentPage rebuilds a flat list of PageProperties, one per page in section order,
 * then picks the left and right page, the indicator positions and the base paths. Each
 * ServerSidePageProperties turns one page's rendering definition into colours, flags and
 * span-styled titles. Swipes arrive through onSwiping from the SwipeEffectHandler this model
 * registers with; they move the left and right pages and both indicators, then every effect
 * decorator is invalidated. Setting left or right can also bind a balcony teaser into the matching
 * container.
 */
package nl.pellatix.edition.ui.tabletedition

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LineHeightSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.facebook.react.ReactInstanceManager
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.EditionTeaser
import nl.pellatix.edition.domain.editionviewer.EditionWithCurrentPage
import nl.pellatix.edition.domain.editionviewer.Page
import nl.pellatix.edition.domain.editionviewer.PageRenderingDefinition
import nl.pellatix.edition.domain.editionviewer.Section
import nl.pellatix.edition.domain.editionviewer.TopBarHeight
import nl.pellatix.edition.repositories.article.EditionResourceLocator
import nl.pellatix.edition.repositories.article.storagePathPrefix
import nl.pellatix.edition.ui.eom.FlexboxViewBinder
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.ui.tabletedition.widget.CustomTypefaceSpan
import nl.pellatix.edition.ui.tabletedition.widget.FeatureManager
import nl.pellatix.edition.ui.tabletedition.widget.LineSpan
import nl.pellatix.edition.ui.tabletedition.widget.RelativeSwipeEffectDecorator
import nl.pellatix.edition.ui.tabletedition.widget.SwipeEffect
import nl.pellatix.edition.ui.tabletedition.widget.SwipeEffectHandler
import nl.pellatix.edition.util.extensions.setStyleSpanOnFirstWords
import nl.pellatix.edition.util.flexbox.ExtendableFlexViewFactory
import nl.pellatix.edition.util.flexbox.FlexViewFactory
import nl.pellatix.edition.util.flexbox.FlexboxHelper
import nl.pellatix.edition.util.flexbox.TextStyleParser

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * EditionBindingModel is a binding model that contains all the state
 * of an Edition currently being rendered.
 */
class EditionBindingModel(
    private val featureManager: FeatureManager,
    private val balconyLeft: ViewGroup?,
    private val balconyRight: ViewGroup?,
    private val balcony_native_enabled: Boolean,
    parser: TextStyleParser?,
    private val balconyTeaserClickListener: ((ArticleDetailRouteArguments) -> Unit)?,
) : BaseObservable(), SwipeEffect {
    // notifyPropertyChanged ids below are the generated data binding property ids
    @get:Bindable
    var edition: Edition? = null
        set(value) {
            // Order matters: the handler gets the new edition before afterEditionChange rebuilds
            // pages, and observers are notified last, so bound views read the rebuilt state.
            if (field != value) {
                field = value
                swipeEffectHandler?.setEdition(value)
                afterEditionChange()
                notifyPropertyChanged(12)
            }
        }

    @get:Bindable
    var editionWithCurrentPage: EditionWithCurrentPage? = null
        set(value) {
            if (field != value) {
                field = value
                // A new current page reruns the whole rebuild, because afterEditionChange reads
                // activePage and editionArchiveItem from this property; if edition is still null
                // it only clears left and right.
                afterEditionChange()
                notifyPropertyChanged(16)
            }
        }

    val rootUrl = "balcony-native"

    /**
     * When parser is null, no default types are registered, so the factory keeps only what
     * ExtendableFlexViewFactory sets up for rootUrl.
     */
    val factory: FlexViewFactory =
        ExtendableFlexViewFactory(rootUrl).apply {
            parser?.let { FlexboxHelper.registerDefaultTypes(this, it)}
        }

    /**
     * Does nothing unless a container is given and native balconies are enabled. Past that check,
     * balconyLeft and the current archive item must be non-null or the !! throws. The context
     * comes from balconyLeft for both sides, and the teaser bound is the one
     * EditionTeaser.createBalconyTeaserFromMockData returns; nothing is bound when that is null.
     */
    private fun showBalconyTeaser(
        balconyView: ViewGroup?,
        balconyTeaser: Any?
    ) {
        if (balconyView != null && balcony_native_enabled) {
            val editionArchiveItem = editionWithCurrentPage?.editionArchiveItem
            val context = balconyLeft?.context!!
            val storageRoot = EditionResourceLocator.StorageRoot.getFilesInstance(context)
            // The zip's cachePath is handed to the view binder, while its zipFilePath is passed on
            // to the article route when the teaser is clicked.
            val zip = EditionResourceLocator.ofEditionZip(storageRoot, editionArchiveItem!!)

            // TODO: Get teasers when editions are fetched and pass them along in the PageProperties
            val editionTeaser = EditionTeaser.createBalconyTeaserFromMockData(balconyLeft!!.context)

            if (editionTeaser != null) {
                FlexboxViewBinder.bindView(
                    container = balconyView,
                    teaserData = editionTeaser,
                    factory = factory,
                    density = 1f,
                    zipPath = zip.cachePath.path
                )

                // Each bind sets a fresh click listener on the container, replacing the one from
                // the previous bind.
                balconyView.onClick {
                    handleBalconyTeaserClick(editionTeaser, zip)
                }
            }
        }
    }

    /**
     * Opens nothing when the teaser has no articleRef or its url is null; storagePath may still be
     * null and is passed through as is. The topBar map tags the route with the "teaser" value.
     */
    private fun handleBalconyTeaserClick(
        balconyTeaser: EditionTeaser,
        zip: EditionResourceLocator.EditionZip
    ) {
        val url = balconyTeaser.articleRef?.url
        val storagePath = balconyTeaser.articleRef?.storagePath
        val zipFilePath = zip.zipFilePath

        val topBar = mapOf("topBarValue" to "teaser")
        url?.let {
            val article = ArticleDetailRouteArguments(it, zipFilePath, storagePath, topBar)
            balconyTeaserClickListener?.invoke(article)
        }
    }

    interface PageProperties {
        val sectionLarge: Boolean
        val showLogo: Boolean
        val topBackgroundColor: Int
        val bottomNavTopColor: Int
        val showTitle: Boolean
        val fullTitle: CharSequence
        val hasTeaser: Boolean
        val balconyTeaser: Any?
        val topDividerVisible: Boolean
        val topDividerColor: Int
        val indicatorColor: Int
        val menuItemColor: Int
        val menuItemTextColor: Int
        val bottomTextColor: Int
        val bottomDividerColor: Int
        val isDateVisible: Boolean
        val displayDate: CharSequence
        val dateTextColor: Int
        val navigationBackgroundColor: Int
        val logoTint: Int

        /**
         * Applies up to two steps in order. Example with capitalize on and a word count of 2:
         * "alpha beta gamma" becomes "Alpha beta gamma", then "ALPHA BETA GAMMA" with a bold
         * StyleSpan handed to setStyleSpanOnFirstWords for 2 words. A word count of zero or less
         * skips the bold step and keeps the plain String.
         */
        fun setupDisplayDate(
            fm: FeatureManager, input: String
        ): CharSequence {
            val capitalize = fm.capitalizeFirstLetterInDate
            val wordCount = fm.wordCountToMakeBoldInDate
            return input
                .modifyIf(capitalize) {
                    it.capitalize()
                }
                .modifyIf(wordCount > 0) {
                    it.makeWordCountBold(wordCount)
                }

        }

        // region String extensions used in setupDisplayDate
        private fun <T: R, R: CharSequence> T.modifyIf(
            predicate: Boolean,
            block: (T) -> R
        ): R {
            // The bound T : R lets the untouched receiver be returned as R when the predicate is
            // false.
            return if (predicate) block(this) else this
        }

        /**
         * Upper-cases the whole string, locale-invariantly, before styling, so any capitalization
         * done earlier is absorbed here.
         */
        private fun String.makeWordCountBold(count: Int): CharSequence {
            val allCaps = this.uppercase()
            return allCaps.setStyleSpanOnFirstWords(StyleSpan(Typeface.BOLD), count)
        }
        // endregion
    }

    /**
     * All properties are computed once, eagerly, in declaration order during construction. Every
     * title helper reads fm and pageRenderingDefinition, which are constructor properties and so
     * exist before any initializer runs.
     */
    class ServerSidePageProperties(
        private val pageRenderingDefinition: PageRenderingDefinition,
        headerTeaser: Any?,
        override val balconyTeaser: Any?,
        private val fm: FeatureManager
    ) : PageProperties {
        override val menuItemTextColor: Int = pageRenderingDefinition.header.menu.itemTextColor
        override val topBackgroundColor: Int = pageRenderingDefinition.header.backgroundColor
        override val topDividerVisible: Boolean = pageRenderingDefinition.header.divider.visible
        override val bottomTextColor: Int = pageRenderingDefinition.navigation.textColor
        override val bottomDividerColor: Int =
            pageRenderingDefinition.navigation.sectionDividerColor
        override val bottomNavTopColor: Int = pageRenderingDefinition.navigation.topDividerColor
        override val indicatorColor: Int = pageRenderingDefinition.navigation.indicatorColor
        /**
         * True only when the header height is exactly TopBarHeight.large; any other height gives a
         * regular top bar.
         */
        override val sectionLarge: Boolean = pageRenderingDefinition.header.height == TopBarHeight.large
        val menuColor: Int = pageRenderingDefinition.header.menu.itemColor
        val teaserData: Any? = headerTeaser
        /**
         * Only checks for presence; the teaser's content is not inspected.
         */
        override val hasTeaser: Boolean = teaserData != null
        override val showLogo: Boolean = pageRenderingDefinition.header.showLogo
        override val showTitle: Boolean = pageRenderingDefinition.header.title.visible
        override val topDividerColor: Int = pageRenderingDefinition.header.divider.backgroundColor
        override val menuItemColor: Int = pageRenderingDefinition.header.menu.itemColor
        override val navigationBackgroundColor: Int =
            pageRenderingDefinition.navigation.backgroundColor
        val titleColor: Int = pageRenderingDefinition.header.title.section.color

        override val isDateVisible: Boolean = pageRenderingDefinition.header.editionDate.visible
        /**
         * Calls the interface's default setupDisplayDate, so capitalizing and bolding follow the
         * feature manager's settings at the moment this page object is built.
         */
        override val displayDate: CharSequence =
            setupDisplayDate(fm, pageRenderingDefinition.header.editionDate.text)
        override val dateTextColor: Int = pageRenderingDefinition.header.editionDate.textColor
        override val logoTint: Int = pageRenderingDefinition.header.title.logoTint

        private val compositeTitleWithPrimaryFont: CharSequence =
            resolveCompositeTitle(pageRenderingDefinition, fm.primaryFont)
        val compositeTitle: CharSequence =
            resolveCompositeTitle(pageRenderingDefinition)
        private val titleWithDecoration: CharSequence = resolveTitleWithDecoration(pageRenderingDefinition)
        val title: CharSequence = resolveTitle(pageRenderingDefinition)

        /**
         * Example: title "Sport" and composite "Extra" give "Sport Extra" with both span sets
         * kept. When a line decoration exists but the composite text is empty, compositeTitle is a
         * single space carrying the LineSpan, so it still counts as non-empty and gets a
         * separating space too.
         */
        override val fullTitle: CharSequence = SpannableStringBuilder(title).apply {
            if (compositeTitle.isNotEmpty()) {
                append(" ").append(compositeTitle)
            }
        }

        // region Title resolving helpers
        /*
        * In case both of these types of effects are defined,
        * the ampersand effect takes precedence.
        * Multiple different TitleText per page rendering definition are not supported.
        * */
        private fun ampersandEffect(header: PageRenderingDefinition.Header?): PageRenderingDefinition.TitleEffect.AmpersandEffect? {
            // Returns null when the header, title or effects list is null, or when no effect of
            // this kind is present; only the first match is used.
            return header?.title?.effects?.filterIsInstance<PageRenderingDefinition.TitleEffect.AmpersandEffect>()
                ?.firstOrNull()
        }

        private fun typefaceEffect(header: PageRenderingDefinition.Header?): PageRenderingDefinition.TitleEffect.TypefaceEffect? {
            return header?.title?.effects?.filterIsInstance<PageRenderingDefinition.TitleEffect.TypefaceEffect>()
                ?.firstOrNull()
        }

        /**
         * Returns an empty string when the section title is hidden. With no effect defined, the
         * text gets the primary font and its own colour.
         */
        private fun resolveTitle(pageRenderingDefinition: PageRenderingDefinition): CharSequence {
            val text = pageRenderingDefinition.header.title.section
            if (!text.visible) return ""

            val ampersandEffect = ampersandEffect(pageRenderingDefinition.header)
            val typefaceEffect = typefaceEffect(pageRenderingDefinition.header)

            return when {
                ampersandEffect != null -> renderAmpersandEffect(text, ampersandEffect)
                typefaceEffect != null -> renderTypefaceEffect(text)
                else -> renderTitleWithTypeface(fm.primaryFont, text)
            }
        }

        /**
         * Renders the title exactly as resolveTitle does, then may append a decorated space after
         * it.
         */
        private fun resolveTitleWithDecoration(pageRenderingDefinition: PageRenderingDefinition): CharSequence {
            val text = pageRenderingDefinition.header.title.section
            if (!text.visible) return ""

            val ampersandEffect = ampersandEffect(pageRenderingDefinition.header)
            val typefaceEffect = typefaceEffect(pageRenderingDefinition.header)

            val section = SpannableStringBuilder()
            section.append(
                when {
                    ampersandEffect != null -> renderAmpersandEffect(text, ampersandEffect)
                    typefaceEffect != null -> renderTypefaceEffect(text)
                    else -> renderTitleWithTypeface(fm.primaryFont, text)
                }
            )

            // is there a line decoration tag?
            val decoration = this.pageRenderingDefinition.header.decorations
                .filterIsInstance<PageRenderingDefinition.HeaderDecoration.LineDecoration>()
                .firstOrNull()

            if (decoration != null) {
                // stick line right after title
                section.append(" ")
                // The span covers only the appended space, so the line is drawn at that last
                // character. The stroke is 4 * density pixels, e.g. 8px at density 2, and its
                // offset comes from the feature manager.
                section.setSpan(
                    LineSpan(
                        fm.lineDecorationOffset,
                        4 * fm.density,
                        decoration.color
                    ),
                    section.length - 1,
                    section.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return section
        }

        /**
         * The typeface span is EXCLUSIVE_INCLUSIVE, so text appended right after it, as in
         * fullTitle or the decoration space, falls under the same typeface. The colour span is
         * EXCLUSIVE_EXCLUSIVE and does not grow. A null typeface adds no typeface span at all.
         */
        private fun renderTitleWithTypeface(typeface: Typeface?, text: PageRenderingDefinition.Title.TitleText): SpannableStringBuilder {
            return SpannableStringBuilder().apply {
                append(text.text)
                typeface(this, typeface, flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                foregroundColor(this, text.color)
            }
        }

        private fun renderAmpersandEffect(
            title: PageRenderingDefinition.Title.TitleText,
            effect: PageRenderingDefinition.TitleEffect.AmpersandEffect
        ): CharSequence {
            // Only the first '&' is restyled. Example: "Sport & Spel" gives index 6, so the effect
            // colour and effect font cover [6, 7). Without an '&' the result is the plain
            // special-title render.
            val index = title.text.indexOf("&")
            return renderTitleWithTypeface(fm.fontSpecialTitle, title)
                .apply {
                    if(index != -1) {
                        foregroundColor(this, effect.color, start = index, end = index + 1)
                        typeface(this, fm.fontSpecialTitleEffect, start = index, end = index + 1)
                    }
                }
        }

        private fun renderTypefaceEffect(title: PageRenderingDefinition.Title.TitleText): CharSequence {
            // Uses a fixed 41dp text size and a matching 41dp line height, whatever size the text
            // would otherwise have.
            return renderTitleWithTypeface(fm.fontSpecialTitle, title)
                .apply {
                    size(this, 41)
                    centerInLine(this, 41)
                }
        }

        // region Composite title helpers

        private fun resolveCompositeTitle(pageRenderingDefinition: PageRenderingDefinition): CharSequence {
            // Uses the secondary font; the two-argument overload takes any font, including the
            // primary one.
            return resolveCompositeTitle(pageRenderingDefinition, fm.secondaryFont)
        }

        private fun resolveCompositeTitle(
            pageRenderingDefinition: PageRenderingDefinition,
            font: Typeface?
        ): CharSequence {

            val section = SpannableStringBuilder()
            // The text is trimmed and is empty when the composite is hidden. Empty text gets no
            // spans, but a line decoration can still add a lone decorated space.
            val text = when {
                pageRenderingDefinition.header.title.composite.visible ->
                    pageRenderingDefinition.header.title.composite.text.trim()
                else -> ""
            }

            if (text.isNotEmpty()) {
                section.append(text)
                typeface(section, font, flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                foregroundColor(section, pageRenderingDefinition.header.title.composite.color)
            }

            // is there a line decoration tag?
            val decoration = this.pageRenderingDefinition.header.decorations
                .filterIsInstance<PageRenderingDefinition.HeaderDecoration.LineDecoration>()
                .firstOrNull()

            if (decoration != null) {
                // stick line right after title
                section.append(" ")
                section.setSpan(
                    LineSpan(
                        fm.lineDecorationOffset,
                        4 * fm.density,
                        decoration.color
                    ),
                    section.length - 1,
                    section.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return section
        }

        /**
         * Defaults style the whole builder as it is at call time; later appends fall outside
         * because the span is exclusive at both ends.
         */
        private fun foregroundColor(
            builder: SpannableStringBuilder,
            color: Int,
            start: Int = 0,
            end: Int = builder.length,
            flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            builder.setSpan(ForegroundColorSpan(color), start, end, flags)
        }

        private fun size(
            builder: SpannableStringBuilder,
            sizeDp: Int,
            start: Int = 0,
            end: Int = builder.length,
            flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            // The true flag makes AbsoluteSizeSpan read sizeDp as density-independent pixels
            // rather than raw pixels.
            builder.setSpan(AbsoluteSizeSpan(sizeDp, true), start, end, flags)
        }

        private fun centerInLine(
            builder: SpannableStringBuilder,
            sizeDp: Int,
            start: Int = 0,
            end: Int = builder.length,
            flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            // Converts dp to pixels with the feature manager's density, e.g. 41dp at density 2
            // gives 82px.
            val sizePx = sizeDp * fm.density
            builder.setSpan(CenterInLineSpan(sizePx, fm.density), start, end, flags)
        }

        private fun typeface(
            builder: SpannableStringBuilder,
            typeface: Typeface?,
            start: Int = 0,
            end: Int = builder.length,
            flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            if (typeface != null) {
                builder.setSpan(
                    CustomTypefaceSpan(typeface),
                    start,
                    end,
                    flags
                )
            }
        }
        // endregion
        // endregion
    }

    /**
     * Rewrites the line's font metrics to a fixed target height. Example: height 82px, density 2,
     * metrics top -30 and bottom 10: currentHeight is 40 and add is -8. That sets bottom and
     * descent to -8, and top and ascent to 82 - 40 - 8 = 34.
     */
    internal class CenterInLineSpan(private val height: Float, private val density: Float) :
        LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fm: Paint.FontMetricsInt
        ) {
            val height = height.toInt()
            val currentHeight = -fm.top + fm.bottom
            val add = -(4 * this.density).toInt()
            fm.bottom = add
            fm.top = height - currentHeight + add
            fm.ascent = fm.top
            fm.descent = add
        }

    }

    /*
    Attach and call invalidate on every EffectDecorator
     */
    var effectDecorators: ArrayList<RelativeSwipeEffectDecorator> =
        featureManager.createEffectDecorators(this)

    /*
    Attach an EffectDecorator to the `view` it has been bound with.
     */
    fun setupDecoratorAttachment(view: View) {
        // Every decorator is tied to the same view; one invalidate afterwards redraws it with all
        // of them attached.
        for (effectDecorator in effectDecorators) {
            effectDecorator.setRelativeTo(view)
        }

        view.invalidate()
    }

    @get:Bindable
    var rightIndicatorPosition: Float = 0f
        set(value) {
            // Set from calculateIndicatorPositions as a fraction of the indicator track; observers
            // are notified only on a real change.
            if (field != value) {
                field = value
                notifyPropertyChanged(44)
            }
        }

    @get:Bindable
    var leftIndicatorPosition: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(28)
            }
        }
    /**
     * Written only at the very end of afterEditionChange. Each setter in this expression form
     * evaluates to Unit in both branches, which is what lets it be written with an expression
     * body.
     */
    private var editionBasePath: String? = null
        set(value) = if(field != value) {
            field = value
            notifyPropertyChanged(13)
        } else {
            Unit
        }

    /**
     * Exposes the private property read-only to data binding; only this class can change it.
     */
    @Bindable
    fun getEditionBasePath(): String? {
        return editionBasePath
    }


    @Bindable
    var localBaseFolderPath: String? = null
        set(value) = if(field != value) {
            field = value
            notifyPropertyChanged(31)
        } else {
            Unit
        }

    @Bindable
    var reactInstanceManager: ReactInstanceManager? = null
        set(value) = if(field != value) {
            field = value
            notifyPropertyChanged(42)
        } else {
            Unit
        }

    @Bindable
    var right: PageProperties?  = null
    @Bindable
    get
    set(value) = if(field != value) {
        // The balcony is bound before the field changes and observers are notified. A null value
        // skips the balcony but is still stored and announced.
        if(value != null) {
            showBalconyTeaser(balconyRight, value.balconyTeaser)
        }
        field = value
        notifyPropertyChanged(43)
    } else {
        Unit
    }

    @Bindable
    var left: PageProperties?  = null
    @Bindable
    get
    set(value) = if(field != value) {
        // Same sequence as right, using the left balcony container.
        if(value != null) {
            showBalconyTeaser(balconyLeft, value.balconyTeaser)
        }
        field = value
        notifyPropertyChanged(27)
    } else {
        Unit
    }

    @Bindable
    var justScroll: Boolean = false
    @Bindable
    get
    set(value) = if(field != value) {
        // Set to !useMask in updateToPage, so it is true whenever a page change runs without a
        // mask.
        field = value
        this.notifyPropertyChanged(25)
    } else {
        Unit
    }

    @Bindable
    var scrollProgress: Float = 0f
    @Bindable
    get
    set(value) = if(field != value) {
        field = value
        this.notifyPropertyChanged(46)
    } else {
        Unit
    }

    /**
     * Index is the absolute page number across all sections, which updateToPage and setCurrentItem
     * use directly.
     */
    val pages: ArrayList<PageProperties> = ArrayList()

    fun afterEditionChange() {
        val edition = edition
        when (edition) {
            // Only left and right are reset; pages keeps its previous contents and the paths and
            // indicators are not touched.
            null -> {
                right = null
                left = null
                return
            }
            else -> {
                pages.clear()
                // Sections with null pages add nothing, and a null sections list leaves pages
                // empty. Example: section A with 2 pages and B with 1 gives pages [A0, A1, B0] at
                // indices 0 to 2.
                edition.sections
                    ?.flatMap { section -> section.pages?.map { Pair(section, it) } ?: listOf() }
                    ?.map { (section, page) ->  createPageInfo(page, section, edition) }
                    ?.let { pages.addAll(it) }

                // Logging happens only when a Tolbaaken logger has been installed.
                Tolbaaken.logger?.let {
                    Tolbaaken.log(
                        it, null,
                        "date; locale: ${featureManager.locale}", null, TolbaakenLogLevel.Debug
                    )
                }
                Tolbaaken.logger?.let {
                    Tolbaaken.log(
                        it, null,
                        "date; issue date: ${edition.issueDate}", null, TolbaakenLogLevel.Debug
                    )
                }

            }
        }

        // Without an archive item the method stops once pages are rebuilt, so left, right, the
        // indicators and both paths keep their old values.
        val editionArchiveItem = editionWithCurrentPage?.editionArchiveItem ?: return

        localBaseFolderPath = editionArchiveItem.storagePathPrefix()

        // Copied into a local so the mutable property can be smart-cast to non-null.
        val editionWithCurrentPage = editionWithCurrentPage
        if (editionWithCurrentPage != null) {
            // Shows activePage on the left and the next page on the right with no mask and
            // progress 0. Example: activePage 4 gives pages[4] and pages[5], or pages[4] twice
            // when 5 is past the end.
            updateToPage(
                editionWithCurrentPage.activePage,
                editionWithCurrentPage.activePage + 1,
                false,
                0f
            )
        }

        updateIndicatorPositionAfterEditionChange(edition)

        editionBasePath = editionArchiveItem.storagePathPrefix()
    }

    /**
     * A section without a topBar yields null teaser and balcony, so hasTeaser is false for all of
     * its pages.
     */
    private fun createPageInfo(
        page: Page,
        section: Section,
        @Suppress("UNUSED_PARAMETER") edition: Edition
    ): PageProperties {
        Tolbaaken.logger?.let {
            Tolbaaken.log(
                it, null,
                "init page with renderingDefinition: ${page.renderingDefinition}", null, TolbaakenLogLevel.Debug
            )
        }
        return ServerSidePageProperties(
            page.renderingDefinition,
            section.topBar?.teaser,
            section.topBar?.balcony,
            featureManager
        )
    }

    /**
     * Returns without moving the indicators if sections are null or either page lookup fails.
     * activePage defaults to 0 when no current page is set, and the result is drawn at progress 0.
     */
    private fun updateIndicatorPositionAfterEditionChange(edition: Edition) {
        // force update indicator
        val sections = edition.sections ?: return
        val activePage = editionWithCurrentPage?.activePage ?: 0

        val leftSection = edition.getSectionByPageIndex(activePage) ?: return
        val rightSection = edition.getSectionByPageIndex(activePage + 1) ?: return

        // indexOf gives -1 for a section not in the list; getOrNull(-1) then yields null, so that
        // side falls back to one page per section.
        val sectionIndexLeft = sections.indexOf(leftSection)
        val sectionIndexRight = sections.indexOf(rightSection)

        val currentPage = edition.getPageByPageIndex(activePage) ?: return
        val leftPage = edition.getPageByPageIndex(activePage) ?: return

        val pageIndexLeft = rightSection.pages?.indexOf(currentPage) ?: 0
        val pageIndexRight = leftSection.pages?.indexOf(leftPage) ?: 0
        calculateIndicatorPositions(
            sectionIndexLeft, sections, sectionIndexRight,
            pageIndexRight, pageIndexLeft, 0f
        )
    }

    /**
     * Page changes started by a tap do not change left or right here. The indicators update for
     * every swipe.
     */
    override fun onSwiping(effectProgress: SwipeEffect.EffectProgress) {
        if (!effectProgress.fromTap) {
            updateToPage(
                effectProgress.fromPosition.absPage,
                effectProgress.toPosition.absPage,
                effectProgress.useMask, effectProgress.progress
            )
        }

        updatePageIndicatorsFromSwipe(effectProgress)
    }

    private fun updatePageIndicatorsFromSwipe(effectProgress: SwipeEffect.EffectProgress) {

        val sections = edition?.sections ?: return

        // Skipping an empty section list keeps 1f / sections.size from becoming infinite.
        if (sections.size < 1) return

        val fromPosition = effectProgress.fromPosition
        val toPosition = effectProgress.toPosition

        // Only reverse swipes started by a tap run the indicator backwards, using 1 - progress.
        val progress = if (effectProgress.isReverseScroll && effectProgress.fromTap) {
            1f - effectProgress.progress
        } else {
            effectProgress.progress
        }

        calculateIndicatorPositions(
            fromPosition.sectionIndex,
            sections,
            toPosition.sectionIndex,
            fromPosition.pageIndex,
            toPosition.pageIndex,
            progress
        )
    }

    /**
     * The track is split into one equal slice per section. The left indicator moves from the left
     * section's slice start toward the right one's. The right indicator sits after it by (page +
     * 1) / pagesInSection of a slice. Example: 4 sections (slice 0.25), moving from section 1 page
     * 0 of 2 to section 2 page 2 of 3 at progress 0.5. Left is 0.25 + 0.25 * 0.5 = 0.375. The page
     * widths are 0.125 and 0.25, so right is 0.125 + 0.125 * 0.5 + 0.375 = 0.5625.
     */
    private fun calculateIndicatorPositions(
        sectionIndexLeft: Int,
        sections: List<Section>,
        sectionIndexRight: Int,
        pageIndexLeft: Int,
        pageIndexRight: Int,
        progress: Float
    ) {
        val oneSectionWidth = 1f / sections.size
        val startLeft = sectionIndexLeft.toFloat() * oneSectionWidth
        val endLeft = sectionIndexRight.toFloat() * oneSectionWidth
        // A missing section or a null pages list counts as one page, so the division below has a
        // divisor.
        val pagesPerSectionLeft = sections.getOrNull(sectionIndexLeft)?.pages?.size ?: 1
        val pagesPerSectionRight = sections.getOrNull(sectionIndexRight)?.pages?.size ?: 1
        val pagesWidthLeft: Float = (pageIndexLeft + 1) * oneSectionWidth / pagesPerSectionLeft
        val pagesWidthRight: Float = (pageIndexRight + 1) * oneSectionWidth / pagesPerSectionRight

        // the right indicator is offset from the left indicator by the width of the pages
        val leftPosition = startLeft + (endLeft - startLeft) * progress
        val rightPosition = pagesWidthLeft + (pagesWidthRight - pagesWidthLeft) * progress + leftPosition

        leftIndicatorPosition = leftPosition
        rightIndicatorPosition = rightPosition

        // force update
        for (effectDecorator in effectDecorators) {
            // Decorators are redrawn on every call, even when neither position changed.
            effectDecorator.invalidate()
        }
    }

    /**
     * An empty pages list clears everything. Otherwise the left index is clamped to the last page,
     * and the right side repeats the left page when absPageRight is past the end. Example: 3 pages
     * with indices 2 and 3 show pages[2] on both sides. absPageLeft must not be negative.
     */
    private fun updateToPage(
        absPageLeft: Int,
        absPageRight: Int,
        useMask: Boolean,
        progress: Float
    ) {
        if (this.pages.isEmpty()) {
            left = null
            right = null
            justScroll = false
            scrollProgress = 0f
        } else {
            left = pages.itemAtOrLast(absPageLeft)
            right =
                if (pages.size > absPageRight) pages[absPageRight] else left
            justScroll = !useMask
            scrollProgress = progress
        }
    }

    /**
     * The model leaves the old handler and joins the new one before storing it. The current
     * edition, if any, is then pushed to the new handler so it starts in step with this model.
     */
    var swipeEffectHandler: SwipeEffectHandler? = null
        @Bindable get
        set(value) {
            if (field != value) {
                field?.removeEffect(this)

                value?.addEffect(this)

                field = value
                edition?.let { field?.setEdition(it) }
                notifyPropertyChanged(56)
            }
        }

    // returns the element at the index, or the last element when the index is out of range
    // example: list (0,1,2) get(5) produces an output of 2
    private fun <T> List<T>.itemAtOrLast(index: Int): T {
        // Requires a non-empty list and a non-negative index; otherwise i is negative and the
        // lookup throws.
        val i = minOf(index, this.size - 1);
        return this[i];
    }

    /**
     * Pairs pages like updateToPage but leaves justScroll and scrollProgress alone, and it needs
     * pages to be non-empty. Example: 5 pages and position 4 give k = 5, so both sides show
     * pages[4].
     */
    fun setCurrentItem(position: Int) {
        val k = position + 1

        // when current item is last item, left + right should be the same
        val p = pages.itemAtOrLast(position)
        left = p
        right = if (pages.size > k) pages[k] else p
    }
}
