/*
 * A custom view for a picture-in-picture surface that takes its LifecycleOwner from its context,
 * either directly or from the base of a ContextThemeWrapper. Construction registers the view with
 * that lifecycle. setMediaBrowserConnection must then be called to obtain a PipViewModel and
 * inflate the bound layout. Until that call, model and binding stay null.
 */
package be.pellatix.podcast.ui.pip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.databinding.PipViewBinding
import be.pellatix.podcast.extensions.vieWModelOfContext
import be.pellatix.podcast.utils.InjectorUtils

class PipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val _tag = PipView::class.java.simpleName

    init {
        Color.argb(120, 0, 0, 0)
        // Looks for an owner at most one wrapper deep; any other context makes construction throw.
        val lifecycleContext = (if (context is LifecycleOwner) context else (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
        lifecycleContext?.lifecycle?.addObserver(this)
                ?: throw Exception()
    }

    private var model: PipViewModel? = null
    private var binding: PipViewBinding? = null

    /**
     * Each call fetches the view model and inflates the layout into this FrameLayout as a new
     * child.
     */
    fun setMediaBrowserConnection(connection: MediaBrowserConnection) {
        val context = context
        model = vieWModelOfContext(context, InjectorUtils.providePipViewModel(connection)).get(PipViewModel::class.java)

        binding = PipViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // Resolves the owner the same way init does, so the binding's LiveData follows that
            // lifecycle.
            lifecycleOwner = (if (context is LifecycleOwner) context else (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
                    ?: throw Exception()
            model = this@PipView.model
        }.apply {
            equalizer?.setAudioSessionId(0)
        }
    }
}
