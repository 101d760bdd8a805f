/*
 * Binds dialog_podcast by passing the PodcastDialogViewModel's media-browser connection to
 * podcastPlayerView through DataBindingAdapters. setModel, or setVariable with BR.model, stores
 * the model and schedules a rebind. executeBindings then compares the model with the one last
 * handed on and calls the adapter only when the object differs, so rebinds caused by other changes
 * leave the player's connection alone.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.R;
import be.pellatix.podcast.binding.DataBindingAdapters;
import be.pellatix.podcast.ui.dialog.PodcastDialogViewModel;
import be.pellatix.podcast.ui.podcast.PodcastPlayerView;

/** Binding of layout dialog_podcast (what the data-binding compiler would generate), the podcast dialog's content. */
public class DialogPodcastBinding extends ViewDataBinding {
    public final PodcastPlayerView podcastPlayerView;
    public PodcastDialogViewModel mModel;

    private boolean mDirty = true;
    /**
     * The model whose connection was last handed to the player. It starts null, so a first rebind
     * with no model sets nothing.
     */
    private Object mBoundModel;

    public DialogPodcastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.podcastPlayerView = root.findViewById(R.id.podcast_player_view);
        setRootTag(root);
        invalidateAll();
    }

    public static DialogPodcastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_podcast, root, attachToRoot);
    }

    public PodcastDialogViewModel getModel() {
        return mModel;
    }

    public void setModel(PodcastDialogViewModel model) {
        this.mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            // BR.model (36) is the only variable; its value must be a PodcastDialogViewModel or
            // null.
            setModel((PodcastDialogViewModel) variable);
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
            // Cleared before mModel is read, so a setModel that arrives during this pass marks the
            // binding dirty again and is bound on the next pass.
            mDirty = false;
        }
        PodcastDialogViewModel model = mModel;
        // the connection is handed on once per model, as the model's own field
        if (model != mBoundModel) {
            mBoundModel = model;
            DataBindingAdapters.setMediaBrowserConnection(podcastPlayerView, model != null ? model.getMediaBrowserConnection() : null);
        }
    }
}
