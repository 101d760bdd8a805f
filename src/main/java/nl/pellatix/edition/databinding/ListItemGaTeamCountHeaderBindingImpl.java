/*
 * Binds a header that is a single text view showing how many more teams can be picked: the
 * league's maximum minus the selected count. Both setters store a value, set a dirty bit and
 * request a rebind. executeBindings then computes the remainder and hands it to bindTeamCount
 * together with the text view.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemGaTeamCountHeaderBindingImpl extends nl.pellatix.edition.databinding.ListItemGaTeamCountHeaderBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views, so the root text view is the only binding slot, index 0. No
        // variable is observed, so onFieldChange always returns false.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView0;

    public ListItemGaTeamCountHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ListItemGaTeamCountHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // 0x4 is the invalidate bit and lies in the 0x7 mask, so the first pass always
                // writes the count.
                mDirtyFlags = 0x4L;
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
        if (50 == variableId) {
            // The Integer is unboxed for the primitive setter, so a null value throws a
            // NullPointerException.
            setSelectedTeamCount((java.lang.Integer) variable);
        }
        else if (26 == variableId) {
            setLeague((nl.pellatix.edition.domain.goalalert.GoalAlertLeague) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectedTeamCount(int SelectedTeamCount) {
        this.mSelectedTeamCount = SelectedTeamCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setLeague(@Nullable nl.pellatix.edition.domain.goalalert.GoalAlertLeague League) {
        this.mLeague = League;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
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
        int selectedTeamCount = mSelectedTeamCount;
        nl.pellatix.edition.domain.goalalert.GoalAlertLeague league = mLeague;
        int leagueMaxTeams = 0;
        int remainingTeams = 0;

        // 0x7 covers count, league and invalidate, so any change recomputes the remainder.
        // Example: maxTeams 5 with 2 selected gives 3. A null league counts as maxTeams 0, and the
        // result is not clamped, so 3 selected with no league passes -3.
        if ((dirtyFlags & 0x7L) != 0) {



                if (league != null) {
                    // read league.maxTeams
                    leagueMaxTeams = league.getMaxTeams();
                }


                // read league.maxTeams - selectedTeamCount
                remainingTeams = leagueMaxTeams - selectedTeamCount;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.bindTeamCount(this.mboundView0, remainingTeams);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedTeamCount
        flag 1 (0x2L): league
        flag 2 (0x4L): null
    flag mapping end*/
}
