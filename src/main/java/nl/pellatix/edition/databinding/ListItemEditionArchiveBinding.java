/*
 * Declares an edition archive list item: the offlineAvailable text view and three variables
 * (callback, current edition id, view data). The variables have abstract setters and plain
 * getters. The inflate overloads build the item from R.layout.list_item_edition_archive, attached
 * to the parent or not, as the caller asks.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.ui.editionarchive.EditionArchiveItemCallback;
import nl.pellatix.edition.viewmodel.eom.EditionArchiveItemViewData;

public abstract class ListItemEditionArchiveBinding extends ViewDataBinding {

    /**
     * Each of these three fields is null until something assigns it.
     */
    public EditionArchiveItemCallback mCallback;
    public String mCurrentEditionId;
    public EditionArchiveItemViewData mViewData;
    public final TextView offlineAvailable;

    /**
     * Keeps the single view it is given and hands the rest to ViewDataBinding.
     */
    public ListItemEditionArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView offlineAvailable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.offlineAvailable = offlineAvailable;
    }

    public static ListItemEditionArchiveBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Fills in the default binding component and keeps the caller's parent and attach choice.
        return ListItemEditionArchiveBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemEditionArchiveBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent, Object component) {
        return ViewDataBinding.<ListItemEditionArchiveBinding>inflateInternal(inflater, R.layout.list_item_edition_archive, parent, attachToParent, component);
    }

    public abstract void setCallback(
            EditionArchiveItemCallback callback);

    public abstract void setCurrentEditionId(
            String currentEditionId);

    public abstract void setViewData(
            EditionArchiveItemViewData viewData);

    /**
     * The getters return the fields as stored; they set no flags and request no rebind.
     */
    public EditionArchiveItemCallback getCallback() {
        return mCallback;
    }

    public String getCurrentEditionId() {
        return mCurrentEditionId;
    }

    public EditionArchiveItemViewData getViewData() {
        return mViewData;
    }
}
