/*
 * Abstract binding for the list_item_ga_selected_team row. It holds the team image view and the
 * last GoalAlertTeam, and leaves setTeam to a subclass.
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

public abstract class ListItemGaSelectedTeamBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setTeam and returned by getTeam.
   */
  public GoalAlertTeam mTeam;
  @NonNull
  public final ImageView teamImage;

  public ListItemGaSelectedTeamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView teamImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Keeps the image view that the subclass picked out of its bindings.
    this.teamImage = teamImage;
  }

  public abstract void setTeam(@Nullable GoalAlertTeam team);

  @NonNull
  public static ListItemGaSelectedTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGaSelectedTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The typed form of inflateInternal returns this binding type directly, so no explicit cast is
    // written.
    return ViewDataBinding.<ListItemGaSelectedTeamBinding>inflateInternal(inflater, R.layout.list_item_ga_selected_team, root, attachToRoot, bindingComponent);
  }

    /**
     * Returns the last team set, or null before any call to setTeam.
     */
    public GoalAlertTeam getTeam() {
        return mTeam;
    }
}
