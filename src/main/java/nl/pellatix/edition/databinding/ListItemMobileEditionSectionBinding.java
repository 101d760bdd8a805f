/*
 * Declares the shared shape of a mobile edition section row: a title text view, a teaser
 * RecyclerView and the section variable, whose setter a subclass supplies. The inflate methods
 * build it from list_item_mobile_edition_section, and the three-argument form uses the default
 * binding component.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.eom.MobileEditionSection;

public abstract class ListItemMobileEditionSectionBinding extends ViewDataBinding {

    @NonNull
    public final TextView sectionTitle;
    @NonNull
    public final RecyclerView teaserRecycler;

    /**
     * Holds the section last passed to setSection; getSection returns it, and it is null before
     * any call or after a null is set.
     */
    public MobileEditionSection mSection;

    public ListItemMobileEditionSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView sectionTitle, RecyclerView teaserRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionTitle = sectionTitle;
        this.teaserRecycler = teaserRecycler;
    }

    public abstract void setSection(MobileEditionSection section);

    @NonNull
    public static ListItemMobileEditionSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemMobileEditionSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated row is added to root; the result is typed to this
        // abstract class.
        return ViewDataBinding
                .<ListItemMobileEditionSectionBinding>inflateInternal(inflater, R.layout.list_item_mobile_edition_section, root, attachToRoot, bindingComponent);
    }

    @Nullable
    public MobileEditionSection getSection() {
        return mSection;
    }
}
