/*
 * Shows either the page container or a progress bar, depending on whether the model is loading.
 * setModel registers this binding as an observer of the model in local field slot 0. A change the
 * model reports then comes back through onFieldChange and onChangeModel, sets a dirty bit and
 * leads to executeBindings. executeBindings reads model.getLoading() once and sets both views'
 * visibility from that one value.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCnvRootBindingImpl extends FragmentCnvRootBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCnvRootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views: the root at 0, the progress bar at 1 and the container
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentCnvRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, and slot 0 is the one setModel registers the
        // model in.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.cnvPageFragmentContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarCnvRootFragmentLoader.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x4, the full-rebind bit, so the first pass sets both visibilities
        // even when no model is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel Model) {
        // Moves the listener from the previous model to this one; passing null drops the old
        // registration and leaves nothing observed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel Model, int fieldId) {
        // Field id 0 re-marks the whole model with bit 0x1, and field id 29 sets bit 0x2, which
        // the mapping below lists as model.loading. Returning true makes the base class schedule a
        // rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel model = mModel;
        boolean modelLoading = false;
        int cnvPageFragmentContainerAndroidVisibilityInvisibleProgressBarCnvRootFragmentLoaderAndroidVisibilityVisible = 0;
        int progressBarCnvRootFragmentLoaderAndroidVisibilityInvisible = 0;

        // Mask 0x7 covers model, model.loading and the full-rebind bit, so any of them recomputes
        // both values; a null model reads as not loading.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read model.loading
                    modelLoading = (model != null) ? model.getLoading() : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(modelLoading) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read model.loading ? View.INVISIBLE : View.VISIBLE
                cnvPageFragmentContainerAndroidVisibilityInvisibleProgressBarCnvRootFragmentLoaderAndroidVisibilityVisible = ((modelLoading) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read model.loading ? View.VISIBLE : View.GONE
                progressBarCnvRootFragmentLoaderAndroidVisibilityInvisible = ((modelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: loading true makes the container INVISIBLE and the progress bar VISIBLE.
            // Loading false makes the container VISIBLE and the bar GONE, so the bar takes no
            // space, while the container keeps its place during loading.
            this.cnvPageFragmentContainer.setVisibility(cnvPageFragmentContainerAndroidVisibilityInvisibleProgressBarCnvRootFragmentLoaderAndroidVisibilityVisible);
            this.progressBarCnvRootFragmentLoader.setVisibility(progressBarCnvRootFragmentLoaderAndroidVisibilityInvisible);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.loading
        flag 2 (0x4L): null
    flag mapping end*/
}
