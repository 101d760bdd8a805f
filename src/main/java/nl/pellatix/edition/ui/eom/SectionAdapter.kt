/*
 * RecyclerView adapter that lists an edition's sections. While loading it shows one spinner row.
 * Once loaded, when the edition carries cnv info it adds one header row at position 0, which
 * shifts every section row down by one. getItemViewType, getItemCount, getItemId and
 * dataItemAtViewPosition all read the same `data` model and the two header flags, so the row
 * layout they report stays consistent. A property change with id 61 on the initial binding model
 * redraws the whole list.
 */
package nl.pellatix.edition.ui.eom

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.databinding.ListItemEomHeaderBinding
import nl.pellatix.edition.databinding.ListItemEomNaHeaderBinding
import nl.pellatix.edition.databinding.ListItemMobileEditionSectionBinding
import nl.pellatix.edition.domain.eom.MobileEditionSection
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.ui.eom.SectionViewHolder.HeaderViewHolder
import nl.pellatix.edition.ui.eom.SectionViewHolder.LoadingViewHolder
import nl.pellatix.edition.ui.eom.SectionViewHolder.NoCnvHeaderViewHolder
import nl.pellatix.edition.ui.eom.SectionViewHolder.SectionViewHolderData
import nl.pellatix.edition.ui.view.LifeCycleAwareAdapter
import nl.pellatix.edition.viewmodel.eom.EomViewModel

class SectionAdapter(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: EomViewModel,
    initialData: EomViewModel.EomBindingModel,
    val callbacks: SlimEditionCallbacks
) : LifeCycleAwareAdapter<SectionViewHolder>() {

    /**
     * Created lazily on first access, which happens in init when it is registered on the initial
     * model.
     */
    val observer : Observable.OnPropertyChangedCallback by lazy { CallbackImpl() }

    init {
        initialData.addOnPropertyChangedCallback(observer)
        // Stable ids rely on getItemId: fixed ids for the header rows and each section's hashCode
        // for the others.
        setHasStableIds(true)
    }

    inner class CallbackImpl : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Data binding property id that triggers a full refresh
            if(propertyId == 61) {
                // A full refresh is used because the item count and the view types can both change
                // along with the data.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * One pool is handed to every section holder, so they all share a single recycled-view cache.
     */
    val pool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    var showEomPushToggle = false
        set(value) {
            // Unchanged values return early, so the observable only fires on a real change.
            if(field == value) return
            field = value
            showEomPushToggleObservable.set(value)
        }

    val showEomPushToggleObservable = ObservableBoolean()

    var data: EomViewModel.EomBindingModel = initialData

    /**
     * Both flags require loading to be finished and cnvInfo to be present. They differ only on
     * isCnvAvailable, so at most one of them is true.
     */
    val showCnvNavigation
        get() = !data.loading && data.edition?.cnvInfo != null && data.edition?.cnvInfo?.isCnvAvailable == true

    val showCnvNotAvailable
        get() = !data.loading && data.edition?.cnvInfo != null && data.edition?.cnvInfo?.isCnvAvailable == false

    /**
     * When a header is shown, view positions are shifted down by one; for example, view position 3
     * maps to sections[2]. Returns null while loading.
     */
    fun dataItemAtViewPosition(viewPosition: Int): MobileEditionSection? {
        if (data.loading) return null
        val position = if (showCnvNavigation || showCnvNotAvailable) viewPosition - 1 else viewPosition
        return data.edition?.sections?.get(position)
    }

    /**
     * The two header ids sit at the bottom of the Int range, separate from section hashCodes. A
     * missing section yields 0.
     */
    override fun getItemId(position: Int): Long {
        if (showCnvNavigation && position == 0)
            return Int.MIN_VALUE.toLong()
        if (showCnvNotAvailable && position == 0)
            return Int.MIN_VALUE.toLong() + 1
        val section = dataItemAtViewPosition(position)
        return section?.hashCode()?.toLong() ?: 0
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val LOADING = 1
        const val CNV_NAV = 2
        const val NO_CNV_NAV = 3
        const val SECTION = 0
        const val CNV_NAV_DISABLED = 4
    }

    /**
     * The row fills the whole list, with the progress bar centred inside it.
     */
    fun createLoadingView(context: Context): LoadingViewHolder {
        val progressBar = ProgressBar(context)
        val layout = FrameLayout(context)
        val params = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        layout.layoutParams = params
        val frameParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        frameParams.gravity = Gravity.CENTER
        layout.addView(progressBar, frameParams)
        return LoadingViewHolder(lifecycleOwner, layout)
    }

    /**
     * cnvEnabled set to false hides the teaser; this is how CNV_NAV_DISABLED rows are built.
     */
    fun createHeaderView(parent: ViewGroup, cnvEnabled: Boolean = true): HeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ListItemEomHeaderBinding = ListItemEomHeaderBinding.inflate(layoutInflater, parent, false)
        binding.callbacks = callbacks
        binding.cnvTeaser.visibility = if(!cnvEnabled) View.GONE else View.VISIBLE
        return HeaderViewHolder(lifecycleOwner, viewModel, binding, binding.root)
    }

    fun createNoCnvHeaderView(parent: ViewGroup): NoCnvHeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ListItemEomNaHeaderBinding = ListItemEomNaHeaderBinding.inflate(layoutInflater, parent, false)
        binding.callbacks = callbacks
        return NoCnvHeaderViewHolder(lifecycleOwner, binding, binding.root)
    }

    fun createSectionView(parent: ViewGroup): SectionViewHolderData {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListItemMobileEditionSectionBinding.inflate(layoutInflater, parent, false)
        // The item count is 0 while the edition is null, so section rows only exist when an
        // edition is set.
        return SectionViewHolderData(lifecycleOwner, binding, binding.root, pool, data.edition!!.root, callbacks)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val context = parent.context
        return when (viewType) {
            LOADING -> createLoadingView(context)
            SECTION -> createSectionView(parent)
            CNV_NAV -> createHeaderView(parent)
            NO_CNV_NAV -> createNoCnvHeaderView(parent)
            CNV_NAV_DISABLED -> createHeaderView(parent, false)
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "get view for position: $position", null, TolbaakenLogLevel.Debug) }
        return when {
            data.loading -> LOADING
            // With the "cnv-enabled" toggle off, both header kinds fall back to the same header
            // view with the teaser hidden.
            showCnvNavigation && position == 0 -> if (isFeatureToggled("cnv-enabled")) CNV_NAV else CNV_NAV_DISABLED
            showCnvNotAvailable && position == 0 -> if (isFeatureToggled("cnv-enabled")) NO_CNV_NAV else CNV_NAV_DISABLED
            else -> SECTION
        }
    }

    /**
     * For example, 5 sections plus a header gives 6. While loading, both header flags are false,
     * so the result stays 1.
     */
    override fun getItemCount(): Int = when {
        data.loading -> 1
        data.edition != null -> data.edition?.sections?.size ?: 0
        else -> 0
    }.let { if (showCnvNavigation || showCnvNotAvailable) it + 1 else it }

    /**
     * The loading holder needs no binding.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        when (holder) {
            is SectionViewHolderData -> holder.bind(dataItemAtViewPosition(position)!!)
            is NoCnvHeaderViewHolder -> holder.bind(data.edition?.cnvInfo!!)
            is HeaderViewHolder -> holder.bind(data.edition?.cnvInfo!!)
            else -> {}
        }
    }

    /**
     * Counts the SECTION rows from 0 through lastChildPosition inclusive. For example, with a
     * header, position 3 gives 3 (rows 1 to 3). Returns -1 while loading or when there is no
     * edition.
     */
    fun getSectionNumberOfPosition(lastChildPosition: Int): Int {
        if (data.loading) return -1
        if (data.edition == null) return -1
        var count = 0
        for (position in 0..lastChildPosition)
        {
            if(getItemViewType(position) == SECTION) count++
            if(position == lastChildPosition) { return count }
        }
        return count
    }
}
