/*
 * Keeps the audio control views in step with a MediaControlsviewModel. Each of the model's five
 * LiveData values (duration, playback speed, play/pause icon, markers and position) owns one dirty
 * bit and one observer slot. Setting the model, a full invalidation or a LiveData change sets bits
 * and requests a rebind. executeBindings takes and clears the bits, then re-reads only the groups
 * whose mask matches. It re-registers those LiveData and pushes their values into the text views,
 * image buttons and the MarkerSeekbar. Click listeners and the backlight icon are plain getters,
 * so they refresh only when the model is set or everything is invalidated.
 */
package be.pellatix.podcast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import be.pellatix.podcast.BR;
import be.pellatix.podcast.binding.DataBindingAdapters;
import be.pellatix.podcast.ui.mediacontrols.MediaControlsviewModel;
import be.pellatix.podcast.ui.view.MarkerSeekbar;

import java.util.List;

public class AudioControlsBindingImpl extends AudioControlsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout mboundView0;
    public final TextView mboundView5;
    /**
     * Bit map: 0x1 duration, 0x2 playback speed, 0x4 playback icon, 0x8 markers, 0x10 position,
     * 0x20 model replaced, 0x40 full rebind. It starts with every bit set, but the constructor
     * narrows it to 0x40 through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public AudioControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 10 bound views, indexed 0 to 9, into the array that
        // the next constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public AudioControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observer slots, one per LiveData of the model, matching cases 0
        // to 4 in onFieldChange. Array positions decide which view lands in which field; for
        // example, index 1 is the seek bar and index 5 is the speed text.
        super(bindingComponent, root, 5
                , (ImageButton) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[7]
                , (MarkerSeekbar) bindings[1]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[4]
        );
        this.backlightImageButton.setTag(null);
        this.currentPositionTextView.setTag(null);
        this.durationTextView.setTag(null);
        this.forwardImageButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playPauseImageButton.setTag(null);
        this.progressSeeker.setTag(null);
        this.reverseImageButton.setTag(null);
        this.speedImageButton.setTag(null);
        // Stores this binding on the root view; the invalidateAll after it schedules the first
        // complete pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x40 alone is enough: every mask in
            // executeBindings includes it, so all groups rerun.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a LiveData change that has not
            // been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.model is accepted; any other id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((MediaControlsviewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(MediaControlsviewModel Model) {
        // The model itself is not registered for change notifications; only its LiveData are
        // observed, and executeBindings wires them up. Bit 0x20 makes every group rerun, so each
        // slot is switched to the new model's LiveData.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration. An unknown index
        // returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0:
                return onChangeModelDuration((LiveData<String>) object, fieldId);
            case 1:
                return onChangeModelPlaybackSpeed((LiveData<String>) object, fieldId);
            case 2:
                return onChangeModelPlaybackIcon((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeModelMarkers((LiveData<List<MarkerSeekbar.Marker>>) object, fieldId);
            case 4:
                return onChangeModelPosition((LiveData<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModelDuration(LiveData<String> ModelDuration, int fieldId) {
        // A LiveData change arrives with fieldId BR._all. Only then is bit 0x1 set and true
        // returned, which makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelPlaybackSpeed(LiveData<String> ModelPlaybackSpeed, int fieldId) {
        // Same rule as for duration, using bit 0x2 for the speed text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelPlaybackIcon(LiveData<Integer> ModelPlaybackIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelMarkers(LiveData<List<MarkerSeekbar.Marker>> ModelMarkers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelPosition(LiveData<String> ModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views are being updated therefore sets fresh bits for another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its null or 0 default unless its group below runs. A skipped group's
        // values are never written, because the write blocks use the same masks.
        LiveData<String> modelDuration = null;
        LiveData<String> modelPlaybackSpeed = null;
        String modelPlaybackSpeedGetValue = null;
        View.OnClickListener modelOnPlayPauseClickListener = null;
        View.OnClickListener modelOnBacklightClickListener = null;
        LiveData<List<MarkerSeekbar.Marker>> modelMarkers = null;
        List<MarkerSeekbar.Marker> modelMarkersGetValue = null;
        LiveData<Integer> modelPlaybackIcon = null;
        int modelBacklightIcon = 0;
        String modelDurationGetValue = null;
        View.OnClickListener modelOnReverseClickListener = null;
        MediaControlsviewModel model = mModel;
        View.OnClickListener modelOnSpeedClickListener = null;
        String modelPositionGetValue = null;
        View.OnClickListener modelOnForwardClickListener = null;
        LiveData<String> modelPosition = null;
        int modelPlaybackIconGetValueInt0 = 0;

        // 0x7f is the union of all seven bits, so an empty snapshot skips every read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means a full rebind, a new model or a duration change. Example: duration emits
            // and dirtyFlags becomes 0x1. 0x1 & 0x61 is nonzero, so this read and the duration
            // text update run, while 0x1 & 0x62 is zero, so the speed text is left alone.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model::duration
                        modelDuration = model.getDuration();
                    }
                    // Points observer slot 0 at the current duration LiveData, so that its later
                    // emissions set bit 0x1.
                    updateLiveDataRegistration(0, modelDuration);


                    if (modelDuration != null) {
                        // read model::duration.getValue()
                        modelDurationGetValue = modelDuration.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model::playbackSpeed
                        modelPlaybackSpeed = model.getPlaybackSpeed();
                    }
                    updateLiveDataRegistration(1, modelPlaybackSpeed);


                    if (modelPlaybackSpeed != null) {
                        // read model::playbackSpeed.getValue()
                        modelPlaybackSpeedGetValue = modelPlaybackSpeed.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model::playbackIcon
                        modelPlaybackIcon = model.getPlaybackIcon();
                    }
                    updateLiveDataRegistration(2, modelPlaybackIcon);


                    // read model::playbackIcon.getValue(), 0 when absent
                    modelPlaybackIconGetValueInt0 = ViewDataBinding.safeUnbox(modelPlaybackIcon != null ? modelPlaybackIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model::markers
                        modelMarkers = model.getMarkers();
                    }
                    updateLiveDataRegistration(3, modelMarkers);


                    if (modelMarkers != null) {
                        // read model::markers.getValue()
                        modelMarkersGetValue = modelMarkers.getValue();
                    }
            }
            // 0x60 contains no LiveData bit. Listeners and the backlight icon are read once per
            // new model or full rebind and do not follow later changes inside the model.
            if ((dirtyFlags & 0x60L) != 0) {

                    // With a null model, every listener stays null, which removes the buttons'
                    // click handlers, and the backlight icon stays 0.
                    if (model != null) {
                        // read model::onBacklightClickListener
                        modelOnBacklightClickListener = model.getOnBacklightClickListener();
                        // read model::onPlayPauseClickListener
                        modelOnPlayPauseClickListener = model.getOnPlayPauseClickListener();
                        // read model::onSpeedClickListener
                        modelOnSpeedClickListener = model.getOnSpeedClickListener();
                        // read model::onReverseClickListener
                        modelOnReverseClickListener = model.getOnReverseClickListener();
                        // read model::onForwardClickListener
                        modelOnForwardClickListener = model.getOnForwardClickListener();
                    // read model.backlightIcon
                    modelBacklightIcon = model.getBacklightIcon();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (model != null) {
                    // read model.position
                    modelPosition = model.getPosition();
                }
                updateLiveDataRegistration(4, modelPosition);



                if (modelPosition != null) {
                    // read model.position.getValue()
                    modelPositionGetValue = modelPosition.getValue();
                }
            }
        }
        // Each write block reuses the mask of the read block that filled its values, so a view is
        // touched only when its source was re-read.
        if ((dirtyFlags & 0x60L) != 0) {

            this.backlightImageButton.setOnClickListener(modelOnBacklightClickListener);
            DataBindingAdapters.setImageResource(this.backlightImageButton, modelBacklightIcon);
            this.forwardImageButton.setOnClickListener(modelOnForwardClickListener);
            this.playPauseImageButton.setOnClickListener(modelOnPlayPauseClickListener);
            this.reverseImageButton.setOnClickListener(modelOnReverseClickListener);
            this.speedImageButton.setOnClickListener(modelOnSpeedClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.currentPositionTextView, modelPositionGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.durationTextView, modelDurationGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // mboundView5, the view at index 5, shows the playback speed string.
            TextViewBindingAdapter.setText(this.mboundView5, modelPlaybackSpeedGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            DataBindingAdapters.setImageResource(this.playPauseImageButton, modelPlaybackIconGetValueInt0);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The marker list is null when there is no model or no value yet, and it is passed on
            // as it is.
            DataBindingAdapters.setMarkers(this.progressSeeker, modelMarkersGetValue);
        }
    }
}
