/*
 * Binds a goal-alert onboarding layout to a model and a callbacks object. The root
 * ConstraintLayout and the TextView in slot 1 are kept here, and the views found by id go to the
 * superclass. The setters and onChangeModel record each change as a bit in mDirtyFlags and ask for
 * a rebind. executeBindings takes and clears those bits under the lock, then picks the button
 * label from model.getLoggedIn() and attaches the click listener only on a full invalidation. A
 * click on that TextView reaches _internalCallbackOnClick, which reads the current callbacks and
 * model and passes on the logged-in state.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilepa.R;

public class ComponentGoalAlertOnboardingBindingImpl extends ComponentGoalAlertOnboardingBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.goal_alert_hero_image, 2);
        sViewsWithIds.put(R.id.goal_alert_guideline_title_top, 3);
        sViewsWithIds.put(R.id.goal_alert_onboarding_title, 4);
        sViewsWithIds.put(R.id.goal_alert_onboarding_description, 5);
        sViewsWithIds.put(R.id.goal_alert_onboarding_start_button, 6);
    }
    /**
     * Starting at -1 sets every bit, so the binding counts as pending even before the
     * constructor's invalidateAll replaces the value with 0x8; the bit meanings are listed in the
     * flag mapping at the end of the class.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    // listeners
    public final View.OnClickListener mCallback9;

    public ComponentGoalAlertOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6 used by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ComponentGoalAlertOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the model is watched, in slot 0,
        // matching updateRegistration(0, ...) and the case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x8 alone passes every check in
                // executeBindings: it is in the 0xd mask and in the 0x8 listener check.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 for callbacks, which executeBindings
            // itself never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 selects the model and 6 the callbacks; any other id returns false so the caller knows
        // this layout has no such variable.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel.BindingModel) variable);
        }
        else if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.goalalert.GoalAlertFeedAdapterCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel.BindingModel Model) {
        // Registering in slot 0 makes later property changes of this model arrive in onFieldChange
        // with localFieldId 0; the bit 0x1 then makes the next bind recompute the label.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.goalalert.GoalAlertFeedAdapterCallbacks Callbacks) {
        // Callbacks are not observed, and bit 0x2 lies outside every mask executeBindings tests,
        // so setting them alone changes no view; the click handler reads mCallbacks only when a
        // click happens.
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeModel((nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel.BindingModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel.BindingModel Model, int fieldId) {
        // fieldId 0 reports that every property of the model changed and marks the whole model
        // (0x1); fieldId 32 marks only loggedIn (0x4). Both return true so a rebind follows, while
        // other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDataLoggedInGoalAlertFeedEmptyStateStartStartButtonTitleGoalAlertFeedEmptyStateStartStartButtonLoginTitleModelDataLoggedInGoalAlertOnboardindex0 = null;
        nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel.BindingModel model = mModel;
        boolean modelLoggedIn = false;

        // 0xd is 0x1 | 0x4 | 0x8, so a new model, a loggedIn change or a full invalidation
        // recomputes the label, while a callbacks change (0x2) alone does not.
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model, modelLoggedIn stays false, so the login variant of the title is
            // chosen.
            if (model != null) {
                // read model.loggedIn
                modelLoggedIn = model.getLoggedIn();
            }
            // Records the chosen branch as bit 0x20 for logged in or 0x10 for not logged in,
            // matching flags 5 and 4 in the mapping below.
            if((dirtyFlags & 0xdL) != 0) {
                if(modelLoggedIn) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                    // read model.loggedIn ? R.string.GoalAlert_feed_emptyStateStart_startButton_title : R.string.GoalAlert_feed_emptyStateStart_startButton_Login_title
                    modelDataLoggedInGoalAlertFeedEmptyStateStartStartButtonTitleGoalAlertFeedEmptyStateStartStartButtonLoginTitleModelDataLoggedInGoalAlertOnboardindex0 = ((modelLoggedIn) ? (mboundView1.getResources().getString(R.string.GoalAlert_feed_emptyStateStart_startButton_title)) : (mboundView1.getResources().getString(R.string.GoalAlert_feed_emptyStateStart_startButton_Login_title)));
        }
        // The listener object never changes after construction, so it only needs attaching when
        // everything is invalidated, which includes the first bind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a model whose getLoggedIn() is true shows
            // GoalAlert_feed_emptyStateStart_startButton_title; false, or a null model, shows the
            // _Login_title string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelDataLoggedInGoalAlertFeedEmptyStateStartStartButtonTitleGoalAlertFeedEmptyStateStartStartButtonLoginTitleModelDataLoggedInGoalAlertOnboardindex0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callbacks
        nl.pellatix.edition.ui.goalalert.GoalAlertFeedAdapterCallbacks callbacks = mCallbacks;
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;
        // model
        nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel.BindingModel model = mModel;
        // model.loggedIn
        boolean modelLoggedIn = false;

        callbacksJavaLangObjectNull = (callbacks) != (null);
        // Both values are read once into locals; if either is null the click is dropped. Example:
        // callbacks set and loggedIn true leads to onSelectTeamsButtonClicked(true).
        if (callbacksJavaLangObjectNull && model != null) {

            modelLoggedIn = model.getLoggedIn();
            callbacks.onSelectTeamsButtonClicked(modelLoggedIn);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): callbacks
        flag 2 (0x4L): model.loggedIn
        flag 3 (0x8L): android.databinding.ViewDataBinding.INVALIDATE_ALL
        flag 4 (0x10L): model.loggedIn ? R.string.GoalAlert_feed_emptyStateStart_startButton_title : R.string.GoalAlert_feed_emptyStateStart_startButton_Login_title
        flag 5 (0x20L): model.loggedIn ? R.string.GoalAlert_feed_emptyStateStart_startButton_title : R.string.GoalAlert_feed_emptyStateStart_startButton_Login_title
    flag mapping end*/
}
