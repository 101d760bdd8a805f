/*
 * Holds a chapter row's title and position, both as text, in bindable properties for data binding.
 */
package be.pellatix.podcast.ui.chapter.recyclerview

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class ChapterViewHolderViewModel : BaseObservable() {

    @Bindable
    var title: String? = null

    @Bindable
    var position: String? = null
}
