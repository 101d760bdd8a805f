/*
 * Declares the shared shape of a league team-count header binding. It holds no views of its own
 * and carries a league and a selected team count, whose setters a subclass supplies. The inflate
 * methods build it from list_item_ga_team_count_header, and the shorter one passes the default
 * binding component.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.goalalert.GoalAlertLeague;

public abstract class ListItemGaTeamCountHeaderBinding extends ViewDataBinding {

    public GoalAlertLeague mLeague;

    /**
     * A plain int, so it reads 0 until setSelectedTeamCount is called, while mLeague starts out
     * null.
     */
    public int mSelectedTeamCount;

    public ListItemGaTeamCountHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLeague(GoalAlertLeague league);

    public abstract void setSelectedTeamCount(int selectedTeamCount);

    @NonNull
    public static ListItemGaTeamCountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemGaTeamCountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ListItemGaTeamCountHeaderBinding>inflateInternal(inflater, R.layout.list_item_ga_team_count_header, root,
                attachToRoot, bindingComponent);
    }

    /**
     * The getters return what the setters last stored and trigger no rebinding.
     */
    public GoalAlertLeague getLeague() {
        return mLeague;
    }

    public int getSelectedTeamCount() {
        return mSelectedTeamCount;
    }
}
