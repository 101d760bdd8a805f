/*
 * Declares the views and two bindable variables for a support form layout: three intro texts, a
 * toolbar with its title, a send button, and text input layouts for name, email and description.
 * The constructor only stores the views it is given. The subclass in this document maps them from
 * the layout and implements setModel and setInteractor to record each variable and schedule a
 * rebind.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import nl.pellatix.edition.ui.view.shared.CenterableTitleToolbar;
import nl.pellatix.edition.ui.webcare.WebcareInteractor;
import nl.pellatix.edition.viewmodel.WebcareViewModel;

public abstract class ActivityWebcareSupportBinding extends ViewDataBinding {
  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView intro2;

  @NonNull
  public final TextView intro3;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final CenterableTitleToolbar toolbarInclude;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextInputLayout webcareDescription;

  @NonNull
  public final TextInputLayout webcareEmail;

  @NonNull
  public final TextInputLayout webcareName;

  /**
   * Form state that the subclass reads during executeBindings: texts, errors, maximum lengths,
   * loading state and whether sending is allowed.
   */
  @Bindable
  public WebcareViewModel.WebcareBindingModel mModel;

  /**
   * Turns the model's error values into display text, and receives send-button clicks.
   */
  @Bindable
  public WebcareInteractor mInteractor;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, which is 1 for the
   * model.
   */
  public ActivityWebcareSupportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView intro, TextView intro2, TextView intro3, Button sendButton,
      CenterableTitleToolbar toolbarInclude, TextView toolbarTitle, TextInputLayout webcareDescription,
      TextInputLayout webcareEmail, TextInputLayout webcareName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.intro = intro;
    this.intro2 = intro2;
    this.intro3 = intro3;
    this.sendButton = sendButton;
    this.toolbarInclude = toolbarInclude;
    this.toolbarTitle = toolbarTitle;
    this.webcareDescription = webcareDescription;
    this.webcareEmail = webcareEmail;
    this.webcareName = webcareName;
  }

  /**
   * Implemented to store the model, listen to its property changes and request a rebind.
   */
  public abstract void setModel(@Nullable WebcareViewModel.WebcareBindingModel model);

  /**
   * Implemented to store the interactor and request a rebind; the interactor itself is not
   * observed.
   */
  public abstract void setInteractor(@Nullable WebcareInteractor interactor);
}
