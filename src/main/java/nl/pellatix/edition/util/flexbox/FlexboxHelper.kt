/*
 * Registers default builders on an ExtendableFlexViewFactory: "image" and "gradient" for
 * backgrounds, and "text", "spacer" and "image" for content. Each builder reads its style from the
 * definition and, if that style is null, returns a bare view with nothing applied. Sizes and
 * padding are multiplied by the parser's density and scaleFactor. Those values are read once when
 * the builders are registered. Images go through a replaceable loadImage function, whose default
 * tries a local file under zipPath, then an absolute http(s) URL, then a URL relative to rootUrl.
 */
package nl.pellatix.edition.util.flexbox

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import java.io.File
import nl.pellatix.edition.domain.eom.FlexView
import nl.pellatix.edition.util.extensions.toPx
import org.jetbrains.anko.backgroundDrawable

class FlexboxHelper {
    companion object {

        /**
         * loadImage takes, in order, rootUrl, url, storagePath, target view, circleCrop, layout
         * params and zipPath; any function with this shape can replace the Glide default.
         */
        fun registerDefaultTypes(viewFactory: ExtendableFlexViewFactory, parser: StyleParser, loadImage: (String, String?, String?, ImageView, Boolean, LayoutParams?, String?) -> Unit = ::loadImageIntoView) {
            val density = parser.density
            val scaleFactor = parser.scaleFactor

            viewFactory.registerBackgroundViewType("image") { parent, definition ->
                ImageView(parent.context).apply {
                    // Background images load with no circle crop, no layout params and no zipPath.
                    definition.background?.let { loadImage(viewFactory.rootUrl, it.source, it.storagePath, this, false, null, null) }
                }
            }

            viewFactory.registerBackgroundViewType("gradient") { parent, definition ->
                ImageView(parent.context).apply {
                    definition.gradient?.let { g ->
                        val shader = object : ShapeDrawable.ShaderFactory() {
                            // resize receives the drawable's current size, so the direction values
                            // act as fractions. For example, x0=0 and x1=1 on a 200px-wide view
                            // span 0 to 200px. CLAMP repeats the end colors beyond that range.
                            override fun resize(width: Int, height: Int): Shader {
                                return LinearGradient(width * g.direction.x0,
                                    height * g.direction.y0,
                                    width * g.direction.x1,
                                    height * g.direction.y1,
                                    g.colors,
                                    g.stops,
                                    Shader.TileMode.CLAMP)
                            }
                        }

                        // ShapeDrawable calls the shader factory again when its bounds change, so
                        // the gradient keeps filling the view at any size.
                        backgroundDrawable = PaintDrawable().apply {
                            shape = RectShape()
                            shaderFactory = shader
                        }
                    }
                }
            }

            viewFactory.registerViewType("text") { parent, definition, _, zipPath ->
                TextView(parent.context).apply {
                    definition.textStyle?.let {
                        // The definition itself serves as the parser's cacheKey.
                        text = parser.applyStyling(definition.text ?: "", it, definition)

                        applyPadding(density, scaleFactor, this, definition)

                        // Turning off font padding lets the text height follow its line metrics,
                        // without extra space above and below.
                        includeFontPadding = false

                        gravity = it.gravity
                        it.background?.let { background -> setBackgroundColor(background.toInt()) }
                        // A multiplier of 0 makes the added amount the whole line spacing, so
                        // lineHeight sets an absolute line height in pixels.
                        it.lineHeight?.let { lh -> setLineSpacing(lh.toFloat().toPx() * scaleFactor, 0f) }
                    }
                }
            }

            viewFactory.registerViewType("spacer") { parent, definition, lp, zipPath ->
                View(parent.context).apply {

                    definition.spacerStyle?.let { s ->
                        applyPadding(density, scaleFactor, this, definition)

                        // The lp passed in is changed in place. For example, width 10 at density 2
                        // and scale 1.5 gives 30px, with any fraction dropped by toInt.
                        lp.width = (s.width * density * scaleFactor).toInt()
                        lp.height = (s.height * density * scaleFactor).toInt()

                        // A transparent color sets no background at all.
                        if (s.color != Color.TRANSPARENT) setBackgroundColor(s.color)
                    }
                }
            }

            viewFactory.registerViewType("image") { parent, definition, lp, zipPath ->
                ImageView(parent.context).apply {
                    val s = definition.imageStyle
                    if (s != null) {
                        applyPadding(density, scaleFactor, this, definition)

                        lp.width = (s.width * density * scaleFactor).toInt()
                        lp.height = (s.height * density * scaleFactor).toInt()
                        // Unlike the spacer, the image sets lp on the view itself and also passes
                        // it on to loadImage.
                        layoutParams = lp
                        loadImage(viewFactory.rootUrl, definition.url(), definition.storagePath(), this, s.circleCrop, lp, zipPath)
                    }
                }
            }
        }

        /**
         * Converts each padding side from layout units to pixels and drops any fraction.
         */
        private fun applyPadding(density: Float, scaleFactor: Float, view : View, definition : FlexView) {
            view.setPadding((definition.paddingLeft * density * scaleFactor).toInt(),
                    (definition.paddingTop * density * scaleFactor).toInt(),
                    (definition.paddingRight * density * scaleFactor).toInt(),
                    (definition.paddingBottom * density * scaleFactor).toInt())
        }

        @Suppress("UNUSED_PARAMETER")
        private fun loadImageIntoView(rootUrl : String, url : String?, storagePath : String?, view: ImageView, circleCrop: Boolean, lp: LayoutParams?, zipPath: String?) {
            // A stored file wins only when storagePath is given and the file
            // "$zipPath/$storagePath" exists; otherwise the URL is used.
            if (storagePath != null && File("$zipPath/$storagePath").exists()) {
                if (circleCrop) Glide.with(view).load("$zipPath/$storagePath").circleCrop().into(view)
                else Glide.with(view).load("$zipPath/$storagePath").into(view)
            } else
            if (url?.startsWith("https:") == true || url?.startsWith("http:") == true) {
                if (circleCrop) Glide.with(view).load(url).circleCrop().into(view)
                else Glide.with(view).load(url).into(view)
            } else {
                // A relative url is joined directly to rootUrl, with no separator added in
                // between.
                if (circleCrop) Glide.with(view).load("$rootUrl$url").circleCrop().into(view)
                else Glide.with(view).load("$rootUrl$url").into(view)
            }
        }
    }
}
