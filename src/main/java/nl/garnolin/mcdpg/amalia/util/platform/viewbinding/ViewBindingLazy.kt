/*
 * Inflates a ViewBinding on first access and caches it, then drops the cache when the supplied
 * lifecycle reports destroy, so the next access inflates a fresh binding.
 */
package nl.garnolin.mcdpg.amalia.util.platform.viewbinding

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

internal class ViewBindingLazy(
    private val contextProducer: () -> Context,
    private val lifecycleProducer: () -> ViewBindingLifecycle,
    private val viewBindingProducer: (LayoutInflater) -> ViewBinding,
    private val onReleaseBinding: ((ViewBinding) -> Unit)?,
) : Lazy<ViewBinding> {
    private var binding: ViewBinding? = null

    override val value: ViewBinding
        get() = binding ?: createViewBinding()

    override fun isInitialized() = binding != null

    private fun createViewBinding(): ViewBinding {
        val layoutInflater = LayoutInflater.from(contextProducer())

        return viewBindingProducer(layoutInflater).also { binding ->
            this.binding = binding

            // A listener is registered on every creation. The release callback runs before the
            // cache is cleared, so it receives the exact binding it was registered with.
            lifecycleProducer.invoke().addOnDestroyListener {
                onReleaseBinding?.invoke(binding)
                this.binding = null
            }
        }
    }
}
