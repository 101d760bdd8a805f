/*
 * Abstract binding for the archive bottom-sheet fragment layout that holds a FrameLayout container
 * and a Toolbar, with inflate methods that take a parent and an attach flag as fragment views
 * usually need.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public abstract class FragmentBottomsheetEomArchiveBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fragmentEditionArchive;
    @NonNull
    public final Toolbar toolbarEditionArchiveFragmentToolbar;

    public FragmentBottomsheetEomArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentEditionArchive
        , Toolbar toolbarEditionArchiveFragmentToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentEditionArchive = fragmentEditionArchive;
        this.toolbarEditionArchiveFragmentToolbar = toolbarEditionArchiveFragmentToolbar;
    }
    //not instantiable
    @NonNull
    public static FragmentBottomsheetEomArchiveBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBottomsheetEomArchiveBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // Inflates fragment_bottomsheet_eom_archive with the given parent; if attachToRoot is true
        // the new view is added to root, otherwise root only supplies layout parameters.
        return (FragmentBottomsheetEomArchiveBinding) inflateInternal(inflater, R.layout.fragment_bottomsheet_eom_archive, root, attachToRoot, bindingComponent);
    }

}
