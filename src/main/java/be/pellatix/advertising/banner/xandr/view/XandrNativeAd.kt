/*
 * Renders a native ad as a Compose-backed Android view by recursively turning a NativeAdModel
 * template tree into matching view models, with an optional leadform template composed below the
 * main ad. Construction fixes the click interaction mode, builds the shared video, tracking and
 * leadform state objects, and registers tracking in the init block. Leaf nodes pull their text,
 * image or URL from the response through NativeAdResponseModelValueRetriever, keyed by valueType
 * and, inside a carousel, by item index. Images call requestRemeasure, which re-measures the view
 * and reports its dp size to XandrAdLoadedHandler only when that size changes.
 */
package be.pellatix.advertising.banner.xandr.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.DefaultDpPixelConverter
import be.pellatix.advertising.banner.base.DpPixelConverter
import be.pellatix.advertising.banner.base.tracking.TrackingEventsManager
import be.pellatix.advertising.banner.enrichments.LeadformState
import be.pellatix.advertising.banner.enrichments.SubmissionConnectionManager
import be.pellatix.advertising.banner.enrichments.models.Leadgen
import be.pellatix.advertising.banner.xandr.CarouselEventListener
import be.pellatix.advertising.banner.xandr.DefaultCarouselEventListener
import be.pellatix.advertising.banner.xandr.DefaultLeadformEventListener
import be.pellatix.advertising.banner.xandr.LeadformClickInteractionTypes
import be.pellatix.advertising.banner.xandr.LeadformEventListener
import be.pellatix.advertising.banner.xandr.XandrAdLoadedHandler
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.model.NativeAdResponseModel
import be.pellatix.advertising.banner.xandr.model.NativeAdResponseModelValueRetriever
import be.pellatix.advertising.banner.xandr.model.TrackingState
import be.pellatix.advertising.banner.xandr.model.XandrAdConfig
import be.pellatix.advertising.banner.xandr.util.FieldValidator
import be.pellatix.advertising.banner.xandr.util.format
import be.pellatix.advertising.banner.xandr.viewmodel.BoxViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.ButtonViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.CarouselViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.ClickDestination
import be.pellatix.advertising.banner.xandr.viewmodel.ColumnViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.DSAViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.DefaultViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.HeaderTextViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.ImageViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.LeadformCheckboxViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.LeadformInputViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.LeadformViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.LineViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.LinearGradientViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.NativeAdViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.RowViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.SpaceViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.TextViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.ValidationLabelViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.VideoCountdownModel
import be.pellatix.advertising.banner.xandr.viewmodel.VideoMuteViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.VideoPlayPauseViewModel
import be.pellatix.advertising.banner.xandr.viewmodel.VideoViewModel
import be.pellatix.advertising.video.ima.VideoState
import be.pellatix.advertising.xandr.R

/**
 * The view has no (Context, AttributeSet) constructor, so it cannot be inflated from XML;
 * instances are built through Factory.create or the constructor directly.
 */
@SuppressLint("ViewConstructor")
class XandrNativeAd(
    brandDomain: String?,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val nativeAdResponseModel: NativeAdResponseModel,
    val adConfig: XandrAdConfig,
    val xandrAdLoadedHandler: XandrAdLoadedHandler,
    val adResponseListener: AdResponseListener,
    val trackingEventsManager: TrackingEventsManager?,
    val template: NativeAdModel,
    val leadgen: Leadgen?,
    val leadgenTemplate: NativeAdModel?,
    val lifecycle: Lifecycle,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter,
    carouselEventListenerFactory: CarouselEventListener.Factory = DefaultCarouselEventListener.Factory,
    leadformEventListenerFactory: LeadformEventListener.Factory = DefaultLeadformEventListener.Factory,
    xandrNativeAdClickHandlerFactory: XandrNativeAdClickHandler.Factory = XandrNativeAdClickHandler.Factory,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Checks run in priority order: a leadform beats a carousel, which beats a feed. For example,
     * a template containing a carousel with a non-null feed yields CAROUSEL. The value is read
     * once, when the click handler is created, so the mode is fixed for the view's life.
     */
    private val clickType: XandrNativeAdClickHandler.InteractionMode
        get() = when {
            // Both leadgen and its template must be present; leadgen without a leadgenTemplate
            // falls through to the carousel, feed and default checks.
            leadgen != null && leadgenTemplate != null -> XandrNativeAdClickHandler.InteractionMode.LEADFORM
            hasCarousel(template) -> XandrNativeAdClickHandler.InteractionMode.CAROUSEL
            nativeAdResponseModel.feed != null -> XandrNativeAdClickHandler.InteractionMode.FEED
            else -> XandrNativeAdClickHandler.InteractionMode.DEFAULT
        }

    /**
     * One instance is handed to every Video, VideoPlayPause, VideoMute and VideoCountdown view
     * model, so the controls and countdown all act on the same player state.
     */
    private val videoState = VideoState()
    /**
     * Shared by every carousel view model built from this view's templates.
     */
    private val trackingState = TrackingState()
    /**
     * Shared by the click handler, the leadform event listener, the validator and all leadform
     * view models, so page, open state, form data and submit errors stay in one place.
     */
    private val leadformState = LeadformState()
    /**
     * Starts with no fields; each LeadformInput, LeadformCheckbox and LeadformSubmit node
     * registers itself here when its view model is built.
     */
    private val fieldValidator = FieldValidator(leadformState)
    /**
     * Stays null when there is no leadgen or it has no submitUrl; a submit then marks
     * hasSubmitError as true, because null is not equal to true.
     */
    internal var submissionConnectionManager: SubmissionConnectionManager? = leadgen?.let { lead ->
        lead.submitUrl?.let { SubmissionConnectionManager(it, output = lead.output) }
    }

    /**
     * Resolves a valueType key to a string from the response, optionally for a carousel item
     * index; init adds leadgen enrichment data to it.
     */
    private val nativeAdResponseModelValueRetriever = NativeAdResponseModelValueRetriever(nativeAdResponseModel)
    /**
     * Created once per view, so every carousel node built here reports to the same listener.
     */
    private val carouselEventListener = carouselEventListenerFactory.create(nativeAdResponseModel, trackingEventsManager)
    private val leadformEventListener = leadformEventListenerFactory.create(leadformState, trackingEventsManager)
    /**
     * Receives this view and the mode from clickType; its clickHandler is the fallback used by
     * carousels and by buttons without a usable value.
     */
    private val xandrNativeAdClickHandler = xandrNativeAdClickHandlerFactory.create(
        type = clickType,
        actualDomain = brandDomain,
        nativeAdResponseModel,
        this,
        adResponseListener,
        adConfig,
        carouselEventListener,
        leadformState,
    )
    /**
     * Set as a side effect while the template is turned into view models, so it stays false until
     * the first composition has built a Carousel node.
     */
    private var hasCarousel = false

    /**
     * Runs after the properties declared above it, so the click handler already exists;
     * requestRemeasure and lastMeasurement are declared later and are not used here.
     */
    init {
        xandrNativeAdClickHandler.registerTracking()
        leadgen?.let {
            // Lets leadform-related valueTypes resolve against the leadgen's data as well as the
            // ad response.
            nativeAdResponseModelValueRetriever.enrichmentData = it.data
            leadformState.leadgenProduct.value = it.productName
        }
    }

    /**
     * Passed to each ImageViewModel. postDelayed with 0 queues the work on the view's message
     * queue instead of running it in the caller's pass, so the layout that triggered it can finish
     * first.
     */
    private var requestRemeasure: () -> Unit = {
        // Hack to make the view re-measure itself
        postDelayed({
            // A view that has been detached is neither measured nor reported.
            if (isAttachedToWindow) {
                // Keeps the current width exactly and leaves the height unspecified, so
                // measuredHeight becomes the content's natural height.
                measure(
                    View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                // The handler is given dp, not pixels; measuredWidth and measuredHeight are
                // converted here.
                val convertedWidth = dpPixelConverter.pxToDp(context, measuredWidth)
                val convertedHeight = dpPixelConverter.pxToDp(context, measuredHeight)
                // Reports are skipped when the dp size equals the last reported one; for example,
                // two images that both leave the ad at 320 by 250 produce a single handleAdLoaded
                // call.
                if (lastMeasurement?.width == convertedWidth && lastMeasurement?.height == convertedHeight) return@postDelayed
                lastMeasurement = Size(convertedWidth, convertedHeight)
                // The first call, and any later call with a new size, goes to the handler with
                // this view and the listener.
                xandrAdLoadedHandler.handleAdLoaded(this, adResponseListener, convertedWidth, convertedHeight)
            }
        }, 0)
    }
    /**
     * Null until the first report, so the first measurement never matches and is always passed on.
     */
    private var lastMeasurement: Size? = null

    /**
     * Nothing here is remembered, so each time Content recomposes the whole view-model tree is
     * rebuilt and the side effects in buildNativeAdViewModel run again.
     */
    @Composable
    override fun Content() {
        val viewModel = buildNativeAdViewModel(template)
        viewModel.ComposedView(modifier = Modifier.testTag("Xandr Ad"))

        // The leadform is composed as a sibling after the main ad and built from its own template
        // with the same shared state.
        leadgenTemplate?.let { t ->
            buildNativeAdViewModel(t).ComposedView(modifier = Modifier.testTag("Leadform"))
        }
    }

    /**
     * Recurses over the sealed template tree. carouselCurrentIndex is null outside carousels and
     * is passed down unchanged, so every leaf under a carousel item resolves values for that item.
     * Containers receive lambdas that pair each child view model with its model.
     */
    private fun buildNativeAdViewModel(nativeAdModel: NativeAdModel, carouselCurrentIndex: Int? = null): NativeAdViewModel {
        return when (nativeAdModel) {
            is NativeAdModel.Box -> BoxViewModel(nativeAdModel) { nativeAdModel.nativeAdModels.map { buildNativeAdViewModel(it, carouselCurrentIndex) to it } }
            is NativeAdModel.Column -> ColumnViewModel(nativeAdModel) {
                nativeAdModel.nativeAdModels.map {
                    buildNativeAdViewModel(
                        it,
                        carouselCurrentIndex,
                    ) to it
                }
            }
            is NativeAdModel.Row -> RowViewModel(nativeAdModel) {
                nativeAdModel.nativeAdModels.map {
                    buildNativeAdViewModel(
                        it,
                        carouselCurrentIndex,
                    ) to it
                }
            }
            is NativeAdModel.Carousel -> {
                // Marks the view as horizontally scrollable for canScrollHorizontally.
                hasCarousel = true
                // The viewBuilder always builds the carousel's first child for the index it is
                // given, so all items share one template and differ only in values resolved for
                // that index; feedSize is the response's subItems count.
                CarouselViewModel(
                    nativeAdModel,
                    feedSize = nativeAdResponseModel.subItems.size,
                    clickHandler = xandrNativeAdClickHandler.clickHandler,
                    carouselEventListener = carouselEventListener,
                    trackingState = trackingState,
                    carouselTestTag = "Carousel test tag",
                    carouselPaneTitle = "Carousel pane",
                    viewBuilder = {
                        val model = nativeAdModel.nativeAdModels.first()
                        buildNativeAdViewModel(model, it) to model
                    },
                )
            }
            is NativeAdModel.Leadform -> {
                // Tells the listener the page count (the number of child models), the auction id
                // and the product name, or an empty string when that name is null.
                leadformEventListener.setup(
                    nativeAdModel.nativeAdModels.size,
                    nativeAdResponseModel.auctionId,
                    nativeAdResponseModel.productName ?: "",
                )

                // Each page is built by index from the leadform's children without a carousel
                // index, so leadform values resolve with a null index.
                LeadformViewModel(
                    nativeAdModel = nativeAdModel,
                    leadformState = leadformState,
                    leadformEventListener = leadformEventListener,
                    fieldValidator = fieldValidator,
                    testTag = "Leadform container",
                    content = {
                        val model = nativeAdModel.nativeAdModels[it]
                        buildNativeAdViewModel(model) to model
                    },
                )
            }
            is NativeAdModel.HeaderText -> HeaderTextViewModel(
                nativeAdModel,
                headerString = context.getString(R.string.xandr_native_advertentie),
            )
            is NativeAdModel.Image -> {
                // The image source is resolved for the current carousel item, if any.
                val finalSrc = nativeAdResponseModelValueRetriever.value(nativeAdModel.valueType, carouselCurrentIndex)
                ImageViewModel(
                    imageModel = nativeAdModel,
                    imageSource = finalSrc,
                    requestRemeasure = requestRemeasure,
                )
            }
            is NativeAdModel.Line -> LineViewModel(nativeAdModel)
            is NativeAdModel.Space -> SpaceViewModel(nativeAdModel)

            is NativeAdModel.Label -> {
                // The resolved value is passed through format with the label model before display.
                val text = format(
                    nativeAdModel,
                    nativeAdResponseModelValueRetriever.value(nativeAdModel.valueType, carouselCurrentIndex),
                )
                TextViewModel(nativeAdModel, text)
            }

            is NativeAdModel.RichLabel -> {
                // Same resolution and formatting as Label, shown through the same TextViewModel.
                val text = format(
                    nativeAdModel,
                    nativeAdResponseModelValueRetriever.value(nativeAdModel.valueType, carouselCurrentIndex),
                )
                TextViewModel(nativeAdModel, text)
            }
            is NativeAdModel.Button -> {
                // The visible text comes from the button's label valueType, which can differ from
                // the valueType used for the click target.
                val buttonText = format(
                    nativeAdModel.label,
                    nativeAdResponseModelValueRetriever.value(nativeAdModel.label.valueType, carouselCurrentIndex),
                )

                ButtonViewModel(
                    button = nativeAdModel,
                    buttonText = buttonText,
                    onClick = {
                        // buttons that have to open a custom URL or a leadform but not use the original clickUrl, will have "none" as valueType
                        if (nativeAdModel.valueType != "none" && nativeAdResponseModelValueRetriever.value(nativeAdModel.valueType, carouselCurrentIndex).isNotEmpty()) {
                            // When a leadgen is present, a clickUrl button opens the URL directly
                            // and logs a CLICKOUT leadform event instead of going through
                            // onAdWasClicked.
                            if (leadgen != null && nativeAdModel.valueType == "clickUrl") {
                                xandrNativeAdClickHandler.openUrl(context, nativeAdResponseModelValueRetriever.value(nativeAdModel.valueType, carouselCurrentIndex), null)
                                leadformEventListener.onLeadformClick(buttonText, LeadformClickInteractionTypes.CLICKOUT)
                            } else {
                                // Any other non-"none" valueType with a non-empty value is treated
                                // as a click on that URL.
                                xandrNativeAdClickHandler.onAdWasClicked(context, nativeAdResponseModelValueRetriever.value(nativeAdModel.valueType, carouselCurrentIndex), null)
                            }
                        } else {
                            // With "none" or an empty value, the handler's mode-specific click
                            // runs, given the carousel index (null outside a carousel).
                            xandrNativeAdClickHandler.clickHandler.invoke(carouselCurrentIndex)
                        }
                    },
                    carouselCurrentIndex = carouselCurrentIndex,
                )
            }

            is NativeAdModel.LinearGradient -> LinearGradientViewModel(nativeAdModel)
            is NativeAdModel.Video ->
                VideoViewModel(
                    nativeAdModel = nativeAdModel,
                    adResponseListener = adResponseListener,
                    videoState = videoState,
                    adTag = nativeAdResponseModel.vastTag,
                    autoplay = adConfig.adUx.videoAutoPlays,
                    muted = adConfig.adUx.videoStartsMuted,
                    lifecycle = lifecycle,
                )

            is NativeAdModel.VideoPlayPause -> VideoPlayPauseViewModel(
                model = nativeAdModel,
                videoState = videoState,
                testTag = "Play/Pause button",
            )
            is NativeAdModel.VideoMute -> VideoMuteViewModel(
                nativeAdModel = nativeAdModel,
                videoState = videoState,
                testTag = "Mute/Unmute button",
            )
            is NativeAdModel.VideoCountdown -> VideoCountdownModel(
                model = nativeAdModel,
                videoState = videoState,
            )
            is NativeAdModel.LeadformGoToPage -> {
                // The label is resolved the same way as a regular button; return exits with this
                // view model directly, like the expression branches.
                val buttonText = format(
                    nativeAdModel.label,
                    nativeAdResponseModelValueRetriever.value(nativeAdModel.label.valueType, carouselCurrentIndex),
                )
                return ButtonViewModel(
                    button = nativeAdModel,
                    buttonText = buttonText,
                    onClick = {
                        if (fieldValidator.validate()) {
                            // The page changes only when every registered field passes validation;
                            // otherwise the page stays and validation labels can show errors.
                            leadformState.currentPage.intValue = nativeAdModel.pageNumber
                        }
                    },
                    buttonTestTag = "Leadform go to page ${nativeAdModel.pageNumber}",
                )
            }
            is NativeAdModel.LeadformClose -> {
                // The close button's label is resolved and formatted like any other button's.
                val buttonText = format(
                    nativeAdModel.label,
                    nativeAdResponseModelValueRetriever.value(nativeAdModel.label.valueType, carouselCurrentIndex),
                )
                // The CLOSE event is logged before the state is cleared, so the listener still
                // sees the form as it was.
                return ButtonViewModel(
                    button = nativeAdModel,
                    buttonText = buttonText,
                    onClick = {
                        leadformEventListener.onLeadformClick(buttonText, LeadformClickInteractionTypes.CLOSE)
                        leadformState.clear()
                    },
                    buttonTestTag = "Leadform close",
                )
            }
            is NativeAdModel.LeadformSubmit -> {
                // Registered during construction of the view model, before any click, so
                // validate() can take this button into account.
                fieldValidator.registerValidation(nativeAdModel)
                // The submit label is resolved before the click handler is built, so the same text
                // is logged with SUBMIT.
                val buttonText = format(
                    nativeAdModel.label,
                    nativeAdResponseModelValueRetriever.value(nativeAdModel.label.valueType, carouselCurrentIndex),
                )
                return ButtonViewModel(
                    button = nativeAdModel,
                    buttonText = buttonText,
                    onClick = {
                        if (fieldValidator.validate()) {
                            // If submit or the listener throws, a SUBMIT_FAILURE event is logged
                            // and hasSubmitError is set to true. The result check below
                            // still runs.
                            try {
                                // The SUBMIT event is logged before the network submit is
                                // attempted.
                                leadformEventListener.onLeadformClick(buttonText, LeadformClickInteractionTypes.SUBMIT)
                                // Any result other than true, including a null manager, counts as
                                // an error.
                                leadformState.hasSubmitError.value = (
                                    submissionConnectionManager?.submit(leadformState.formData(), nativeAdResponseModel.auctionId) != true
                                    )
                            } catch (e: Exception) {
                                leadformState.hasSubmitError.value = true
                                leadformEventListener.onLeadformClick(buttonText, LeadformClickInteractionTypes.SUBMIT_FAILURE)
                            }
                            // Navigation waits on validateSubmissionResult, which can see the
                            // hasSubmitError value set just above.
                            if (fieldValidator.validateSubmissionResult()) {
                                // A pageNumber of -1 closes the leadform by setting isOpen to
                                // false; any other number becomes the current page.
                                if (nativeAdModel.pageNumber != -1) {
                                    leadformState.currentPage.intValue = nativeAdModel.pageNumber
                                } else {
                                    leadformState.isOpen.value = false
                                }
                            }
                        }
                    },
                    buttonTestTag = "Leadform submit",
                )
            }
            is NativeAdModel.LeadformInput -> {
                // Each input is registered when built, so validate() can check it from any page's
                // buttons.
                fieldValidator.registerValidation(nativeAdModel)
                // The field name serves as both the form key and part of the test tag.
                LeadformInputViewModel(
                    nativeAdModel = nativeAdModel,
                    leadformState = leadformState,
                    fieldValidator = fieldValidator,
                    placeholder = nativeAdModel.placeholder,
                    fieldName = nativeAdModel.fieldName,
                    testTag = "Leadform input ${nativeAdModel.fieldName}",
                )
            }
            is NativeAdModel.LeadformCheckbox -> {
                // Checkboxes are registered the same way as inputs.
                fieldValidator.registerValidation(nativeAdModel)
                // The checkbox starts from the template's default and is stored under its field
                // name.
                LeadformCheckboxViewModel(
                    checkbox = nativeAdModel,
                    leadformState = leadformState,
                    fieldValidator = fieldValidator,
                    checkedByDefault = nativeAdModel.default,
                    name = nativeAdModel.fieldName,
                    checkboxTestTag = "Leadform checkbox ${nativeAdModel.fieldName}",
                )
            }
            is NativeAdModel.DSA ->
                DSAViewModel(
                    nativeAdModel = nativeAdModel,
                    clickHandler = { _, _ ->
                        nativeAdResponseModel.privacyLink?.let {
                            // The click opens the privacy link and returns its destination; with
                            // no link the lambda returns null and nothing is opened.
                            xandrNativeAdClickHandler.openUrl(context, it, null)
                            ClickDestination(it)
                        }
                    },
                    privacyLink = nativeAdResponseModel.privacyLink,
                    dsa = nativeAdResponseModel.dsa,
                ) { buildNativeAdViewModel(nativeAdModel.nativeAdModel, carouselCurrentIndex) }
            is NativeAdModel.Default -> DefaultViewModel(nativeAdModel)
            is NativeAdModel.ValidationLabel -> ValidationLabelViewModel(nativeAdModel, fieldValidator)
        }
    }

    /**
     * Searches depth-first only through Box, Column and Row children; a Carousel nested inside a
     * DSA or Leadform node is not found.
     */
    private fun hasCarousel(nativeAdModel: NativeAdModel): Boolean = when (nativeAdModel) {
        is NativeAdModel.Box -> nativeAdModel.nativeAdModels.any { hasCarousel(it) }
        is NativeAdModel.Column -> nativeAdModel.nativeAdModels.any { hasCarousel(it) }
        is NativeAdModel.Row -> nativeAdModel.nativeAdModels.any { hasCarousel(it) }
        is NativeAdModel.Carousel -> true
        else -> false
    }

    /**
     * Mirrors the constructor with attrs null and defStyleAttr 0 by default; the listener
     * factories and the click handler factory always keep their default values here.
     */
    companion object Factory {
        fun create(
            brandDomain: String?,
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            nativeAdResponseModel: NativeAdResponseModel,
            adConfig: XandrAdConfig,
            xandrAdLoadedHandler: XandrAdLoadedHandler,
            trackingEventsManager: TrackingEventsManager?,
            adResponseListener: AdResponseListener,
            template: NativeAdModel,
            leadgen: Leadgen?,
            leadgenTemplate: NativeAdModel?,
            lifecycle: Lifecycle,
            dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter,
        ): XandrNativeAd = XandrNativeAd(
            brandDomain,
            context,
            attrs,
            defStyleAttr,
            nativeAdResponseModel,
            adConfig,
            xandrAdLoadedHandler,
            adResponseListener,
            trackingEventsManager,
            template,
            leadgen,
            leadgenTemplate,
            lifecycle,
            dpPixelConverter,
        )
    }

    /**
     * Returns the same answer for both directions: true once any carousel node has been built,
     * false before the first composition or when none exists.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return hasCarousel
    }
}
