/*
 * Binds one selected team to a list row: setTeam stores the team and marks it dirty, and
 * executeBindings later copies the team's short name into the text view and passes its icon URL to
 * GoalAlertBindingAdapter.setTeamImage for the team image. mDirtyFlags tracks pending work, with
 * 0x1 meaning the team changed and 0x2 meaning a full invalidation, and both lead to the same view
 * updates. Setters only record the change and request a rebind, so the views change only when the
 * base class runs executeBindings.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemGaSelectedTeamBindingImpl extends ListItemGaSelectedTeamBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;

    public ListItemGaSelectedTeamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated layout into a three-slot array: slot 0 is the root ConstraintLayout,
        // slot 1 the team image passed to the superclass and slot 2 the name text view. No
        // included layouts or id-mapped views are used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListItemGaSelectedTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.teamImage.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidation bit, so the first executeBindings fills every view even
        // before a team is set; in that case the text and the image both receive null.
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
        // Accepts only variable id 57, the same id that setTeam reports through
        // notifyPropertyChanged; any other id returns false and leaves the binding unchanged.
        if (57 == variableId) {
            setTeam((nl.pellatix.edition.domain.goalalert.GoalAlertTeam) variable);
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
        java.lang.String teamShortname = null;
        java.lang.String teamIconUrl = null;
        nl.pellatix.edition.domain.goalalert.GoalAlertTeam team = mTeam;

        if ((dirtyFlags & 0x3L) != 0) {



                if (team != null) {
                    // read team.shortName
                    teamShortname = team.getShortName();
                    // read team.iconUrl
                    teamIconUrl = team.getIconUrl();
                }
        }
        // Same mask as above: a new team or a full invalidation both push the values, which are
        // null when no team is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, teamShortname);
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setTeamImage(this.teamImage, teamIconUrl);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): team
        flag 1 (0x2L): null
    flag mapping end*/
}
