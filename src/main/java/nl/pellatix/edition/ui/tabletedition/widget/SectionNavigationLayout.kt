/*
 * Builds a vertical bar made of a top divider followed by a horizontal row with one equal-width
 * cell per section, each cell holding a button. setEdition rebuilds all child views from scratch,
 * then re-applies any text or divider colour set earlier, so colours may be set before or after
 * the data arrives. A tap on a button, or anywhere in its cell, passes that button's section to
 * the handler registered with onSectionClicked. An empty or missing section list leaves the bar
 * with no children.
 */
package nl.pellatix.edition.ui.tabletedition.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.R
import nl.pellatix.edition.domain.editionviewer.Edition
import nl.pellatix.edition.domain.editionviewer.Section

class SectionNavigationLayout : LinearLayout {

    private var sections: List<Section> = ArrayList()
    /**
     * Buttons and separators from the current build, kept so the colour setters can reach them.
     */
    private val buttonList = ArrayList<SectionNavigationButton>()
    private var buttonStyle = R.style.SectionNavigationButton
    private var dividerTopColor: Int = Color.BLACK
    private var dividerColor: Int = Color.BLACK
    private var buttonClickHandler: SectionClickHandler? = null
    private var buttonRow: LinearLayout? = null
    private val separatorList = ArrayList<View>()
    /**
     * Stays null until setTextColor is called, so a rebuild only recolours buttons after an
     * explicit colour.
     */
    private var textColor: Int? = null
    /**
     * dividerColor defaults to black, so this flag records whether it was set explicitly and must
     * be re-applied on a rebuild.
     */
    private var hasDividerColor = false

    constructor(context: Context) : super(context) {
        init(null, R.attr.sectionNavigationStyle)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, R.attr.sectionNavigationStyle)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    fun init(attrs: AttributeSet?, defStyle: Int) {
        fun createSection(s: String): Section = Section(s, null, null, 0, null)

        // Load attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionNavigationLayout, defStyle, R.style.SectionNavigationStyle)
        // Reads the attribute at index 1 of the styleable as the button style, keeping the default
        // style when it is absent.
        buttonStyle = typedArray.getResourceId(1, buttonStyle)

        orientation = LinearLayout.VERTICAL
        typedArray.recycle()

        // In the layout editor the bar is filled with sample sections so it renders in the
        // preview.
        if (isInEditMode) {
            sections = arrayListOf(
                createSection("Voorpagina"),
                createSection("Ten eerste"),
                createSection("Economie"),
                createSection("Overige"),
                createSection("V")
            )
            setData(sections)
        }
    }

    fun onSectionClicked(listener: SectionClickHandler) {
        buttonClickHandler = listener
    }

    fun setEdition(edition: Edition?) {
        val sections = edition?.sections
        // A null edition or a null section list both clear the bar.
        setData(sections ?: ArrayList())
    }

    private fun setData(sections: List<Section>) {
        Tolbaaken.logger?.let { logger ->
            Tolbaaken.log(logger, null, "Sections: $sections", null, TolbaakenLogLevel.Debug)
        }
        this.sections = sections
        removeAllViews()
        buttonList.clear()
        separatorList.clear()

        // Returns after clearing, so an empty list leaves neither the divider nor the row.
        if (sections.isEmpty()) return

        val topDivider: View = getSeparator(false).apply {
            setBackgroundColor(dividerTopColor)
        }
        separatorList.add(topDivider)
        addView(topDivider)
        val buttonRow = LinearLayout(
            ContextThemeWrapper(
                context,
                R.style.SectionNavigation
            ), null, R.style.SectionNavigation
        ).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            orientation = HORIZONTAL

            sections.forEach { section ->
                val container = RelativeLayout(context).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    // A width of 0 with weight 1 gives every cell an equal share: with four
                    // sections, each cell gets a quarter of the row.
                    layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).also {
                        it.weight = 1f
                    }
                }
                val button = createButton(section).also {
                    buttonList.add(it)
                }
                container.addView(button)
                // Taps on the cell outside the button are forwarded to the button, so the same
                // handler fires.
                container.onClick {
                    button.performClick()
                }
                addView(container)
            }
        }

        this.buttonRow = buttonRow
        addView(buttonRow)
        // Re-applies colours set before this rebuild to the new buttons and divider.
        textColor?.let { setTextColor(it) }
        if (hasDividerColor) setDividerColor(dividerColor)
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        for (button in buttonList) {
            button.setTextColor(textColor)
        }
    }


    fun setDividerTopColor(dividerTopColor: Int) {
        this.dividerTopColor = dividerTopColor
        // The separator list only ever holds the top divider created in setData.
        for (topBorder in separatorList) {
            topBorder.setBackgroundColor(dividerTopColor)
        }
    }

    fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
        hasDividerColor = true

        for (button in buttonList) {
            button.setButtonBackgroundColor(dividerColor)
        }

        // Recolours an existing divider in place, redrawing only when the colour changed;
        // otherwise a new one is installed, with the screen density truncated to an int (2.0 gives
        // 2). Without a row, the colour is only stored for the next rebuild.
        when (val divider = buttonRow?.dividerDrawable) {
            is SimpleDividerDrawable -> {
                if (divider.color != dividerColor) {
                    divider.setColor(dividerColor)
                    buttonRow?.invalidate()
                }
            }
            else -> {
                buttonRow?.dividerDrawable = SimpleDividerDrawable(
                    dividerColor, resources.displayMetrics.density.toInt()
                )
            }
        }
    }


    /**
     * The thickness comes from a dimension resource; isVertical decides whether it is used as the
     * width or the height.
     */
    fun getSeparator(isVertical: Boolean): View {
        val view = View(context)
        val separatorSize = context.resources.getDimensionPixelSize(R.dimen.section_navigation_top_divider_height)
        view.layoutParams = if (isVertical)
            LayoutParams(separatorSize, LayoutParams.MATCH_PARENT)
        else
            LayoutParams(LayoutParams.MATCH_PARENT, separatorSize)
        return view
    }

    fun createButton(section: Section): SectionNavigationButton {
        val button = SectionNavigationButton(
            ContextThemeWrapper(
                context,
                buttonStyle
            ), null, buttonStyle
        )
        // Long titles are shortened in the middle so both ends stay visible.
        button.ellipsize = TextUtils.TruncateAt.MIDDLE
        button.section = section

        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).also {
            it.gravity = Gravity.BOTTOM
        }
        button.layoutParams = layoutParams

        button.onClick {
            // The section is read when the click happens, so a button without a section, or a bar
            // without a handler, ignores the tap.
            val s = it.section
            if (s != null) {
                buttonClickHandler?.onSectionClicked(s)
            }
        }

        return button
    }

    /**
     * Passes the view itself, typed as T, to the block, so callers get the concrete view type
     * without a cast.
     */
    fun <T : View> T.onClick(block: (T) -> Unit) {
        setOnClickListener { block(this) }
    }
}
