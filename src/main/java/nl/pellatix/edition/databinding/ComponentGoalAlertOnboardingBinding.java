/*
 * Binding for the goal alert onboarding view. It holds a title guideline, a hero image, the
 * description and title texts and the start button FrameLayout, plus two bindable values. The
 * inflate methods load R.layout.component_goal_alert_onboarding, and the constructor takes the
 * five views and stores them in final fields. mCallbacks holds a GoalAlertFeedAdapterCallbacks and
 * mModel a GoalAlertOnboardingViewModel.BindingModel; each is set through an abstract setter and
 * read back through a getter that returns the field.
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

import nl.pellatix.edition.ui.goalalert.GoalAlertFeedAdapterCallbacks;
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertOnboardingViewModel;

public abstract class ComponentGoalAlertOnboardingBinding extends ViewDataBinding {
    @NonNull
    public static ComponentGoalAlertOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ComponentGoalAlertOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated; when attachToRoot is true the view is added
        // to root.
        return ViewDataBinding.<ComponentGoalAlertOnboardingBinding>inflateInternal(inflater, R.layout.component_goal_alert_onboarding, root, attachToRoot, component);
    }

    /**
     * A Guideline only positions other views inside a ConstraintLayout and draws nothing; the
     * field gives code access to it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline goalAlertGuidelineTitleTop;
    @NonNull
    public final android.widget.ImageView goalAlertHeroImage;
    @NonNull
    public final android.widget.TextView goalAlertOnboardingDescription;
    @NonNull
    public final android.widget.FrameLayout goalAlertOnboardingStartButton;
    @NonNull
    public final android.widget.TextView goalAlertOnboardingTitle;
    /**
     * Null is allowed; what reads it is left to the implementing class.
     */
    @Bindable
    public GoalAlertFeedAdapterCallbacks mCallbacks;
    @Bindable
    public GoalAlertOnboardingViewModel.BindingModel mModel;

    /**
     * Views must be passed in this declared order and cannot be changed after construction.
     */
    public ComponentGoalAlertOnboardingBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
        androidx.constraintlayout.widget.Guideline goalAlertGuidelineTitleTop,
        android.widget.ImageView goalAlertHeroImage,
        android.widget.TextView goalAlertOnboardingDescription,
        android.widget.FrameLayout goalAlertOnboardingStartButton,
        android.widget.TextView goalAlertOnboardingTitle) {
        super(bindingComponent, root, localFieldCount);
        this.goalAlertGuidelineTitleTop = goalAlertGuidelineTitleTop;
        this.goalAlertHeroImage = goalAlertHeroImage;
        this.goalAlertOnboardingDescription = goalAlertOnboardingDescription;
        this.goalAlertOnboardingStartButton = goalAlertOnboardingStartButton;
        this.goalAlertOnboardingTitle = goalAlertOnboardingTitle;
    }

    /**
     * Implementations decide how a new value reaches the views; getCallbacks returns whatever is
     * stored in mCallbacks.
     */
    public abstract void setCallbacks(@Nullable GoalAlertFeedAdapterCallbacks callbacks);

    public abstract void setModel(@Nullable GoalAlertOnboardingViewModel.BindingModel model);

    @Nullable
    public GoalAlertFeedAdapterCallbacks getCallbacks() {
        return mCallbacks;
    }

    @Nullable
    public GoalAlertOnboardingViewModel.BindingModel getModel() {
        return mModel;
    }
}
