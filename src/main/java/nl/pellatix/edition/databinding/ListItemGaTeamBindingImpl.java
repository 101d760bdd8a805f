/*
 * Draws one team row: the team's display name in a text view, its icon in an image, and a
 * check-state image. The check-state image's content description reads the selected or
 * not-selected string. When the row is disabled, all three views get an alpha of 0.3. Each setter
 * stores its value, sets one dirty bit and requests a rebind; executeBindings then takes the bits
 * and updates only the views tied to them. Nothing is observed, so changes inside a team object
 * show only after setTeam is called again.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public class ListItemGaTeamBindingImpl extends nl.pellatix.edition.databinding.ListItemGaTeamBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id-only views, every view is found by its binding index: 0 root, 1 team image, 2
        // check state and 3 the name text. These are the four slots requested below.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView3;

    public ListItemGaTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ListItemGaTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable variables, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.checkedState.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.teamImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in each of the 0x9, 0xa and 0xc masks, so a full invalidate redraws the
                // text, image, alpha and description in one pass.
                mDirtyFlags = 0x8L;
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
        if (57 == variableId) {
            setTeam((nl.pellatix.edition.domain.goalalert.GoalAlertTeam) variable);
        }
        else if (11 == variableId) {
            // The Boolean is unboxed for the primitive setter, so a null value throws a
            // NullPointerException; the same holds for selected below.
            setDisabled((java.lang.Boolean) variable);
        }
        else if (48 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeam(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertTeam Team) {
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setDisabled(boolean Disabled) {
        this.mDisabled = Disabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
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
            mDirtyFlags = 0;
        }
        java.lang.String teamDisplayName = null;
        java.lang.String teamIconUrl = null;
        nl.pellatix.edition.domain.goalalert.GoalAlertTeam team = mTeam;
        float alphaValue = 0f;
        boolean disabled = mDisabled;
        boolean disabledJavaLangObjectNull = false;
        java.lang.String buttonContentDescription = null;
        boolean selected = mSelected;
        android.content.res.Resources checkedStateResources = null;

        // 0x9 is team 0x1 plus invalidate 0x8. A null team leaves the name and icon URL null,
        // which clears the text and its content description and passes null to the image adapter.
        if ((dirtyFlags & 0x9L) != 0) {



                if (team != null) {
                    // read team.displayName
                    teamDisplayName = team.getDisplayName();
                    // read team.iconUrl
                    teamIconUrl = team.getIconUrl();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // read !disabled
                disabledJavaLangObjectNull = !disabled;
            if((dirtyFlags & 0xaL) != 0) {
                if(disabledJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // 0xa is disabled plus invalidate. Example: disabled true makes !disabled false and
            // gives alpha 0.3; disabled false gives full 1.0. The 0x40 or 0x80 bit set in the
            // local copy marks which branch was taken, as in the flag mapping.
            alphaValue = disabledJavaLangObjectNull ? 1.0f : 0.3f;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if(selected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            checkedStateResources = this.checkedState.getResources();
            // 0xc is selected plus invalidate. The strings are read through the check-state view's
            // resources. Example: selected true gives the selectedState string as the image's
            // content description, and false gives the nonSelectedState string.
            buttonContentDescription = selected ? checkedStateResources.getString(R.string.GoalAlert_teamManager_selectedState) : checkedStateResources.getString(R.string.GoalAlert_teamManager_nonSelectedState);
        }
        // The SDK checks gate each call on the API level that introduced it: setAlpha needs 11,
        // setContentDescription needs 4.
        if ((dirtyFlags & 0xaL) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {

            this.checkedState.setAlpha(alphaValue);
            this.mboundView3.setAlpha(alphaValue);
            this.teamImage.setAlpha(alphaValue);
        }
        if ((dirtyFlags & 0xcL) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {

            this.checkedState.setContentDescription(buttonContentDescription);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                // The display name serves both as the text view's content description and as its
                // text. The icon URL, possibly null, goes to setTeamImage36 for the team image.
                this.mboundView3.setContentDescription(teamDisplayName);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, teamDisplayName);
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setTeamImage36(this.teamImage, teamIconUrl);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): team
        flag 1 (0x2L): disabled
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
        flag 4 (0x10L): selected ? @string/GoalAlert_teamManager_selectedState : @string/GoalAlert_teamManager_nonSelectedState
        flag 5 (0x20L): selected ? @string/GoalAlert_teamManager_selectedState : @string/GoalAlert_teamManager_nonSelectedState
        flag 6 (0x40L): disabled ? 0.3f : 1.0f
        flag 7 (0x80L): disabled ? 0.3f : 1.0f
    flag mapping end*/
}
