/*
 * Abstract binding for the data-warning dialog layout that exposes its don't-remind-again CheckBox
 * and provides inflate methods that build the layout with no parent view.
 */
package nl.pellatix.edition.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

public abstract class DialogCnvDataWarningBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBoxDialogCnvDataWarningDontRemindAgain;

    public DialogCnvDataWarningBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBoxDialogCnvDataWarningDontRemindAgain
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxDialogCnvDataWarningDontRemindAgain = checkBoxDialogCnvDataWarningDontRemindAgain;
    }
    //not instantiable
    @NonNull
    public static DialogCnvDataWarningBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The one-argument form uses the default binding component from DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCnvDataWarningBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passing a null parent and attachToRoot false returns a detached root, so the caller must
        // place it somewhere itself.
        return (DialogCnvDataWarningBinding) inflateInternal(inflater, R.layout.dialog_cnv_data_warning, null, false, bindingComponent);
    }

}
