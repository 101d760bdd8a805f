/*
 * Holds the views of one goal alert feed row and the GoalAlertFeedEntry shown in it. The static
 * inflate methods build the binding from R.layout.component_goal_alert_feed_item, and the
 * constructor takes the eight views found by the caller and keeps them in final fields. The item
 * is set through the abstract setItem and read back with getItem. The names, minute, scorer, score
 * and video views get their content from the item; the divider and the root ConstraintLayout do
 * not.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.domain.goalalert.GoalAlertFeedEntry;

public abstract class ComponentGoalAlertFeedItemBinding extends ViewDataBinding {
    @NonNull
    public static ComponentGoalAlertFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ComponentGoalAlertFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the returned binding class for this layout.
        return ViewDataBinding.<ComponentGoalAlertFeedItemBinding>inflateInternal(inflater, R.layout.component_goal_alert_feed_item, root, attachToRoot, component);
    }

    @NonNull
    public final android.widget.TextView goalAlertAwayTeamName;
    @NonNull
    public final android.view.View goalAlertBottomDivider;
    @NonNull
    public final android.widget.TextView goalAlertFeedMinute;
    @NonNull
    public final android.widget.TextView goalAlertFeedScorer;
    /**
     * A React Native root view that receives the item's video embed id through a binding adapter.
     */
    @NonNull
    public final com.facebook.react.ReactRootView goalAlertFeedVideo;
    /**
     * Root view of the row.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout goalAlertFeedView;
    @NonNull
    public final android.widget.TextView goalAlertHomeTeamName;
    @NonNull
    public final android.widget.TextView goalAlertScore;
    /**
     * Holds the bound entry; null is allowed and leaves the row's texts empty.
     */
    @Bindable
    public GoalAlertFeedEntry mItem;

    public ComponentGoalAlertFeedItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
        android.widget.TextView goalAlertAwayTeamName, android.view.View goalAlertBottomDivider,
        android.widget.TextView goalAlertFeedMinute, android.widget.TextView goalAlertFeedScorer,
        com.facebook.react.ReactRootView goalAlertFeedVideo,
        androidx.constraintlayout.widget.ConstraintLayout goalAlertFeedView,
        android.widget.TextView goalAlertHomeTeamName, android.widget.TextView goalAlertScore) {
        // Views are stored after super() and are final, so they cannot be swapped later; the
        // caller must pass them in this parameter order.
        super(bindingComponent, root, localFieldCount);
        this.goalAlertAwayTeamName = goalAlertAwayTeamName;
        this.goalAlertBottomDivider = goalAlertBottomDivider;
        this.goalAlertFeedMinute = goalAlertFeedMinute;
        this.goalAlertFeedScorer = goalAlertFeedScorer;
        this.goalAlertFeedVideo = goalAlertFeedVideo;
        this.goalAlertFeedView = goalAlertFeedView;
        this.goalAlertHomeTeamName = goalAlertHomeTeamName;
        this.goalAlertScore = goalAlertScore;
    }

    public abstract void setItem(@Nullable GoalAlertFeedEntry item);

    @Nullable
    public GoalAlertFeedEntry getItem() {
        return mItem;
    }
}
