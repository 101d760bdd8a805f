/*
 * Binds activity_podcast_base, which declares no variables. The constructor fetches the three
 * child views once, and every rebind only clears the dirty flag, so the binding serves as typed
 * access to activity_content, background and background_image.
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

/** Binding of layout activity_podcast_base (what the data-binding compiler would generate). */
public class ActivityPodcastBaseBinding extends ViewDataBinding {
    public final FrameLayout activityContent;
    public final FrameLayout background;
    public final ImageView backgroundImage;

    /**
     * Read and written only inside synchronized blocks on this binding.
     */
    private boolean mDirty = true;

    public ActivityPodcastBaseBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 as the count of observable local fields, since the layout binds no expressions.
        super(bindingComponent, root, 0);
        this.activityContent = root.findViewById(R.id.activity_content);
        this.background = root.findViewById(R.id.background);
        this.backgroundImage = root.findViewById(R.id.background_image);
        // Tags the root so DataBindingUtil can find this binding from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    public static ActivityPodcastBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_podcast_base, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because the layout declares none.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        // Schedules executeBindings, which clears mDirty again.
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
            // Only clears the flag; with no variables there is nothing to write to the views.
            mDirty = false;
        }
    }
}
