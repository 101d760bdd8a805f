/*
 * Binds the webcare support form to its model and interactor. Setting either variable, or a
 * property change reported by the registered model, sets a bit in mDirtyFlags. executeBindings
 * snapshots and clears those bits, then re-reads only the model properties whose masks match. It
 * turns the loading state into visibilities and error values into text through the interactor.
 * Text typed in the three fields flows back into the model's setters through
 * InverseBindingListeners, and a send-button click reaches the interactor through mCallback6 and
 * _internalCallbackOnClick. Every flag update happens under the object's lock.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilepa.R;

public class ActivityWebcareSupportBindingImpl extends ActivityWebcareSupportBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. The five views found by id get slots 9 to 13, while the
        // constructor takes slots 0 to 8 as tagged views and clears their tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_include, 9);
        sViewsWithIds.put(R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.intro, 11);
        sViewsWithIds.put(R.id.intro2, 12);
        sViewsWithIds.put(R.id.intro3, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar mboundView1;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText mboundView8;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback6;

    public ActivityWebcareSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are nine tagged views plus five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityWebcareSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the indices are not
        // sequential: for example, sendButton is 6 and webcareName is 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[6]
            , (nl.pellatix.edition.ui.view.shared.CenterableTitleToolbar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        // The views handed to the base class also carry binding tags, and these are cleared here.
        this.sendButton.setTag(null);
        this.webcareDescription.setTag(null);
        this.webcareEmail.setTag(null);
        this.webcareName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, and every mask in executeBindings contains it. The next pass
                // therefore writes all values and also runs the block gated on 0x200 alone, which
                // installs the text watchers, click listener and hints.
                mDirtyFlags = 0x200L;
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
        // 36 is the model variable and 22 the interactor; any other id returns false.
        if (36 == variableId) {
            setModel((nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel) variable);
        }
        else if (22 == variableId) {
            setInteractor((nl.pellatix.edition.ui.webcare.WebcareInteractor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel Model) {
        // Slot 0 observes the model, so its property changes reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setInteractor(@Nullable nl.pellatix.edition.ui.webcare.WebcareInteractor Interactor) {
        // The interactor is not registered for changes, so only replacing it triggers a rebind.
        this.mInteractor = Interactor;
        synchronized(this) {
            // 0x2 is part of the three error masks 0x283, 0x213 and 0x207, so a new interactor
            // recomputes every displayed error.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (all properties) maps to 0x1, and each other known id maps to one flag from 0x4 to
     * 0x100 per the mapping at the end of the class. For example, 17 sets 0x10 (emailError), which
     * makes the 0x213 block recompute the email error. Loading, canSend aside, and the maximum
     * lengths have no id here, so they are re-read only when 0x1 or 0x200 is set.
     */
    public final boolean onChangeModel(nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes made during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelLoading1FormVisible0 = false;
        int modelLoading1FormVisible0BeModelLoadingVISIBLEGONE = 0;
        int modelMessageMaxLength = 0;
        int modelEmailMaxLength = 0;
        java.lang.String modelMessageErrorJavaLangObjectNullModelGetMessageError = null;
        java.lang.String modelMessageText = null;
        boolean modelCanSend = false;
        java.lang.String modelEmailText = null;
        boolean modelLoading = false;
        java.lang.String modelNameTextJavaLangObjectNullModelGetNameText = null;
        java.lang.String modelNameErrorJavaLangObjectNullModelGetNameError = null;
        java.lang.String modelEmailErrorJavaLangStringInteractordisplayErrorModelEmailErrorInteractorNull = null;
        java.lang.String modelMessageErrorJavaLangStringInteractordisplayErrorModelMessageErrorInteractorNull = null;
        // The variables are read once, so a setter running concurrently cannot swap them partway
        // through the pass.
        nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel model = mModel;
        int modelLoading1FormInvisible1Loading8FormVisible0 = 0;
        java.lang.String modelNameErrorJavaLangStringInteractordisplayErrorModelNameErrorInteractorNull = null;
        nl.pellatix.edition.ui.webcare.WebcareInteractor interactor = mInteractor;
        java.lang.String modelEmailErrorJavaLangObjectNullModelGetEmailError = null;
        int modelNameMaxLength = 0;

        // 0x201 means the model was replaced, fully changed or invalidated. With a null model the
        // lengths stay 0 and loading stays false.
        if ((dirtyFlags & 0x201L) != 0) {



                if (model != null) {
                    // read model.messageMaxLength
                    modelMessageMaxLength = model.getMessageMaxLength();
                    // read model.emailMaxLength
                    modelEmailMaxLength = model.getEmailMaxLength();
                    // read model.loading
                    modelLoading = model.getLoading();
                    // read model.nameMaxLength
                    modelNameMaxLength = model.getNameMaxLength();
                }
                if((dirtyFlags & 0x201L) != 0) {
                    if(modelLoading) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read !model.loading
                modelLoading1FormVisible0 = !modelLoading;


                // read !model.loading ? View.GONE : View.VISIBLE
                modelLoading1FormVisible0BeModelLoadingVISIBLEGONE = ((modelLoading1FormVisible0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read !model.loading ? View.VISIBLE : View.GONE
                modelLoading1FormInvisible1Loading8FormVisible0 = ((modelLoading1FormVisible0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x241 adds the canSend flag. A null model leaves canSend false, so the button is
        // disabled.
        if ((dirtyFlags & 0x241L) != 0) {



                if (model != null) {
                    // read model.canSend
                    modelCanSend = model.getCanSend();
                }
        }
        // Recomputed when emailError, the interactor, the model or a full invalidate is flagged.
        // Without an interactor the result is null, which clears the error shown on the layout.
        if ((dirtyFlags & 0x213L) != 0) {



                if (model != null) {
                    // read model.emailError
                    modelEmailErrorJavaLangObjectNullModelGetEmailError = model.getEmailError();
                }


                // read interactor != null ? interactor.displayError(model.emailError) : null
                modelEmailErrorJavaLangStringInteractordisplayErrorModelEmailErrorInteractorNull = ((interactor) != (null)) ? (interactor.displayError(modelEmailErrorJavaLangObjectNullModelGetEmailError)) : (null);
        }
        // Same pattern for nameError (0x4). For example, a new interactor sets 0x2, which matches
        // 0x207, so the name error is re-rendered through it.
        if ((dirtyFlags & 0x207L) != 0) {



                if (model != null) {
                    // read model.nameError
                    modelNameErrorJavaLangObjectNullModelGetNameError = model.getNameError();
                }


                // read interactor != null ? interactor.displayError(model.nameError) : null
                modelNameErrorJavaLangStringInteractordisplayErrorModelNameErrorInteractorNull = ((interactor) != (null)) ? (interactor.displayError(modelNameErrorJavaLangObjectNullModelGetNameError)) : (null);
        }
        // Name text is re-read on nameText (0x8), model or full invalidate; a null model yields
        // null text.
        if ((dirtyFlags & 0x209L) != 0) {



                if (model != null) {
                    // read model.nameText
                    modelNameTextJavaLangObjectNullModelGetNameText = model.getNameText();
                }
        }
        if ((dirtyFlags & 0x221L) != 0) {



                if (model != null) {
                    // read model.emailText
                    modelEmailText = model.getEmailText();
                }
        }
        if ((dirtyFlags & 0x301L) != 0) {



                if (model != null) {
                    // read model.messageText
                    modelMessageText = model.getMessageText();
                }
        }
        // Same pattern for messageError (0x80) and the interactor flag.
        if ((dirtyFlags & 0x283L) != 0) {



                if (model != null) {
                    // read model.messageError
                    modelMessageErrorJavaLangObjectNullModelGetMessageError = model.getMessageError();
                }


                // read interactor != null ? interactor.displayError(model.messageError) : null
                modelMessageErrorJavaLangStringInteractordisplayErrorModelMessageErrorInteractorNull = ((interactor) != (null)) ? (interactor.displayError(modelMessageErrorJavaLangObjectNullModelGetMessageError)) : (null);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // The loading state and the maximum lengths are applied together, because all of them
            // are read only under the 0x201 mask.
            this.mboundView1.setVisibility(modelLoading1FormVisible0BeModelLoadingVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mboundView3, modelNameMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mboundView5, modelEmailMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mboundView8, modelMessageMaxLength);
            this.webcareDescription.setVisibility(modelLoading1FormInvisible1Loading8FormVisible0);
            // The counter limit on each layout mirrors the maximum length set on its edit field.
            this.webcareDescription.setCounterMaxLength(modelMessageMaxLength);
            this.webcareEmail.setVisibility(modelLoading1FormInvisible1Loading8FormVisible0);
            this.webcareEmail.setCounterMaxLength(modelEmailMaxLength);
            this.webcareName.setVisibility(modelLoading1FormInvisible1Loading8FormVisible0);
            this.webcareName.setCounterMaxLength(modelNameMaxLength);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelNameTextJavaLangObjectNullModelGetNameText);
        }
        // One-time setup that runs only on a full invalidate. The text watchers feed the model
        // through the listeners below, the click listener goes on the button, and each layout gets
        // a fixed hint resource.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
            this.sendButton.setOnClickListener(mCallback6);
            nl.pellatix.edition.ui.DataBindingAdapters.bindRequiredMarkerHint(this.webcareDescription, R.string.Service_Problem_Form_Message);
            nl.pellatix.edition.ui.DataBindingAdapters.bindRequiredMarkerHint(this.webcareEmail, R.string.Service_Problem_Form_EmailAddress);
            nl.pellatix.edition.ui.DataBindingAdapters.bindRequiredMarkerHint(this.webcareName, R.string.Service_Problem_Form_Name);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelEmailText);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelMessageText);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.sendButton.setEnabled(modelCanSend);
        }
        if ((dirtyFlags & 0x283L) != 0) {

            // The error string is cast to CharSequence for setError; a null value clears the
            // error.
            this.webcareDescription.setError((java.lang.CharSequence)(modelMessageErrorJavaLangStringInteractordisplayErrorModelMessageErrorInteractorNull));
        }
        if ((dirtyFlags & 0x213L) != 0) {

            this.webcareEmail.setError((java.lang.CharSequence)(modelEmailErrorJavaLangStringInteractordisplayErrorModelEmailErrorInteractorNull));
        }
        if ((dirtyFlags & 0x207L) != 0) {

            this.webcareName.setError((java.lang.CharSequence)(modelNameErrorJavaLangStringInteractordisplayErrorModelNameErrorInteractorNull));
        }
    }
    /**
     * sourceId is not checked because mCallback6, with id 1, is the only callback created. When no
     * interactor is set, the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // interactor
        nl.pellatix.edition.ui.webcare.WebcareInteractor interactor = mInteractor;
        // interactor != null
        boolean interactorJavaLangObjectNull = false;



        interactorJavaLangObjectNull = (interactor) != (null);
        if (interactorJavaLangObjectNull) {


            interactor.onSendClicked();
        }
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the watcher installed under 0x200 after each edit. It writes the name field
        // into the model and does nothing if no model is set. When the model then reports
        // nameText, the 0x209 block writes that text back to this field.
        @Override
        public void onChange() {
            // Inverse of model.nameText
            //         is model.setNameText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel model = mModel;



            // The model is captured once, so a concurrent setModel cannot swap it between the null
            // check and the call.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setNameText(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    public androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow for the email field, writing to the model's email text; the model's report
        // comes back under 0x221.
        @Override
        public void onChange() {
            // Inverse of model.emailText
            //         is model.setEmailText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setEmailText(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    public androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow for the message field, writing to the model's message text; the model's report
        // comes back under 0x301.
        @Override
        public void onChange() {
            // Inverse of model.messageText
            //         is model.setMessageText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            nl.pellatix.edition.viewmodel.WebcareViewModel.WebcareBindingModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setMessageText(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): interactor
        flag 2 (0x4L): model.nameError
        flag 3 (0x8L): model.nameText
        flag 4 (0x10L): model.emailError
        flag 5 (0x20L): model.emailText
        flag 6 (0x40L): model.canSend
        flag 7 (0x80L): model.messageError
        flag 8 (0x100L): model.messageText
        flag 9 (0x200L): null
        flag 10 (0x400L): !model.loading
        flag 11 (0x800L): model.loading
        flag 12 (0x1000L): !model.loading
        flag 13 (0x2000L): model.loading
    flag mapping end*/
}
