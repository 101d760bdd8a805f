/*
 * Binds a ChapterViewHolderViewModel to a chapter row. Setting the model registers it in observer
 * slot 0 and sets bit 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings
 * reads the position and title strings and writes them to the two text views, so both always
 * refresh together.
 */
package be.pellatix.podcast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.ui.chapter.recyclerview.ChapterViewHolderViewModel;

public class ChapterListItemBindingImpl extends ChapterListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public ChapterListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The row has three bound views: index 0 is the root layout, 1 the title and 2 the
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ChapterListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, for the model itself. Note the order: bindings[2] becomes
        // podcastPosition and bindings[1] becomes podcastTitle.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.podcastPosition.setTag(null);
        this.podcastTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            setModel((ChapterViewHolderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(ChapterViewHolderViewModel Model) {
        // Registers the new model in slot 0 before storing it, so its change notifications reach
        // onChangeModel; this replaces whatever was registered in that slot before.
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
                return onChangeModel((ChapterViewHolderViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModel(ChapterViewHolderViewModel Model, int fieldId) {
        // Only a notification for all properties (BR._all) marks the row dirty. A change reported
        // for a single property returns false and leaves the text as it is.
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
        // The flags are cleared under the lock, so a change during the update is kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelPosition = null;
        String modelTitle = null;
        ChapterViewHolderViewModel model = mModel;

        // 0x3 covers both bits, so a new model, a full invalidation or a model-wide change all
        // redo both reads. With a null model, both strings stay null and the text views are
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.position
                    modelPosition = model.getPosition();
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.podcastPosition, modelPosition);
            TextViewBindingAdapter.setText(this.podcastTitle, modelTitle);
        }
    }
}
