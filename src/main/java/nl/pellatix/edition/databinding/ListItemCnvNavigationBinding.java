/*
 * Declares a page thumbnail list item: its image and selection views, a callback and a page
 * number. Its inflate helpers attach to the given parent or not, as asked. Subclasses implement
 * both setters.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.ui.cnv.CnvNavigationItemCallback;

public abstract class ListItemCnvNavigationBinding extends ViewDataBinding {

    public CnvNavigationItemCallback mCallback;
    /**
     * Defaults to 0 until setPageNumber assigns it.
     */
    public int mPageNumber;
    public final ImageView imageViewListItemCnvNavigationImage;
    public final View viewSelected;

    public ListItemCnvNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageViewListItemCnvNavigationImage, View viewSelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewListItemCnvNavigationImage = imageViewListItemCnvNavigationImage;
        this.viewSelected = viewSelected;
    }

    public static ListItemCnvNavigationBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Fills in the default binding component and keeps the caller's parent and attach choice.
        return ListItemCnvNavigationBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemCnvNavigationBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent, Object component) {
        // Builds the binding from R.layout.list_item_cnv_navigation.
        return ViewDataBinding.<ListItemCnvNavigationBinding>inflateInternal(inflater, R.layout.list_item_cnv_navigation, parent, attachToParent, component);
    }

    public abstract void setCallback(
            CnvNavigationItemCallback callback);

    public abstract void setPageNumber(
            int pageNumber);

}
