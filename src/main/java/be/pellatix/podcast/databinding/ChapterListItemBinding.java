/*
 * Abstract holder for a chapter row, keeping its model and the position and title text views that
 * a concrete binding fills.
 */
package be.pellatix.podcast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.ui.chapter.recyclerview.ChapterViewHolderViewModel;

public abstract class ChapterListItemBinding extends ViewDataBinding {

    public ChapterViewHolderViewModel mModel;
    public final TextView podcastPosition;
    public final TextView podcastTitle;

    /**
     * _localFieldCount is the number of observer slots the base class reserves.
     */
    public ChapterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView podcastPosition
        , TextView podcastTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.podcastPosition = podcastPosition;
        this.podcastTitle = podcastTitle;
    }
}
