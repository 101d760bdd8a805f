/*
 * Shows the image described by the latest ImageData passed to setSource, and starts loading it
 * only after the view has a settled, non-zero size. Attaching to a window subscribes a pipeline
 * that waits for a layout pass, then follows each source. On an io thread it resolves each source
 * to a local uri through the interceptor, or else to the remote uri, and hands it to Glide on the
 * main thread. Both relays replay their last value, so a source set before attach or layout is
 * still used. Detaching cancels the Glide request and disposes the pipeline, so each attach builds
 * a fresh one.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.jakewharton.rxrelay2.BehaviorRelay
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import nl.pellatix.edition.ui.articledetail.PgImageLoaderInterceptor

class PgImageView(
    context: Context,
    private val imageLoadInterceptor: PgImageLoaderInterceptor?
) : AppCompatImageView(context) {
    /**
     * Last uri handed to Glide, kept only so that draw failures can be logged with it.
     */
    private var imageUri: Uri? = null
    /**
     * Set on each load; on detach it is used to cancel the request for this view.
     */
    private var requestManager: RequestManager? = null
    private var disposables = CompositeDisposable()
    /**
     * Keeps the latest source and replays it to each new subscriber, so setSource may be called
     * before the view is attached.
     */
    private val assetProvider: BehaviorRelay<ImageData> = BehaviorRelay.create()
    /**
     * Emits on every layout pass. Replaying the last pass lets a re-attached view that is already
     * laid out start loading without waiting for a new pass.
     */
    private val layoutEvents: BehaviorRelay<Unit> = BehaviorRelay.create()

    /**
     * The display size is read once, on first use, and reused for every later debounce decision.
     */
    private val windowSize by lazy {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        size
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutEvents.accept(Unit)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts loading; the detach clears it again.
        loadAssetAsync(assetProvider)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Error drawing image from $imageUri", e, TolbaakenLogLevel.Warn)
            }
            // The error is rethrown after logging, so drawing still fails the same way.
            throw e
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any IllegalArgumentException from clearing is logged at debug level and swallowed, so
        // the disposal below still runs.
        try {
            requestManager?.clear(this)
        } catch (e: IllegalArgumentException) {
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it, null, "Non fatal error detaching ImageView from window", e, TolbaakenLogLevel.Debug
                )
            }
        }
        // clear rather than dispose keeps the CompositeDisposable usable for the next attach.
        disposables.clear()
    }

    fun setSource(imageData: ImageData) {
        assetProvider.accept(imageData)
    }

    /**
     * Emits once, for a layout event that is followed by no other event for the whole debounce
     * window; take(1) leaves the single item that Single.fromObservable needs.
     */
    private fun firstValidLayoutEvent(): Single<Unit> {

        return Single.fromObservable(layoutEvents
            .filter {
                // A zero-sized view never starts a load.
                width > 0 && height > 0
            }
            .debounce {
                // Views larger than the screen may still receive further layout passes, so wait longer for them
                val isSmallImage = (width <= windowSize.x && height <= windowSize.y) || (width <= windowSize.y && height <= windowSize.x)
                // On a 1080x1920 screen, a 1000x600 view waits 5 ms and a 1080x3000 view waits 500
                // ms; the swapped check also counts a landscape 1900x1000 view as small.
                val debounceDelay: Long = if (isSmallImage) { 5 } else { 500 }
                Observable.timer(debounceDelay, TimeUnit.MILLISECONDS)
            }
            .take(1).doOnNext {
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(
                        logger,
                        null,
                        "$this onLayout data for view with " + "w${width}-h$height and windowSize x${windowSize.x}-y${windowSize.y}",
                        null,
                        TolbaakenLogLevel.Debug
                    )
                }
            })
    }

    private fun loadAssetAsync(
        imageDataProvider: BehaviorRelay<ImageData>
    ) {
        // The layout gate fires once; after that, the chain keeps reacting to sources until the
        // disposables are cleared.
        disposables += firstValidLayoutEvent()
            .flatMapObservable {
                // Waits for a source if none is set yet, then follows every later one.
                imageDataProvider
            }
            .observeOn(Schedulers.io())
            .switchMapSingle { imageData ->
                // Prefer a locally stored copy; fall back to the remote uri
                val localResolvedUri = imageLoadInterceptor?.getLocalImage(
                    imageData.remoteUri, imageData.localBaseFolder, imageData.filePath
                )
                // With no interceptor, or a null result from it, the remote uri is used;
                // switchMapSingle discards an older result if a newer source arrives first.
                Single.just(localResolvedUri ?: imageData.remoteUri)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadAssetImageAsync(it) }, {
                // An error ends the subscription, so later setSource calls load nothing until the
                // next attach.
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(logger, null, "Error loading image", null, TolbaakenLogLevel.Debug)
                }
            })
    }

    /**
     * Runs on the main thread; the custom target scales down oversized bitmaps before they are
     * shown.
     */
    private fun loadAssetImageAsync(uri: Uri?) {
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "PgImageView load image from: $uri", null, TolbaakenLogLevel.Info)
        }
        imageUri = uri
        val resourceTarget = object : DrawableImageViewTarget(this) {
            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?
            ) {
                // Drawables that are not bitmaps are shown unscaled.
                var scaledResource = resource
                if (resource is BitmapDrawable) {
                    scaledResource = resource.scaleDownIfNeeded()
                } else {
                    Tolbaaken.logger?.let {
                        Tolbaaken.log(
                            it,
                            null,
                            "PgImageView can not scale image as type is ${resource::class.java.simpleName}",
                            null,
                            TolbaakenLogLevel.Warn
                        )
                    }
                }
                super.onResourceReady(scaledResource, transition)
                // Removes the placeholder colour once the image is shown.
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        requestManager = Glide.with(this)
        var options = RequestOptions()
        // On fresh options no transformation is set yet, so this maps the view's scaleType to a
        // Glide transform; FIT_XY is loaded with center-inside, and other types get none.
        if (options.isTransformationAllowed && !options.isTransformationSet && scaleType != null) {
            options = when (scaleType!!) {
                ScaleType.CENTER_INSIDE, ScaleType.FIT_XY -> options.clone().optionalCenterInside()
                ScaleType.CENTER_CROP -> options.clone().optionalCenterCrop()
                ScaleType.FIT_CENTER, ScaleType.FIT_START, ScaleType.FIT_END -> options.clone()
                    .optionalFitCenter()
                else -> options
            }
        }
        requestManager?.load(uri)?.apply(options)?.into(resourceTarget)
    }

    /**
     * Caps the longer side at 4096 px and keeps the aspect ratio: 8000x6000 gives a ratio of
     * 0.512, so 4096x3072. The same drawable is returned when neither side exceeds 4096 or either
     * side is not positive.
     */
    private fun BitmapDrawable.scaleDownIfNeeded(): Drawable {
        var scaledDrawable: Drawable = this

        Tolbaaken.logger?.let {
            Tolbaaken.log(
                it,
                null,
                "Incoming bitmap: ${this.bitmap.width}, ${this.bitmap.height}; view: $width,$height",
                null,
                TolbaakenLogLevel.Info
            )
        }
        val actualHeight: Int = this.intrinsicHeight
        val actualWidth: Int = this.intrinsicWidth

        val maxSize = 4096f
        // The positive-size checks skip scaling for drawables without an intrinsic size.
        if (max(actualHeight, actualWidth) > maxSize && actualHeight > 0 && actualWidth > 0) {
            val downScaleRatio: Float = maxSize / max(actualHeight, actualWidth)
            // toInt truncates, so a side can come out one pixel short.
            val newWidth = (actualWidth * downScaleRatio).toInt()
            val newHeight = (actualHeight * downScaleRatio).toInt()
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it,
                    null,
                    "image bitmap drawable size:" + actualWidth + ", " + actualHeight + " > resizing to :" + newWidth + ", " + newHeight,
                    null,
                    TolbaakenLogLevel.Info
                )
            }
            val originalImage: Bitmap = this.bitmap
            val scaledBitmap: Bitmap =
                Bitmap.createScaledBitmap(originalImage, newWidth, newHeight, true)
            // The new drawable takes the view's resources, so it uses the same display density.
            scaledDrawable = BitmapDrawable(resources, scaledBitmap)
        }
        return scaledDrawable
    }
}
