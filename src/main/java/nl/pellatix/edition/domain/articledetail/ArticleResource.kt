/*
 * Resolves the strings and drawables used by the article detail screen, and lets callers override
 * any of them at runtime. Each enum entry carries a default resource id. Its get method checks the
 * companion's override map first and falls back to that id through the Context's resources. The
 * override maps live in the companion object, so every later lookup sees them.
 */
package nl.pellatix.edition.domain.articledetail

import android.content.Context
import android.graphics.drawable.Drawable
import be.pellatix.android.news.mobilepa.R

class ArticleResource {

    enum class ArticleStringRes(val defaultResourceId: Int) {
        ERROR_LOAD_ERROR(R.string.ArticleDetailSDK_error_loadError),
        SHARE_TITLE(R.string.ArticleDetailSDK_share_title),
        SHARE_DEFAULT_MESSAGE(R.string.ArticleDetailSDK_share_default_message);

        fun get(context: Context): String {
            return getString(context, this)
        }
    }

    enum class ArticleDrawableRes(val defaultResourceId: Int) {
        ARTICLEDETAIL_LOGO(R.drawable.sdklogo),
        ARTICLEDETAIL_CLOSE_BUTTON_ICON(R.drawable.ic_back_arrow_left_gravity_24dp),
        ARTICLEDETAIL_SHARE_ICON(R.drawable.ic_social_share);

        fun get(context: Context): Drawable {
            return getDrawable(context, this)
        }
    }

    companion object {

        // Overrides set at runtime; the default resource is used when none is set
        @JvmField
        val resourceStrings = HashMap<ArticleStringRes, String>()
        @JvmField
        val resourceDrawables = HashMap<ArticleDrawableRes, Drawable>()

        /**
         * Setting a value again for the same entry replaces the earlier override.
         */
        fun setStringResource(item: ArticleStringRes, value: String) {
            resourceStrings.put(item, value)
        }

        fun getString(context: Context, item: ArticleStringRes): String {
            return resourceStrings.get(item) ?: context.resources.getString(item.defaultResourceId)
        }

        fun setDrawableResource(item: ArticleDrawableRes, value: Drawable) {
            resourceDrawables.put(item, value)
        }

        /**
         * An overridden drawable is returned as the same stored instance on every call, while the
         * fallback is loaded from resources each time.
         */
        fun getDrawable(context: Context, item: ArticleDrawableRes): Drawable {
            return resourceDrawables.get(item) ?: context.resources.getDrawable(item.defaultResourceId)
        }

    }

}
