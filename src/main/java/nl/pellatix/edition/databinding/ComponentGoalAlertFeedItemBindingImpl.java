/*
 * Fills a goal alert feed row from one GoalAlertFeedEntry. setItem stores the entry, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets 0x2; executeBindings acts only when its
 * snapshot matches 0x3. A pass reads the video, both teams, the scorer, the minute and the scoring
 * team from the entry, tolerating null at each level. It then writes the names, team icon URLs,
 * minute, scorer, video embed id, formatted score and two side indicators. The indicators beside
 * the score mark which side scored: the start drawable for home and the end drawable for away.
 */
package nl.pellatix.edition.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import be.pellatix.android.news.mobilepa.R;

import com.facebook.react.ReactRootView;

import nl.pellatix.edition.domain.goalalert.GoalAlertFeedEntry;
import nl.pellatix.edition.domain.goalalert.GoalAlertFeedTeam;
import nl.pellatix.edition.domain.goalalert.GoalAlertFeedVideo;
import nl.pellatix.edition.domain.goalalert.TeamType;
import nl.pellatix.edition.ui.goalalert.GoalAlertBindingAdapter;

public class ComponentGoalAlertFeedItemBindingImpl extends ComponentGoalAlertFeedItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the divider is listed by id, which places it at index 7; the views bound by
        // expressions take indices 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.goal_alert_bottom_divider, 7);
    }

    public ComponentGoalAlertFeedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, one per view, with the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ComponentGoalAlertFeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order: 0 root layout, 1 home name, 2 score, 3 away name, 4 video, 5 scorer, 6
        // minute, 7 divider. It must line up with the parameter order of the parent constructor.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (View) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (ReactRootView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // The divider at index 7 is left out of the tag clearing, as it is found through
        // sViewsWithIds.
        this.goalAlertAwayTeamName.setTag(null);
        this.goalAlertFeedMinute.setTag(null);
        this.goalAlertFeedScorer.setTag(null);
        this.goalAlertFeedVideo.setTag(null);
        this.goalAlertFeedView.setTag(null);
        this.goalAlertHomeTeamName.setTag(null);
        this.goalAlertScore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with setItem's 0x1 it forms the 0x3 mask
                // used in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable id 24 = item
        boolean variableSet = true;
        // Only id 24 is accepted; any other id returns false and leaves the item untouched.
        if (24 == variableId) {
            setItem((GoalAlertFeedEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable GoalAlertFeedEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of property 24 before the rebind is scheduled.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; a change inside the entry
        // shows only after another setItem or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock; a setItem call during this pass adds 0x1 to the
            // cleared field and triggers another pass.
            mDirtyFlags = 0;
        }
        GoalAlertFeedEntry item = mItem;
        // Each derived local starts as null, false or 0, and that value reaches the views when the
        // item or a nested part is null.
        TeamType itemScoringTeam = null;
        boolean scoringTeamHome = false;
        boolean scoringTeamAway = false;
        GoalAlertFeedTeam itemAwayTeam = null;
        String itemAwayTeamName = null;
        String itemAwayTeamIconUrl = null;
        String itemHomeTeamScore = null;
        String itemScoringPlayer = null;
        String scoreText = null;
        String itemScoringMinute = null;
        Drawable scoreDrawableStart = null;
        String itemAwayTeamScore = null;
        Drawable scoreDrawableEnd = null;
        String itemHomeTeamName = null;
        String itemHomeTeamIconUrl = null;
        GoalAlertFeedVideo itemVideo = null;
        GoalAlertFeedTeam itemHomeTeam = null;
        int itemVideoEmbedId = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.video
                itemVideo = item.getVideo();
                // read item.homeTeam
                itemHomeTeam = item.getHomeTeam();
                // read item.scoringPlayer
                itemScoringPlayer = item.getScoringPlayer();
                // read item.scoringMinute
                itemScoringMinute = item.getScoringMinute();
                // read item.awayTeam
                itemAwayTeam = item.getAwayTeam();
                // read item.scoringTeam
                itemScoringTeam = item.getScoringTeam();
            }


            // A missing video leaves the embed id at 0, and 0 is then passed to setVideoEmbedId.
            if (itemVideo != null) {
                // read item.video.embedId
                itemVideoEmbedId = itemVideo.getEmbedId();
            }
            // A missing home team leaves its icon URL, score and name null; the away block below
            // works the same way.
            if (itemHomeTeam != null) {
                // read item.homeTeam.iconUrl
                itemHomeTeamIconUrl = itemHomeTeam.getIconUrl();
                // read item.homeTeam.score
                itemHomeTeamScore = itemHomeTeam.getScore();
                // read item.homeTeam.name
                itemHomeTeamName = itemHomeTeam.getName();
            }
            if (itemAwayTeam != null) {
                // read item.awayTeam.name
                itemAwayTeamName = itemAwayTeam.getName();
                // read item.awayTeam.score
                itemAwayTeamScore = itemAwayTeam.getScore();
                // read item.awayTeam.iconUrl
                itemAwayTeamIconUrl = itemAwayTeam.getIconUrl();
            }


            // read item.scoringTeam == TeamType.home
            scoringTeamHome = (itemScoringTeam) == (TeamType.home);
            // read item.scoringTeam == TeamType.away
            scoringTeamAway = (itemScoringTeam) == (TeamType.away);
            // derived flags; the bindings below only check the 0x3 mask
            if ((dirtyFlags & 0x3L) != 0) {
                // scoringTeamHome and scoringTeamAway come from ==, so a null scoring team makes
                // both false and both indicators transparent.
                if(scoringTeamHome) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(scoringTeamAway) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read @string/score_display with item.homeTeam.score, item.awayTeam.score
                scoreText = goalAlertScore.getResources().getString(R.string.score_display, itemHomeTeamScore, itemAwayTeamScore);
                // read item.scoringTeam == TeamType.home ? @drawable/indicator_oval : @drawable/indicator_transparent
                scoreDrawableStart = (scoringTeamHome ? ViewDataBinding.getDrawableFromResource(goalAlertScore, R.drawable.indicator_oval) : ViewDataBinding.getDrawableFromResource(goalAlertScore, R.drawable.indicator_transparent));
                // read item.scoringTeam == TeamType.away ? @drawable/indicator_oval : @drawable/indicator_transparent
                scoreDrawableEnd = (scoringTeamAway ? ViewDataBinding.getDrawableFromResource(goalAlertScore, R.drawable.indicator_oval) : ViewDataBinding.getDrawableFromResource(goalAlertScore, R.drawable.indicator_transparent));
        }
        // Every view update below runs for either setItem or invalidateAll, since each checks only
        // the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.goalAlertAwayTeamName, itemAwayTeamName);
            // The icon URL goes to the same TextView that shows the team name; what the adapter
            // does with it is decided there.
            GoalAlertBindingAdapter.setTeamImageUrl(this.goalAlertAwayTeamName, itemAwayTeamIconUrl);
            TextViewBindingAdapter.setText(this.goalAlertFeedMinute, itemScoringMinute);
            TextViewBindingAdapter.setText(this.goalAlertFeedScorer, itemScoringPlayer);
            GoalAlertBindingAdapter.setVideoEmbedId(this.goalAlertFeedVideo, itemVideoEmbedId);
            TextViewBindingAdapter.setText(this.goalAlertHomeTeamName, itemHomeTeamName);
            GoalAlertBindingAdapter.setTeamImageUrl(this.goalAlertHomeTeamName, itemHomeTeamIconUrl);
            // Example: a scoring team of away gives scoringTeamAway true, so the end side shows
            // indicator_oval and the start side indicator_transparent; home swaps them.
            TextViewBindingAdapter.setDrawableEnd(this.goalAlertScore, scoreDrawableEnd);
            TextViewBindingAdapter.setDrawableStart(this.goalAlertScore, scoreDrawableStart);
            // scoreText comes from R.string.score_display with the home score as the first
            // argument and the away score as the second; either may be null.
            TextViewBindingAdapter.setText(this.goalAlertScore, scoreText);
        }
    }
    /**
     * Starts with all bits set and is replaced by 0x2 in the constructor.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
