/*
 * Shows the team selection rules text from a GoalAlertSettings in the footer's single text view,
 * which is also the layout root. setSettings stores the value and sets 0x1, and invalidateAll sets
 * 0x2. executeBindings reacts to either bit by reading getTeamSelectionConstraintsText and setting
 * it on the view, using null when settings is null.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemGaSettingsFooterBindingImpl extends ListItemGaSettingsFooterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView mboundView0;

    public ListItemGaSettingsFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot only: the root text view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ListItemGaSettingsFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, because settings is held as a plain reference; changes inside it
        // show only after setSettings is called again or the binding is invalidated.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the id that setSettings reports through notifyPropertyChanged; any other id
        // returns false.
        if (51 == variableId) {
            setSettings((nl.pellatix.edition.domain.goalalert.GoalAlertSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettings(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertSettings Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps any bits that setSettings sets at the same time for
            // the next pass.
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.domain.goalalert.GoalAlertSettings settings = mSettings;
        java.lang.String settingsLTeamSelectionConstraintsText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (settings != null) {
                    // read settings.teamSelectionConstraintsText
                    settingsLTeamSelectionConstraintsText = settings.getTeamSelectionConstraintsText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both the settings bit and the invalidation bit lead here, so even the first pass
            // without settings sets the text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, settingsLTeamSelectionConstraintsText);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settings
        flag 1 (0x2L): null
    flag mapping end*/
}
