/*
 * Binds the podcast player layout to a PodcastPlayerViewModel. The constructor finds the six views
 * and marks everything dirty; setModel or setVariable swaps the model and invalidates.
 * executeBindings then reads four LiveData values into the title, subtitle, loader and playlist
 * views. A single mDirty flag, guarded by the binding's monitor, stands for all pending work, so
 * any change rebinds every view. The media browser connection and the playlist click listener are
 * pushed only when the model instance changes, which mBoundModel tracks.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.R;
import be.pellatix.podcast.binding.DataBindingAdapters;
import be.pellatix.podcast.ui.mediacontrols.MediaControls;
import be.pellatix.podcast.ui.playlist.PlaylistView;
import be.pellatix.podcast.ui.podcast.PodcastPlayerViewModel;

/** Binding of layout podcast (what the data-binding compiler would generate). */
public class PodcastBinding extends ViewDataBinding {
    public final ImageView image;
    public final MediaControls mediaControls;
    public final PlaylistView playlist;
    public final ProgressBar podcastLoader;
    public final TextView podcastSubtitle;
    public final TextView podcastTitle;
    public PodcastPlayerViewModel mModel;

    private boolean mDirty = true;
    /**
     * The model whose connection and click listener were last handed to the views. It starts null,
     * so a first bind with a null model skips that block entirely.
     */
    private Object mBoundModel;

    public PodcastBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observed LiveData slots, matching ids 0 to 3 used by
        // updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 4);
        this.image = root.findViewById(R.id.image);
        this.mediaControls = root.findViewById(R.id.media_controls);
        this.playlist = root.findViewById(R.id.playlist);
        this.podcastLoader = root.findViewById(R.id.podcast_loader);
        this.podcastSubtitle = root.findViewById(R.id.podcast_subtitle);
        this.podcastTitle = root.findViewById(R.id.podcast_title);
        // Tags the root so DataBindingUtil can find this binding again from the view.
        setRootTag(root);
        invalidateAll();
    }

    public static PodcastBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast, root, attachToRoot);
    }

    public PodcastPlayerViewModel getModel() {
        return mModel;
    }

    public void setModel(PodcastPlayerViewModel model) {
        this.mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is known here; any other id returns false.
        if (BR.model == variableId) {
            setModel((PodcastPlayerViewModel) variable);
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
        // Returning true tells the base class that a rebind is needed, and it schedules one.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the model is read, so a change that arrives during this pass sets the
            // flag again and schedules another pass.
            mDirty = false;
        }
        PodcastPlayerViewModel model = mModel;
        LiveData<String> title = model != null ? model.getTitle() : null;
        LiveData<String> subTitle = model != null ? model.getSubTitle() : null;
        LiveData<Integer> loaderVisibility = model != null ? model.getLoaderVisibility() : null;
        LiveData<String> playlistId = model != null ? model.getPlaylistId() : null;
        // Each slot id must stay distinct; registering a slot with another LiveData, or with null
        // for a null model, drops the observer it held.
        updateLiveDataRegistration(0, title);
        updateLiveDataRegistration(1, subTitle);
        updateLiveDataRegistration(2, loaderVisibility);
        updateLiveDataRegistration(3, playlistId);
        TextViewBindingAdapter.setText(podcastTitle, title != null ? title.getValue() : null);
        TextViewBindingAdapter.setText(podcastSubtitle, subTitle != null ? subTitle.getValue() : null);
        // safeUnbox turns a missing value into 0, which is View.VISIBLE, so the loader shows until
        // the model gives another visibility.
        podcastLoader.setVisibility(safeUnbox(loaderVisibility != null ? loaderVisibility.getValue() : null));
        // the connection and the click listener are handed on once per model, as the model's own fields
        if (model != mBoundModel) {
            mBoundModel = model;
            DataBindingAdapters.setMediaBrowserConnection(mediaControls, model != null ? model.getMediaBrowserConnection() : null);
            DataBindingAdapters.setMediaBrowserConnection(playlist, model != null ? model.getMediaBrowserConnection() : null);
            DataBindingAdapters.setClickListener(playlist, model != null ? model.getOnPlaylistClickListener() : null);
        }
        // Unlike the connection, the program id is passed on every pass, even when it has not
        // changed.
        DataBindingAdapters.setProgramId(playlist, playlistId != null ? playlistId.getValue() : null);
    }
}
