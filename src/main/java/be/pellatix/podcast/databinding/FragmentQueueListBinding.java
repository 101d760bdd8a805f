/*
 * Binds fragment_queue_list, exposing the queue_list RecyclerView and holding a
 * QueueFragmentViewModel. setModel and setVariable with BR.model store the model and schedule a
 * rebind. executeBindings writes nothing from the model, so the list's adapter and contents are
 * not set here.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.R;
import be.pellatix.podcast.ui.activity.queue.fragment.QueueFragmentViewModel;

/** Binding of layout fragment_queue_list (what the data-binding compiler would generate). */
public class FragmentQueueListBinding extends ViewDataBinding {
    public final RecyclerView queueList;
    /**
     * Kept only for getModel; no view reads it during binding.
     */
    public QueueFragmentViewModel mModel;

    private boolean mDirty = true;

    public FragmentQueueListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.queueList = root.findViewById(R.id.queue_list);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentQueueListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_queue_list, root, attachToRoot);
    }

    public QueueFragmentViewModel getModel() {
        return mModel;
    }

    public void setModel(QueueFragmentViewModel model) {
        this.mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            // Any other id returns false; a value of the wrong type for BR.model fails the cast.
            setModel((QueueFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        // Queues executeBindings even though that pass changes no view, only mDirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any LiveData of the model that changed: everything is bound again
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag; nothing from mModel reaches queueList here.
            mDirty = false;
        }
    }
}
