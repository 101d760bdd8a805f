/*
 * Switches between the archive list and a progress bar according to the model's loading state.
 * setModel registers the model in local field slot 0, and its change events arrive through
 * onFieldChange and onChangeModel as dirty bits. executeBindings turns those bits into visibility
 * calls. The header view is exposed but receives no bound value.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public class FragmentEditionArchiveBindingImpl extends FragmentEditionArchiveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the header's view id to slot 3, so mapBindings stores that view, which has no binding
     * expression, at bindings[3].
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.eom_archive_header, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar mboundView2;

    public FragmentEditionArchiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are used: root 0, recycler 1, progress bar 2 and header 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentEditionArchiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The header is not tag-cleared here, because it was found by its id rather than by a
        // binding tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit 0x4, so the first pass sets both visibilities and
        // reads a null model as not loading.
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
        // Switches observation to the new model before storing it, so events from the old model
        // stop arriving here.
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
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel Model, int fieldId) {
        // Field id 0 marks the whole model with bit 0x1, and field id 29 marks bit 0x2,
        // model.loading in the mapping below. Returning true makes the base class schedule a
        // rebind; other ids are ignored.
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
        // The flags are taken and zeroed under the lock, so a change that arrives while views
        // update sets a new bit and another pass runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.viewmodel.ViewModelLiveData.LiveBindingModel model = mModel;
        boolean modelLoading = false;
        int mboundView2AndroidVisibilityVisible = 0;
        int recyclerAndroidVisibilityInvisible = 0;

        // Any of model, model.loading or the full rebind (mask 0x7) recomputes both visibility
        // values together.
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
                recyclerAndroidVisibilityInvisible = ((modelLoading) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read model.loading ? View.VISIBLE : View.GONE
                mboundView2AndroidVisibilityVisible = ((modelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: loading true hides the recycler as INVISIBLE and shows the progress bar;
        // loading false shows the recycler and sets the progress bar GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView2.setVisibility(mboundView2AndroidVisibilityVisible);
            this.recycler.setVisibility(recyclerAndroidVisibilityInvisible);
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
