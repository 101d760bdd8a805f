/*
 * Holds the five views of the mini-player layout, which the constructor finds by id; there are no
 * variables to bind. The dirty flag follows the same pattern as the other bindings.
 * executeBindings only clears it, so invalidation and rebind requests never touch the views.
 */
package be.pellatix.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.R;
import be.pellatix.podcast.ui.view.Equalizer;

/** Binding of layout view_podcast_mini_player (what the data-binding compiler would generate). */
public class ViewPodcastMiniPlayerBinding extends ViewDataBinding {
    public final ImageView background;
    public final Equalizer equalizer;
    public final FrameLayout loadingContainer;
    public final FrameLayout miniplayer;
    public final ImageView thumb;

    private boolean mDirty = true;

    public ViewPodcastMiniPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed LiveData slots, since this layout binds no data.
        super(bindingComponent, root, 0);
        this.background = root.findViewById(R.id.background);
        this.equalizer = root.findViewById(R.id.equalizer);
        this.loadingContainer = root.findViewById(R.id.loading_container);
        this.miniplayer = root.findViewById(R.id.miniplayer);
        this.thumb = root.findViewById(R.id.thumb);
        setRootTag(root);
        invalidateAll();
    }

    public static ViewPodcastMiniPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_podcast_mini_player, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is rejected.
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
        // No LiveData is ever registered here, but a call would still mark the binding dirty and
        // ask for a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views; clearing the flag is what makes
            // hasPendingBindings report false after a pass.
            mDirty = false;
        }
    }
}
