/*
 * Binds one playlist row to a PlaylistViewHolderViewModel: title and subtitle text, artwork, the
 * playback control's icon, visibility and click listener, and a click listener on the whole row.
 * The model comes in through setModel or setVariable with BR.model, which schedules a rebind.
 * executeBindings then rewrites every one of these views from the model on each pass, with no
 * per-field change tracking.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.R;
import be.pellatix.podcast.binding.DataBindingAdapters;
import be.pellatix.podcast.ui.playlist.recyclerview.PlaylistViewHolderViewModel;

/** Binding of layout playlist_item (what the data-binding compiler would generate). */
public class PlaylistItemBinding extends ViewDataBinding {
    public final ImageView playlistItemArtwork;
    public final ImageButton playlistItemControl;
    public final TextView playlistItemSubtitle;
    public final TextView playlistItemTitle;
    /**
     * Each setModel call rewrites the whole row on the next pass, whether or not the new model
     * differs.
     */
    public PlaylistViewHolderViewModel mModel;

    private boolean mDirty = true;

    public PlaylistItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.playlistItemArtwork = root.findViewById(R.id.playlist_item_artwork);
        this.playlistItemControl = root.findViewById(R.id.playlist_item_control);
        this.playlistItemSubtitle = root.findViewById(R.id.playlist_item_subtitle);
        this.playlistItemTitle = root.findViewById(R.id.playlist_item_title);
        setRootTag(root);
        invalidateAll();
    }

    public static PlaylistItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.playlist_item, root, attachToRoot);
    }

    public PlaylistViewHolderViewModel getModel() {
        return mModel;
    }

    public void setModel(PlaylistViewHolderViewModel model) {
        this.mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((PlaylistViewHolderViewModel) variable);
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
        // Read once, so every view in this pass comes from the same model even if setModel runs in
        // the meantime.
        PlaylistViewHolderViewModel model = mModel;
        // With a null model both texts are set to null, which a TextView shows as empty.
        TextViewBindingAdapter.setText(playlistItemTitle, model != null ? model.getTitle() : null);
        TextViewBindingAdapter.setText(playlistItemSubtitle, model != null ? model.getSubTitle() : null);
        // The artwork URL and the fixed 4f go to the shared adapter; a null model passes a null
        // URL.
        DataBindingAdapters.loadImage(playlistItemArtwork, model != null ? model.getArtworkUrl() : null, 4f);
        // 0 is the null resource id, used for the icon when there is no model.
        DataBindingAdapters.setImageResource(playlistItemControl, model != null ? model.getPlaybackRes() : 0);
        // Without a model the control is hidden with GONE, so it takes no space in the row.
        playlistItemControl.setVisibility(model != null ? model.getControlsVibility() : View.GONE);
        playlistItemControl.setOnClickListener(model != null ? model.getOnControlClickListener() : null);
        // Clicks on the rest of the row reach the item listener, while clicks on the control go to
        // the control's own listener.
        getRoot().setOnClickListener(model != null ? model.getOnItemClickListener() : null);
    }
}
