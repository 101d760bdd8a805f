/*
 * Binds a CliplistViewHolderViewModel to a clip list row: title and subtitle text, artwork loaded
 * from a URL, and a click listener on the whole row. The model is observed in slot 0. Setting it,
 * or a model-wide change, sets bit 0x1, and invalidateAll sets 0x2. Any set bit makes
 * executeBindings re-read all four values and rewrite every view.
 */
package be.pellatix.podcast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.binding.DataBindingAdapters;
import be.pellatix.podcast.ui.clip.list.recyclerview.CliplistViewHolderViewModel;

public class CliplistItemBindingImpl extends CliplistItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout mboundView0;
    public final TextView mboundView3;
    public long mDirtyFlags = -1L;

    public CliplistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four bound views: index 0 is the root, 1 the artwork, 2 the title and 3 the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CliplistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.podcastArtwork.setTag(null);
        this.podcastTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Although mDirtyFlags starts at -1, this assignment leaves only the full-rebind bit;
            // 0x3 in executeBindings still catches it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((CliplistViewHolderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CliplistViewHolderViewModel Model) {
        // Registration happens before storing, so a replaced model stops driving this row and the
        // new one starts.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((CliplistViewHolderViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModel(CliplistViewHolderViewModel Model, int fieldId) {
        // Only a notification covering all properties (BR._all) marks the row dirty;
        // single-property changes return false and are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so changes arriving during the
            // update set bits for another pass.
            mDirtyFlags = 0;
        }
        String modelTitle = null;
        View.OnClickListener modelOnItemClickListener = null;
        String modelArtworkUrl = null;
        String modelSubTitle = null;
        CliplistViewHolderViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model, the listener stays null, which removes row clicks; the texts
                // are cleared, and loadImage receives a null URL.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.onItemClickListener
                    modelOnItemClickListener = model.getOnItemClickListener();
                    // read model.artworkUrl
                    modelArtworkUrl = model.getArtworkUrl();
                    // read model.subTitle
                    modelSubTitle = model.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener goes on the root layout, so a tap anywhere on the row reaches the
            // model's handler.
            this.mboundView0.setOnClickListener(modelOnItemClickListener);
            TextViewBindingAdapter.setText(this.mboundView3, modelSubTitle);
            // loadImage receives the artwork view, the URL and a fixed 4f value.
            DataBindingAdapters.loadImage(this.podcastArtwork, modelArtworkUrl, 4f);
            TextViewBindingAdapter.setText(this.podcastTitle, modelTitle);
        }
    }
}
