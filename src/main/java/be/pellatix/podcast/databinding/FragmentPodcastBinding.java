/*
 * Binds fragment_podcast by wiring its two buttons to click listeners taken from a
 * PodcastFragmentViewModel. The model arrives through setModel or setVariable with BR.model, which
 * stores it and schedules a rebind. executeBindings then sets both listeners again on every pass,
 * without checking whether they changed.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.R;
import be.pellatix.podcast.ui.activity.main.fragment.PodcastFragmentViewModel;

/** Binding of layout fragment_podcast (what the data-binding compiler would generate). */
public class FragmentPodcastBinding extends ViewDataBinding {
    public final Button podcastQueueButton;
    public final Button podcastSettingsButton;
    /**
     * Only read in executeBindings. Assigning it directly instead of through setModel leaves the
     * buttons on the old listeners until something else triggers a rebind.
     */
    public PodcastFragmentViewModel mModel;

    private boolean mDirty = true;

    public FragmentPodcastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.podcastQueueButton = root.findViewById(R.id.podcast_queue_button);
        this.podcastSettingsButton = root.findViewById(R.id.podcast_settings_button);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPodcastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_podcast, root, attachToRoot);
    }

    public PodcastFragmentViewModel getModel() {
        return mModel;
    }

    public void setModel(PodcastFragmentViewModel model) {
        this.mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            // A value for BR.model must be a PodcastFragmentViewModel or null; any other id
            // returns false, so the caller knows nothing was bound.
            setModel((PodcastFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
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
            mDirty = false;
        }
        PodcastFragmentViewModel model = mModel;
        // The settings button gets the model's podcast listener and the queue button gets its
        // menu-list listener. A null model passes null, which removes any listener set before.
        podcastSettingsButton.setOnClickListener(model != null ? model.getOnPodcastClickListener() : null);
        podcastQueueButton.setOnClickListener(model != null ? model.getOnMenuListClickListener() : null);
    }
}
