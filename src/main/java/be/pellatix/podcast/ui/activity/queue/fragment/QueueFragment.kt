/*
 * Shows the play queue in a RecyclerView. onCreate builds the view model with a factory from
 * InjectorUtils and sends each queue update to the adapter through submitList. onCreateView binds
 * the model and attaches the adapter with a linear layout manager. The adapter's callback passes
 * its two values to the view model's play.
 */
package be.pellatix.podcast.ui.activity.queue.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.FragmentQueueListBinding
import be.pellatix.podcast.ui.activity.queue.fragment.recyclerview.QueuelistAdapter
import be.pellatix.podcast.utils.InjectorUtils

class QueueFragment : Fragment() {

    private var model: QueueFragmentViewModel? = null

    /**
     * Created with the fragment, so the adapter and its list survive each rebuild of the view. It
     * reads model at call time, so a null model drops the callback.
     */
    private val queuelistAdapter = QueuelistAdapter { queued, i ->
        model?.play(queued, i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            val factory = InjectorUtils.provideQueueFragmentViewModel(it)
            model = ViewModelProviders.of(this,factory).get(QueueFragmentViewModel::class.java)

            model?.let { vm ->
                vm.queue.observe(this, Observer {
                    queuelistAdapter.submitList(it)
                })
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<FragmentQueueListBinding>(inflater,R.layout.fragment_queue_list, container, false)

        binding.lifecycleOwner = this
        binding.model = model

        // The same adapter is reattached to each new view, so a rebuilt list shows the last
        // submitted queue at once.
        binding.queueList.apply{
            layoutManager = LinearLayoutManager(activity)
            adapter = queuelistAdapter
        }



        return binding.root
    }


}
