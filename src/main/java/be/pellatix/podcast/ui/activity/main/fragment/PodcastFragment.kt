/*
 * Shows the podcast screen through data binding and passes a navigation listener on to its view
 * model. onCreate builds the view model with a factory from InjectorUtils. onCreateView binds it
 * to the layout, and onStart and onStop forward to it. The listener may arrive before or after
 * onCreate. So it is kept in a field for onCreate to pass on, and it is also handed straight to a
 * model that already exists.
 */
package be.pellatix.podcast.ui.activity.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.FragmentPodcastBinding
import be.pellatix.podcast.ui.PodcastNavigationListener
import be.pellatix.podcast.utils.InjectorUtils

class PodcastFragment : Fragment() {

    private var model: PodcastFragmentViewModel? = null
    private var navigatorListener: PodcastNavigationListener? = null

    companion object {
        /**
         * Each read builds a new fragment instance and caches nothing.
         */
        val fragment: PodcastFragment
            get() {
                return PodcastFragment()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context attached, the model stays null. The binding then gets no model, and the
        // start and stop calls do nothing.
        context?.let {
            val factory = InjectorUtils.providePodcastFragmentViewModel(it)
            model = ViewModelProviders.of(this, factory).get(PodcastFragmentViewModel::class.java)
            model?.setPodcastNavigator(navigatorListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<FragmentPodcastBinding>(inflater, R.layout.fragment_podcast, container, false)

        binding.lifecycleOwner = this
        binding.model = model

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        model?.onStart()
    }

    override fun onStop() {
        super.onStop()
        model?.onStop()
    }

    fun setPodcastNavigator(navigatorListener: PodcastNavigationListener) {
        this.navigatorListener = navigatorListener
        model?.setPodcastNavigator(navigatorListener)
    }

}
