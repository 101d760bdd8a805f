/*
 * Maps no layouts of its own and serves only to list other data binding mappers.
 * collectDependencies returns nine mapper instances from other packages. Every lookup method
 * answers null or 0 for any input.
 */
package nl.pellatix.edition.feature.feed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Starts empty with zero capacity, and no code in this class adds entries.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public List collectDependencies() {
        // A capacity of 9 fits the nine mappers added below, so the list never has to grow.
        ArrayList arrayList = new ArrayList(9);
        // Each call builds new mapper instances and a new list.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.common.ui.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.feature.component.tracking.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.feature.read.history.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.foundation.ui.components.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.foundation.viewdata.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.list.teaser.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.notifications.ui.DataBinderMapperImpl());
        arrayList.add(new nl.pellatix.edition.teaser.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Returns null for any layout id, because this mapper binds no layouts itself.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for multi-root views too, whatever the layout id.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // Answers 0 for every tag, including null.
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Holds no BR ids, so every id converts to null.
        return null;
    }
}
