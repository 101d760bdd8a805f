/*
 * Builds ViewModelProviders whose view models come from a per-class factory in ClassFactoryHolder,
 * which is called with the application context. Each companion entry point makes a new factory and
 * scopes the provider to a fragment, an activity, or a fragment's host activity.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import nl.pellatix.edition.ClassFactoryHolder

class ModuleDependencyViewModelFactory private constructor(
    private val context: Context
) : ViewModelProvider.Factory {

    fun viewModelProviderOf(fragment: Fragment): ViewModelProvider =
        ViewModelProviders.of(fragment, this)

    fun viewModelProviderOf(activity: FragmentActivity): ViewModelProvider =
        ViewModelProviders.of(activity, this)

    /**
     * The cast to T is unchecked, so if the factory returns the wrong type, the error appears only
     * where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ClassFactoryHolder.get(modelClass).instance.invoke(context.applicationContext) as T

    companion object {
        fun getInstance(context: Context) = ModuleDependencyViewModelFactory(
            context
        )

        private fun createViewModelProvider(fragment: Fragment): ViewModelProvider =
            fragment.requireContext().run {
                getInstance(this).viewModelProviderOf(fragment)
            }

        private fun createViewModelProvider(activity: FragmentActivity): ViewModelProvider =
            getInstance(activity).viewModelProviderOf(activity)

        fun newViewModelProvider(activity: FragmentActivity) = createViewModelProvider(activity)

        fun newFragmentScopeViewModelProvider(fragment: Fragment) = createViewModelProvider(fragment)

        /**
         * Scopes view models to the host activity, so fragments of one activity share instances.
         * requireActivity throws if the fragment is detached.
         */
        fun newActivityScopeViewModelProvider(fragment: Fragment) =
            createViewModelProvider(fragment.requireActivity())
    }
}
