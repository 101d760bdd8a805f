/*
 * Declares the shared shape of a team row binding: the check-state and team image views, plus the
 * disabled, selected and team variables whose setters a subclass supplies. The static inflate
 * methods build the row from list_item_ga_team and return the binding typed to this class. The
 * three-argument form uses the default binding component.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.goalalert.GoalAlertTeam;

public abstract class ListItemGaTeamBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkedState;

    public final ImageView teamImage;

    /**
     * These m-fields hold the last values given to the setters; the getters below return them and
     * executeBindings reads them.
     */
    public boolean mDisabled;

    public boolean mSelected;

    public GoalAlertTeam mTeam;

    public ListItemGaTeamBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView checkedState,
                                    ImageView teamImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedState = checkedState;
        this.teamImage = teamImage;
    }

    public abstract void setDisabled(boolean disabled);

    public abstract void setSelected(boolean selected);

    public abstract void setTeam(GoalAlertTeam team);

    @NonNull
    public static ListItemGaTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemGaTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and builds its binding. With attachToRoot true, the
        // row is also added to root.
        return ViewDataBinding.<ListItemGaTeamBinding>inflateInternal(inflater, R.layout.list_item_ga_team, root,
                attachToRoot, bindingComponent);
    }

    public boolean getDisabled() {
        return mDisabled;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public GoalAlertTeam getTeam() {
        return mTeam;
    }
}
