/*
 * Drives one league row in the goal alert settings list from three inputs: an observable toggle
 * model, a league and a callbacks object. Setters and the model's change notifications only set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits
 * and updates only the views whose inputs changed, deriving texts and visibilities from whether
 * the league has selected teams. A single click listener on the content frame forwards taps to the
 * callbacks with the current league, which is read at click time rather than at bind time.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemGaSettingsDivisionBindingImpl extends ListItemGaSettingsDivisionBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have no binding expressions, so they are found by id and placed in slots
        // 7 and 8 of the nine-slot bindings array; slots 0 to 6 hold the views found through their
        // binding tags.
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.ga_content_wrapper, 7);
        sViewsWithIds.put(be.pellatix.android.news.mobilepa.R.id.goal_alert_bottom_divider, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView6;
    public final android.view.View.OnClickListener mCallback1;

    public ListItemGaSettingsDivisionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ListItemGaSettingsDivisionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, which setModel uses to watch the model. Array
        // slots map to views as follows: 5 button, 3 description, 7 content wrapper, 8 divider, 1
        // logo, 4 team list and 2 title.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to find views during mapping are cleared once the views are captured; the
        // two id-mapped views are skipped because they were found by id.
        this.changeTeams.setTag(null);
        this.description.setTag(null);
        this.leagueLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.teamList.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created once with source id 1; _internalCallbackOnClick receives that id but handles
        // every click the same way.
        mCallback1 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x10 bit, which every mask in executeBindings includes, so it also
                // triggers the one-time click listener assignment that no other bit triggers.
                mDirtyFlags = 0x10L;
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
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel) variable);
        }
        else if (26 == variableId) {
            setLeague((nl.pellatix.edition.domain.goalalert.GoalAlertLeague) variable);
        }
        else if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel Model) {
        // Registers the model as observable field 0, so its later property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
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
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // The 0x4 bit is in none of the masks in executeBindings, so changing the callbacks
            // updates no view; the click handler reads mCallbacks when a tap happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model registered in setModel, is observed; a true result asks
        // the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel Model, int fieldId) {
        // Field id 0 means the whole model changed and is marked like setModel. Field 20 is the
        // goalAlertMainFeatureEnabled property according to the flag mapping and sets 0x8. Any
        // other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock, so bits that setters set during this
            // pass are kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel.GoalAlertToggleBindingModel model = mModel;
        java.lang.String modeLTeamListAndroidStringListToString = null;
        java.lang.String leagueIconUrl = null;
        java.lang.String modeLLeagueName = null;
        nl.pellatix.edition.domain.goalalert.GoalAlertLeague league = mLeague;
        java.lang.String modeLChangeTeamsAndroidStringGoalAlertSettingsLeagueActionLabelChangeModeLChangeTeamsAndroidStringGoalAlertSettingsLeagueActionLabelChoose = null;
        boolean modeLSelectedTeamsEmpty = false;
        java.lang.String leagueDescription = null;
        java.util.List<java.lang.String> modeLSelectedTeamsNames = null;
        boolean modeLGoalAlertMainFeatureEnabled = false;
        int modeLTeamListAndroidIntVisibleAndroidIntGone = 0;
        java.util.List<nl.pellatix.edition.domain.goalalert.GoalAlertTeam> modeLSelectedTeams = null;
        java.lang.String leagueWithSelectionForAccessibility = null;
        int modeLDescriptionAndroidIntVisibleAndroidIntGone = 0;

        // 0x19 combines the model, its enabled property and full invalidation; only these affect
        // the root's enabled state.
        if ((dirtyFlags & 0x19L) != 0) {



                // A null model leaves the flag false, so the row is shown disabled.
                if (model != null) {
                    // read model.goalAlertMainFeatureEnabled
                    modeLGoalAlertMainFeatureEnabled = model.getGoalAlertMainFeatureEnabled();
                }
        }
        // 0x12 combines the league and full invalidation, so a model-only change recomputes none
        // of the league-derived values.
        if ((dirtyFlags & 0x12L) != 0) {



                // Every league value stays null when the league is null. A null selectedTeams then
                // counts as not empty below, which gives the change label, a hidden description
                // and logo, a visible team list and null texts.
                if (league != null) {
                    // read league.iconUrl
                    leagueIconUrl = league.getIconUrl();
                    // read league.name
                    modeLLeagueName = league.getName();
                    // read league.selectedTeamNames()
                    modeLSelectedTeamsNames = league.selectedTeamNames();
                    // read league.selectedTeams()
                    modeLSelectedTeams = league.selectedTeams();
                    // read league.leagueWithSelectionForAccessibility
                    leagueWithSelectionForAccessibility = league.leagueWithSelectionForAccessibility();
                    // read league.description
                    leagueDescription = league.getDescription();
                }


                // read league.selectedTeams().isEmpty()
                modeLSelectedTeamsEmpty = (modeLSelectedTeams != null) ? modeLSelectedTeams.isEmpty() : false;
                // read league.selectedTeamNames().toString()
                modeLTeamListAndroidStringListToString = (modeLSelectedTeamsNames) != null ? modeLSelectedTeamsNames.toString() : null;
            if((dirtyFlags & 0x12L) != 0) {
                if(modeLSelectedTeamsEmpty) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
                // read league.selectedTeams().isEmpty() ? @string/GoalAlert_settings_league_actionLabel_choose : @string/GoalAlert_settings_league_actionLabel_change
                modeLChangeTeamsAndroidStringGoalAlertSettingsLeagueActionLabelChangeModeLChangeTeamsAndroidStringGoalAlertSettingsLeagueActionLabelChoose = ((modeLSelectedTeamsEmpty) ? (changeTeams.getResources().getString(be.pellatix.android.news.mobilepa.R.string.GoalAlert_settings_league_actionLabel_choose)) : (changeTeams.getResources().getString(be.pellatix.android.news.mobilepa.R.string.GoalAlert_settings_league_actionLabel_change)));
                // read league.selectedTeams().isEmpty() ? View.VISIBLE : View.GONE
                modeLDescriptionAndroidIntVisibleAndroidIntGone = ((modeLSelectedTeamsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read league.selectedTeams().isEmpty() ? View.GONE : View.VISIBLE
                modeLTeamListAndroidIntVisibleAndroidIntGone = ((modeLSelectedTeamsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a league with two selected teams makes isEmpty false, so the button shows the
        // change label, the description and logo are GONE and the team list is VISIBLE. With zero
        // teams the label switches to the choose string, the description and logo show and the
        // list is GONE.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changeTeams, modeLChangeTeamsAndroidStringGoalAlertSettingsLeagueActionLabelChangeModeLChangeTeamsAndroidStringGoalAlertSettingsLeagueActionLabelChoose);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, leagueDescription);
            this.description.setVisibility(modeLDescriptionAndroidIntVisibleAndroidIntGone);
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setLeagueImage(this.leagueLogo, leagueIconUrl);
            this.leagueLogo.setVisibility(modeLDescriptionAndroidIntVisibleAndroidIntGone);
            this.teamList.setVisibility(modeLTeamListAndroidIntVisibleAndroidIntGone);
            nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter.setSelectedTeams(this.teamList, modeLSelectedTeams);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modeLLeagueName);
            if (getBuildSdkInt() >= 4) {
                // The team list's content description is the names list's toString, for example
                // [Alpha, Beta] for a standard Java list, while the title uses the league's own
                // accessibility text.
                this.teamList.setContentDescription(modeLTeamListAndroidStringListToString);
                this.title.setContentDescription(leagueWithSelectionForAccessibility);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView0.setEnabled(modeLGoalAlertMainFeatureEnabled);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on full invalidation, because the listener object never changes; later
            // league or model updates skip this step.
            this.mboundView6.setOnClickListener(mCallback1);
        }
    }
    /**
     * Runs on every click of the content frame and ignores sourceId. Callbacks and league are read
     * at this moment, so a tap after setLeague reports the new league, possibly null, and nothing
     * happens when no callbacks are set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;
        nl.pellatix.edition.ui.goalalert.SettingsViewCallbacks callbacks = mCallbacks;
        nl.pellatix.edition.domain.goalalert.GoalAlertLeague league = mLeague;



        callbacksJavaLangObjectNull = (callbacks) != (null);
        if (callbacksJavaLangObjectNull) {


            callbacks.onLeagueSettingsSelected(league);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x10 before
     * any binding runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): league
        flag 2 (0x4L): callbacks
        flag 3 (0x8L): model.goalAlertMainFeatureEnabled
        flag 4 (0x10L): null
        flag 5 (0x20L): !league.selectedTeams().isEmpty()
        flag 6 (0x40L): league.selectedTeams().isEmpty()
        flag 7 (0x80L): !league.selectedTeams().isEmpty()
        flag 8 (0x100L): league.selectedTeams().isEmpty()
        flag 9 (0x200L): !league.selectedTeams().isEmpty()
        flag 10 (0x400L): league.selectedTeams().isEmpty()
    flag mapping end*/
}
