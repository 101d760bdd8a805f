/*
 * Builds a vertical banner-ad container that inflates its loading layout into itself and styles it
 * from an AdUx. The constructor resolves a themed context, sets the title label, status label and
 * background from the AdUx, inserts optional dividers around the ad slot, and finally applies a
 * visibility read from the theme. Callers then place the ad with addAd and switch states with
 * showAd, showError or hideAd. The ad getter finds the view by the id that addAd assigns, and
 * hideAd removes every child, including the inflated layout.
 */
package be.pellatix.advertising.banner.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver

import be.pellatix.advertising.banner.base.DefaultDpPixelConverter
import be.pellatix.advertising.banner.base.R
import be.pellatix.advertising.banner.base.databinding.ViewLoadingContainerBinding
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.model.ux.DefaultAdUxValues
import be.pellatix.advertising.banner.base.model.ux.DividerUx
import be.pellatix.advertising.banner.base.util.TypefaceHelper
import be.pellatix.advertising.banner.base.util.toAndroidColor

import kotlin.math.roundToInt

class AdContainer
constructor(
    context: Context,
    val adUx: AdUx = DefaultAdUxValues.defaultAdUx,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    // The lazy delegate only returns the converter singleton, so it costs nothing until first
    // used.
    private val dpPixelConverter: DefaultDpPixelConverter by lazy {
        DefaultDpPixelConverter
    }

    val binding: ViewLoadingContainerBinding
    val titleTextView: TextView
    val stateLabelTextView: TextView
    // Searches the view tree on each access, so it is null before addAd runs and again after
    // hideAd removes the children.
    val ad: View?
        get() = findViewById(R.id.adContainerAd)
    // The root's width is 0 until layout has happened, so this reads 0 when called too early.
    val widthDp: Int
        get() = dpPixelConverter.pxToDp(context, binding.root.width)

    companion object Factory {
        fun create(
            context: Context,
            adUx: AdUx
        ): AdContainer = AdContainer(context, adUx)
        
        private fun getThemedContext(context: Context): Context {
            val typedValue = TypedValue()
            // If the current theme defines adContainerTheme, the resolved value is used as the
            // theme resource; otherwise the library's default container style applies.
            val adContainerTheme = if (context.theme.resolveAttribute(R.attr.adContainerTheme, typedValue, true))
                typedValue.data
            else R.style.Theme_Target_AdContainer
            return ContextThemeWrapper(context, adContainerTheme)
        }
        
        private fun applyVisibility(container: AdContainer, context: Context) {
            // Uses a one-argument resolveAttribute overload and assigns its data directly as the
            // visibility constant, overriding whatever state the setup steps left.
            val typedValue = context.theme.resolveAttribute(R.attr.adContainerVisibility)
            container.visibility = typedValue.data
        }

        // The divider spans the full width, and its height is strokeWeight converted from dp to
        // pixels. Each margin is a padding value run through toDp, so a null side becomes 0.
        private fun createDivider(context: Context, container: AdContainer, ux: DividerUx): View {
            val divider = View(context)
            ux.strokeColor.toAndroidColor(context)?.let { divider.setBackgroundColor(it.toInt()) }
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                container.dpPixelConverter.dpToPx(context, ux.strokeWeight)
            ).apply {
                setMargins(
                    container.toDp(ux.padding.left),
                    container.toDp(ux.padding.top),
                    container.toDp(ux.padding.right),
                    container.toDp(ux.padding.bottom)
                )
            }
            divider.layoutParams = layoutParams
            return divider
        }
    }

    init {
        this.id = R.id.adContainer
        this.contentDescription = "Ad Container"
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER_HORIZONTAL
        val themedContext = getThemedContext(context)
        // Inflating with this as the parent attaches the layout's views directly to the container,
        // which the divider insertion relies on when it looks up the ad slot's index.
        binding = ViewLoadingContainerBinding.inflate(LayoutInflater.from(themedContext), this)
        titleTextView = binding.adContainerTitleTextView
        stateLabelTextView = binding.adContainerLabelTextView
        // Setup runs only after the binding and label fields exist, and the dividers come after
        // inflation because their positions are taken relative to the ad slot.
        setupAdContainer(themedContext)
        setupAdLabel(themedContext)
        setupStatusLabel(themedContext)
        setupDividers(themedContext)
        applyVisibility(this, themedContext)
    }
    
    private fun setupAdContainer(context: Context) {
        adUx.adContainer.backgroundColor?.toAndroidColor(context)?.let { setBackgroundColor(it.toInt()) }
    }
      
    // The default text and centering always apply. Colour, size, typeface, background and margins
    // are applied only when adUx.adLabel is non-null.
    fun setupAdLabel(context: Context) = titleTextView.run {
        setText(context.getText(R.string.loading_container_title))
        gravity = Gravity.CENTER
        adUx.adLabel?.let { label ->
            label.fontColor.toAndroidColor(context)?.let { setTextColor(it.toInt()) }
            textSize = label.fontSize.toFloat()
            // The typeface is set in the callback rather than returned, so it replaces the default
            // whenever TypefaceHelper delivers it.
            TypefaceHelper.requestTypeface(
                context = context,
                ux = label.fontAndroid,
                callback = { typeface = it }
            )
            label.backgroundColor.toAndroidColor(context)?.let { setBackgroundColor(it.toInt()) }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    toDp(label.padding.left),
                    toDp(label.padding.top),
                    toDp(label.padding.right),
                    toDp(label.padding.bottom)
                )
            }
        }
    }
    
    // Unlike the title, this label keeps its layout params and background and only takes font
    // styling from statusLabel.
    fun setupStatusLabel(context: Context) = stateLabelTextView.run {
        setText(context.getText(R.string.loading_container_loading_label_text))
        adUx.statusLabel?.let { label ->
            label.fontColor.toAndroidColor(context)?.let { setTextColor(it.toInt()) }
            textSize = label.fontSize.toFloat()
            TypefaceHelper.requestTypeface(
                context = context,
                ux = label.fontAndroid,
                callback = { typeface = it }
            )
        }
    }
    
    // Each insert shifts later children, so the bottom index is read after the middle insert. For
    // example, if the slot is at index 1 after the top divider goes in at 0, the middle divider
    // takes index 1 and pushes the slot to 2, so the bottom divider lands at 3, directly below the
    // slot. The method returns null when there is no bottom divider.
    fun setupDividers(context: Context): Unit? {
        adUx.dividerTop?.let { divider ->
            addView(createDivider(context, this@AdContainer, divider), 0)
        }
        adUx.dividerMiddle?.let { divider ->
            addView(
                createDivider(context, this@AdContainer, divider),
                indexOfChild(binding.adViewContainerLayout)
            )
        }
        return adUx.dividerBottom?.let { divider ->
            addView(
                createDivider(context, this@AdContainer, divider),
                indexOfChild(binding.adViewContainerLayout) + 1
            )
        }
    }

    fun addAd(ad: View) {
        val adViewContainer = binding.adViewContainerLayout
        ad.id = R.id.adContainerAd // We give it an ID so we can find it later
        adViewContainer.addView(
            ad,
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // Keeps the wrap_content height within the parent's top and bottom constraints.
                constrainedHeight = true

                // Sets the slot's minimum height again on every addAd call.
                adViewContainer.minimumHeight = adUx.adView.minimumHeight

                val adViewPadding = adUx.adView.padding
                // Any null padding side yields a 0 margin.
                setMargins(
                    toDp(adViewPadding?.left),
                    toDp(adViewPadding?.top),
                    toDp(adViewPadding?.right),
                    toDp(adViewPadding?.bottom)
                )
            }
        )
    }

    fun showAd() {
        ad?.visibility = View.VISIBLE
        visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not jump when the
        // ad appears.
        stateLabelTextView.visibility = View.INVISIBLE
    }

    fun hideAd() {
        // This also removes the inflated labels and ad slot, so after this call the ad getter
        // returns null and addAd adds into a slot that is no longer attached.
        removeAllViews()
        visibility = View.GONE
    }

    // The container's own visibility is left unchanged, so this only shows the error when the
    // container is already visible.
    fun showError() {
        ad?.visibility = View.INVISIBLE
        stateLabelTextView.apply {
            visibility = View.VISIBLE
            text = context.getText(R.string.loading_container_error_label_text)
        }
    }

    // Returns pixels despite its name. The dp value is rounded before conversion, so 2.4 is
    // treated as 2 dp, and null is treated as 0.
    fun toDp(dp: Double?): Int {
        return dpPixelConverter.dpToPx(context, dp?.roundToInt() ?: 0)
    }
}
