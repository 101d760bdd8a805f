/*
 * Displays a set of article images as horizontally swiped pages, each a zoomable image with
 * caption, credit and a position counter. A caller builds the launch Intent with createIntent, and
 * onCreate reads the three extras back. When the image list is empty, onCreate falls back to a
 * one-item list holding the selected image, then hands the list and storage prefix to the pager
 * adapter. The adapter turns each image into styled attribution text and a counter string. It
 * passes these, with the image URL and storage path, to the view holder, which resolves a local
 * URI and loads it.
 */
package nl.pellatix.edition.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.pspdfkit.R
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.repositories.article.EditionResourceLocator

/**
 * Shows article images in a swipeable, zoomable carousel.
 *
 *
 * To open this `Activity` call the static [createIntent] method.
 *
 *
 */
class PhotoCarouselActivity : AppCompatActivity() {
    /**
     * Built in code and used directly as the whole content view.
     */
    private lateinit var pager: ViewPager2
    /**
     * Read from the launch intent and passed unchanged to every bound page, where it helps resolve
     * the local image location.
     */
    private lateinit var storagePathPrefix: String
    /**
     * The image the carousel opens on; the full list stays local to onCreate.
     */
    private lateinit var image: ArticleImage

    companion object {
        /**
         * Extra keys shared by createIntent and onCreate; both sides must use the same strings, or
         * onCreate finds a missing extra and finishes.
         */
        private const val EXTRA_ALL_IMAGES = "be.pellatix.android.news.mobilepa.extra_all_images"
        private const val EXTRA_SELECTED_IMAGE = "be.pellatix.android.news.mobilepa.extra_selected_image"
        private const val EXTRA_STORAGE_PATH_PREFIX = "be.pellatix.android.news.mobilepa.extra_storage_path_prefix"

        /**
         * Create an intent to open the `PhotoCarouselActivity`.
         *
         * @param image The [ArticleImage] to open the carousel on. **Should also be part of
         * the images parameter.**
         * @param images All gallery images of the article.
         * @param storagePathPrefix Prefix for gallery images.
         *
         * @return An [Intent] to open this `Activity`.
         */
        fun createIntent(image: ArticleImage, images: Array<ArticleImage>, storagePathPrefix: String): Intent =
            Intent().apply {
                // The component uses an explicit package name instead of a Context, so any caller
                // can build the intent without one.
                component = ComponentName("be.pellatix.android.news.mobilepa", PhotoCarouselActivity::class.java.name)
                putExtra(EXTRA_SELECTED_IMAGE, image)
                // The spread copies the array into an ArrayList, the type
                // putParcelableArrayListExtra requires.
                putParcelableArrayListExtra(EXTRA_ALL_IMAGES, arrayListOf(*images))
                putExtra(EXTRA_STORAGE_PATH_PREFIX, storagePathPrefix)
            }
    }

    /**
     * Closes the screen without showing anything; onCreate uses it as the early exit when a
     * required extra is missing.
     */
    private fun finishWithBadExtras() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each missing extra returns from onCreate right after finish(), so the pager is never
        // built and setContentView is never reached.
        storagePathPrefix = intent.getStringExtra(EXTRA_STORAGE_PATH_PREFIX) ?: return finishWithBadExtras()
        image = intent.getParcelableExtra(EXTRA_SELECTED_IMAGE) ?: return finishWithBadExtras()
        val images = intent.getParcelableArrayListExtra<ArticleImage>(EXTRA_ALL_IMAGES) ?: return finishWithBadExtras()

        // An empty list is replaced by one holding only the selected image, so the pager gets at
        // least one page; images=[] with selected A gives [A], and the counter shows 1/1.
        val finalImages = if (images.isNotEmpty()) {
            images
        } else {
            listOf(image)
        }

        // Logging runs only when a logger is configured.
        Tolbaaken.logger?.let {
            Tolbaaken.log(it, null, "Images: $finalImages, selected: $image", null, TolbaakenLogLevel.Debug)
        }

        pager = ViewPager2(this).apply {
            adapter = PagerAdapterImpl(
                images = finalImages,
                storagePathPrefix = storagePathPrefix,
            )
        }

        // Find the desired image.
        val position = finalImages.indexOfFirst { it.src == image.src }
        // Matching compares the whole src value; indexOfFirst gives -1 when no entry matches.
        pager.currentItem = position

        setContentView(pager)
    }

    /**
     * One page per image; the list and prefix are fixed for the adapter's lifetime.
     */
    private class PagerAdapterImpl(
        private val images: List<ArticleImage>,
        private val storagePathPrefix: String,
    ) : RecyclerView.Adapter<ImageViewHolder>() {

        init {
            // Stable IDs let the pager track pages by identity instead of position; they come from
            // getItemId below.
            setHasStableIds(true)
        }

        /**
         * The ID is the hash of the image URL widened to Long, so two images with the same URL
         * share an ID.
         */
        override fun getItemId(position: Int): Long = images[position].src.url.hashCode().toLong()

        /**
         * onCreate never passes an empty list, so this normally returns images.size; a zero size
         * still reports one item.
         */
        override fun getItemCount(): Int {
            val size = images.size
            return if (size == 0) 1 else size
        }

        /**
         * Builds the attribution and a 1-based counter; position 2 of 5 images shows 3/5.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val image = images[position]
            val attribution: CharSequence = attributionForImage(holder.itemView.context, image)
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Bind position $position to $image", null, TolbaakenLogLevel.Debug)
            }
            holder.setImageInfo(
                attribution,
                image.src.url,
                storagePathPrefix,
                image.src.storagePath,
                "${position + 1}/${images.size}",
            )
        }

        /**
         * Inflates the gallery item layout without attaching it, because the pager attaches the
         * view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val inflater: LayoutInflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val viewForPager = inflater.inflate(be.pellatix.android.news.mobilepa.R.layout.component_gallery_item, parent, false)

            return ImageViewHolder(viewForPager)
        }

        /**
         * The context parameter is not read. The caption is appended in white, then a space and
         * the credit in grey, each span covering only its own text. Caption A and credit B give "A
         * B"; a credit alone starts with the space; neither gives an empty result.
         */
        private fun attributionForImage(@Suppress("UNUSED_PARAMETER") context: Context, image: ArticleImage): CharSequence {
            val builder = SpannableStringBuilder()
            image.caption?.let {
                builder.append(it)
                builder.setSpan(ForegroundColorSpan(Color.WHITE), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            image.credit?.let {
                builder.append(" ")
                val before = builder.length
                builder.append(it)
                builder.setSpan(ForegroundColorSpan(Color.GRAY), before, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }
    }

    /**
     * Remembers the last attribution and image URL it showed, so rebinding with unchanged values
     * skips the text update and the image reload.
     */
    private class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Maximum zoom is three times the display density; at density 2.0 the limit is 6.0. This
         * view's id comes from a different R class than the two text views.
         */
        private val imageView: SubsamplingScaleImageView = itemView.findViewById<SubsamplingScaleImageView>(R.id.image).apply {
            val density = resources.displayMetrics.density
            maxScale = 3.0f * density
        }
        private val textView: TextView = itemView.findViewById(be.pellatix.android.news.mobilepa.R.id.image_attribution)
        private  val counterView: TextView = itemView.findViewById(be.pellatix.android.news.mobilepa.R.id.image_counter)

        /**
         * Last URL loaded into imageView; null until the first bind.
         */
        private var imageSource: String? = null
        private var attribution: CharSequence? = null

        fun setImageInfo(attribution: CharSequence, imageSource: String, storagePathPrefix: String, storagePath: String?, counterText: String) {
            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Set image text: $counterText", null, TolbaakenLogLevel.Debug)
            }
            // TextUtils.equals compares characters only, not spans, so equal text with different
            // styling does not reset the view.
            if (!TextUtils.equals(attribution, this.attribution)) {
                this.attribution = attribution
                textView.text = attribution
            }

            // Always rewritten, because a reused holder may now sit at a different position.
            counterView.text = counterText

            // The comparison is on the URL string, not the resolved URI, so a change only in
            // storagePath does not reload the image.
            if (imageSource != this.imageSource) {
                this.imageSource = imageSource
                val uri = Uri.parse(imageSource)
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "Setting image source: $uri, storagePathPrefix: $storagePathPrefix, storagePath: $storagePath", null, TolbaakenLogLevel.Debug)
                }
                // Maps the remote URI, prefix and storage path to the URI that is actually loaded.
                val localUri = EditionResourceLocator.imageUri(itemView.context, uri, storagePathPrefix, storagePath)
                imageView.setImage(ImageSource.uri(localUri))
            }
        }
    }
}
