/*
 * Exposes PgImageView to React Native under a component name and creates each view with the shared
 * interceptor. Each prop is translated into a call on the view. The asset prop becomes ImageData
 * and is pushed through setSource. resizeMode sets the scaleType that the next load turns into a
 * Glide transform. placeholderColor paints the background, which the view clears once an image
 * arrives.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.ui.articledetail.PgImageLoaderInterceptor

class PgImageViewManager(private val loader: PgImageLoaderInterceptor?) : SimpleViewManager<PgImageView>() {
    /**
     * Keys are resizeMode strings from JavaScript; "repeat" is drawn the same way as "cover".
     */
    private val scaleTypeMap = mapOf(
        "cover" to ImageView.ScaleType.CENTER_CROP,
        "contain" to ImageView.ScaleType.FIT_CENTER,
        "stretch" to ImageView.ScaleType.FIT_XY,
        "repeat" to ImageView.ScaleType.CENTER_CROP,
        "center" to ImageView.ScaleType.CENTER_INSIDE
    )

    override fun getName(): String {
        // JavaScript requires the native component by this exact name.
        return "PGImageView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): PgImageView {
        val view = PgImageView(
            reactContext, loader
        )
        // -1 is MATCH_PARENT for both width and height.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return view
    }

    @ReactProp(name = "asset")
    @Keep
    fun setAsset(view: PgImageView, assetDict: ReadableMap) {
        val url = assetDict.getString("url")
        // storagePath is optional and stays null when the key is absent.
        val storagePath = if (assetDict.hasKey(STORAGE_PATH_KEY)) assetDict.getString(STORAGE_PATH_KEY) else null
        // A missing or null prefix becomes an empty string, which is logged as a warning below but
        // still passed on.
        val localBaseFolder = if (assetDict.hasKey(STORAGE_PATH_PREFIX_KEY)) assetDict.getString(
            STORAGE_PATH_PREFIX_KEY) ?: "" else ""
        if (localBaseFolder.isBlank()) {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "The 'localBaseFolder' param is blank.", null, TolbaakenLogLevel.Warn)
            }
        }
        Tolbaaken.logger?.let {
            Tolbaaken.log(
                it,
                null,
                "PgImageView try loading image: localBaseFolder $localBaseFolder  storagePath $storagePath  $url",
                null,
                TolbaakenLogLevel.Info
            )
        }
        view.setSource(ImageData(Uri.parse(url), localBaseFolder, storagePath))
    }

    @ReactProp(name = "resizeMode")
    @Keep
    fun setResizeMode(view: PgImageView, resizeMode: String) {
        // The view's scaling applies at once, but the Glide transform only changes on the next
        // load.
        view.scaleType = scaleTypeMap[resizeMode]
    }

    @ReactProp(name = "placeholderColor")
    @Keep
    fun setPlaceHolderColor(view: PgImageView, color: String) {
        // Accepts what Color.parseColor accepts, such as "#RRGGBB" or named colours; any other
        // string throws.
        view.setBackgroundColor(Color.parseColor(color))
    }

    companion object {
        const val STORAGE_PATH_KEY = "storagePath"
        const val STORAGE_PATH_PREFIX_KEY = "storagePathPrefix"
    }
}
