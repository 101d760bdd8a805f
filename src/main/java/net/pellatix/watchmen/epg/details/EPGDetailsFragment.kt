/*
 * Shows a broadcast's details in a bottom-sheet dialog. The companion picks a movie, episode or
 * one-off subclass from the playable type and stores the broadcast uuid in the arguments. When the
 * view is created, the fragment observes the subclass's view model. A loading state shows a
 * progress view, a success state binds the title, the image and the info rows built by
 * getInfoList, and an error state shows a retry snackbar. Clicks from ContentAdapter either open
 * links or stack another episode sheet for a future broadcast.
 */
package net.pellatix.watchmen.epg.details

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.LoadRequestBuilder

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.ContentAdapter
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Content
import net.pellatix.watchmen.epg.entity.Episode
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.entity.Link
import net.pellatix.watchmen.epg.extension.openLink

abstract class EPGDetailsFragment<T : Content> : BottomSheetDialogFragment(), ContentAdapter.Listener {

  companion object {
    private const val BROADCAST_UUID_EXTRA = "BROADCAST_UUID_EXTRA"

    fun newInstance(broadcast: Broadcast): EPGDetailsFragment<out Content>? =
        newInstance(broadcast.playableType, broadcast.uuid)

    fun newInstance(
      playableType: Broadcast.PlayableType?,
      uuid: String
    ): EPGDetailsFragment<out Content>? {
      // Any other type, including null, gives a null fragment, so callers must handle a missing
      // sheet.
      val fragment = when (playableType) {
        Broadcast.PlayableType.MOVIE -> EPGMovieDetailsFragment()
        Broadcast.PlayableType.EPISODE -> EPGEpisodeDetailsFragment()
        Broadcast.PlayableType.ONE_OFF -> EPGOneOffDetailsFragment()
        else -> null
      }

      return fragment?.apply {
        val broadcastUuid = uuid
        arguments = Bundle().apply {
          putString(BROADCAST_UUID_EXTRA, broadcastUuid)
        }
      }
    }
  }

  private val adapter = ContentAdapter(this)

  /**
   * Read lazily, so a fragment created without newInstance fails only on first access, with
   * IllegalStateException.
   */
  val broadcastUuid by lazy {
    arguments?.getString(BROADCAST_UUID_EXTRA)
        ?: throw IllegalStateException("'BROADCAST_UUID_EXTRA' must be provided")
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The dialog is null when the fragment is not shown as a dialog, so the animation is then
    // skipped.
    dialog?.window?.attributes?.windowAnimations = R.style.EPG_BottomSheetDialog_Dialog_Animation
  }

  @SuppressLint("RestrictedApi")
  override fun onStart() {
    super.onStart()

    dialog?.let {
      // Stretches the sheet to full height; the !! throws if the material bottom-sheet container
      // is not in the dialog.
      val bottomSheet: View = it.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
      bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

      // Posted because measuredHeight is known only after layout; setting it as the peek height
      // makes the sheet open fully expanded instead of half-way.
      view?.let { view ->
        view.post {
          (view.parent as? ViewGroup)?.let { parent ->
            val params = parent.layoutParams as? CoordinatorLayout.LayoutParams
            (params?.behavior as? BottomSheetBehavior<*>)?.peekHeight = view.measuredHeight
          }
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.epg_details_fragment, container, false)
  }

  @CallSuper
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    val rvContentInfo = view.findViewById<ViewGroup>(R.id.rvContentInfo)!!
    val vgLoading: View = view.findViewById(R.id.vgLoading)!!

    view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { dismiss() }

    // Each state toggles the list and the loading view; the observer is tied to the view
    // lifecycle, so it stops when the view is destroyed.
    viewModel.value.observe(viewLifecycleOwner, Observer { lse ->
      when (lse) {
        is LSE.Loading -> {
          rvContentInfo.visibility = View.GONE
          vgLoading.visibility = View.VISIBLE
        }

        is LSE.Success -> {
          rvContentInfo.visibility = View.VISIBLE
          vgLoading.visibility = View.GONE

          bindContent(view, lse.body)
        }

        is LSE.Error -> {
          lse.throwable.printStackTrace()

          // The content list is left in whatever visibility it had, so a failed reload keeps
          // earlier content visible.
          vgLoading.visibility = View.INVISIBLE

          Snackbar.make(view, R.string.epg_loading_details_failed, Snackbar.LENGTH_INDEFINITE)
              .apply {
                // Retry goes through load, which sets the trigger again and makes the subclass's
                // switchMap fetch anew.
                setAction(R.string.epg_retry) { viewModel.load(broadcastUuid) }
              }
              .show()
        }
      }
    })

    // After a configuration change the view model keeps its value, so loading is skipped; restored
    // state without a value still loads.
    if (savedInstanceState == null || viewModel.value.value == null) {
      viewModel.load(broadcastUuid)
    }
  }

  fun bindContent(
    view: View,
    content: T
  ) {
    // True only with an image URL and a non-landscape orientation; it controls both the header
    // image and the collapsing title.
    val isTablet = content.imageUrl != null &&
        resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
      title = content.title
    }

    if (isTablet) {
      view.findViewById<ImageView>(R.id.ivImage)!!.apply {
        // A 16:9 frame: a width of 1080 gives 1080 × 0.5625 = 607.5, truncated to 607.
        val imageRatio = 9f / 16
        layoutParams = layoutParams.apply {
          height = (width * imageRatio).toInt()
        }
        val imageLoader = Coil.loader()
        val request = LoadRequestBuilder(context, imageLoader.defaults)
        request.data(content.imageUrl)
        request.target(this)
        imageLoader.load(request.build())
      }
    }

    view.findViewById<CollapsingToolbarLayout>(R.id.ctlToolbar)!!.apply {
      title = content.title
      // The collapsing title shows only alongside the image; otherwise the plain toolbar title set
      // above is used.
      isTitleEnabled = isTablet
    }

    view.findViewById<RecyclerView>(R.id.rvContentInfo)!!.apply {
      adapter = this@EPGDetailsFragment.adapter
    }

    // Replaces all rows with the subclass's list on every successful load.
    adapter.list = getInfoList(view.context, content)
  }

  /**
   * Builds the watch row for the broadcast's own channel, e.g. "date, start - end", with the date
   * and times formatted for the device locale from the from/to values.
   */
  fun getContentLink(
    context: Context,
    content: T
  ): Link = Link(
      content.channelUuid,
      null,
      String.format(
          "%s, %s - %s",
          DateUtils.formatDateTime(context, content.from.value, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR),
          DateUtils.formatDateTime(context, content.from.value, DateUtils.FORMAT_SHOW_TIME),
          DateUtils.formatDateTime(context, content.to.value, DateUtils.FORMAT_SHOW_TIME)
      ),
      content.channelLogoUrl
  )

  override fun onLinkClicked(link: Link) {
    openLink(link)
  }

  /**
   * The new sheet is shown only when the manager has not saved its state, since a commit after
   * that throws; a remaining IllegalStateException is swallowed, so the click may do nothing.
   */
  override fun onFutureBroadcastClicked(futureBroadcast: Episode.FutureBroadcast) {
    try {
      fragmentManager
          ?.takeIf { !it.isStateSaved }
          ?.let {
            EPGEpisodeDetailsFragment
                .newInstance(futureBroadcast.uuid)
                ?.show(it, null)
          }
    } catch (ignored: IllegalStateException) {
      // Explicitly ignore this exception.
    }
  }

  /**
   * Subclasses return the ordered rows the adapter renders for the loaded content.
   */
  internal abstract fun getInfoList(
    context: Context,
    content: T
  ): List<ContentAdapter.InfoType>

  abstract val viewModel: EPGDetailsViewModel<T>
}
