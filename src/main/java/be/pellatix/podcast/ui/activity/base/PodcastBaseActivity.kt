/*
 * Base activity that places a subclass layout inside a shared frame that has a toolbar and a
 * background image. onCreate sets up the frame and inflates the subclass layout into the content
 * area. It then binds the subclass view model as the model variable and applies toolbar settings
 * from properties that are created lazily. Subclasses must supply the view model and may override
 * the toolbar, properties and menu handling.
 */
package be.pellatix.podcast.ui.activity.base

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import be.pellatix.podcast.BR
import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.ActivityPodcastBaseBinding
import be.pellatix.podcast.extensions.getCompatColor
import be.pellatix.podcast.extensions.getCompatDrawable
import be.pellatix.podcast.extensions.setBlurredImageUrl
import be.pellatix.podcast.extensions.setChildView
import be.pellatix.podcast.extensions.setImageUrl
import be.pellatix.podcast.extensions.setVisible
import be.pellatix.podcast.ui.activity.base.properties.PodcastActivityProperties
import be.pellatix.podcast.ui.activity.base.properties.PodcastBaseActivityProperties

abstract class PodcastBaseActivity<ViewModelType : ViewModel, BindingType : ViewDataBinding>(
    var layout: Int
) : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    /**
     * B and VM are only set in onCreate, so reading them before that throws.
     */
    lateinit var B: BindingType
    lateinit var VM: ViewModelType
    lateinit var baseBinding: ActivityPodcastBaseBinding

    /**
     * This is created once, on first access, which happens in applyProperties during onCreate.
     */
    val properties: PodcastActivityProperties by lazy(::onCreateProperties)

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = DataBindingUtil.setContentView(this, R.layout.activity_podcast_base)
        // attachToRoot is false so that setChildView, not the inflater, places the root in the
        // content area.
        B = DataBindingUtil.inflate(layoutInflater, layout, baseBinding.activityContent, false)
        // The lifecycle owner lets LiveData used in the binding update the views.
        B.lifecycleOwner = this
        onCreateViewModel().let {
            B.setVariable(BR.model, it)
            VM = it
        }
        baseBinding.activityContent.setChildView(B.root)
        applyProperties()
    }

    fun applyProperties() {
        // This does nothing when getToolbar returns null, which is the default.
        getToolbar()?.apply {
            navigationIcon = getCompatDrawable(properties.toolbarNavigationIconRes)
            setBackgroundColor(getCompatColor(properties.toolbarBackgroundColorRes))

            title = properties.toolbarTitle
            subtitle = properties.toolbarSubtitle

            // A menu resource of 0 means there is no menu, so no menu click listener is set.
            if (properties.toolbarMenuRes != 0) {
                inflateMenu(properties.toolbarMenuRes)
                setOnMenuItemClickListener(this@PodcastBaseActivity)
            }

            setNavigationOnClickListener { onBackPressed() }
        }
    }

    open fun onCreateProperties(): PodcastActivityProperties = PodcastBaseActivityProperties()

    /**
     * A null url hides the whole background view. Otherwise the background is shown with a blurred
     * or plain image.
     */
    fun setBackgroundImageUrl(url: String?, blurred: Boolean) {
        if (url == null) {
            baseBinding.background.setVisible(false)
        } else {
            baseBinding.background.setVisible(true)
            if (blurred) {
                baseBinding.backgroundImage.setBlurredImageUrl(url)
            } else {
                baseBinding.backgroundImage.setImageUrl(url)
            }
        }
    }

    open fun getToolbar(): Toolbar? = null

    abstract fun onCreateViewModel(): ViewModelType

    open override fun onMenuItemClick(item: MenuItem?): Boolean = false
}
