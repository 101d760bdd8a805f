/*
 * Pushes the page-error values into their views. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind; executeBindings later takes and clears the bits and updates
 * only the views whose bits are set. The retry button gets one click listener, which forwards to
 * whatever callback is current at click time. mDirtyFlags is shared between the setters and
 * executeBindings, so every access to it is inside synchronized(this).
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCnvPageErrorBindingImpl extends FragmentCnvPageErrorBinding implements nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no id-only views, so mapBindings works
     * from the tagged views alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1, and attached to the button only on a full
     * rebind.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback15;

    public FragmentCnvPageErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns five views indexed by binding tag, with
        // the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The indexes are 0 root, 1 button, 2 image, 3 title and 4 message, so the message comes from
     * index 4 and the title from index 3; the 0 means no observable fields are watched.
     */
    public FragmentCnvPageErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.frameLayoutCnvPageErrorFragmentButton.setTag(null);
        this.imageViewCnvPageErrorFragmentImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewCnvPageErrorFragmentMessage.setTag(null);
        this.textViewCnvPageErrorFragmentTitle.setTag(null);
        setRootTag(root);
        mCallback15 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x10, so the first executeBindings applies every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Routes a variable id to its setter, and an unknown id returns false with nothing
        // changed. For id 21 the cast unboxes an Integer, so a null or non-Integer value throws.
        if (6 == variableId) {
            setCallbacks((nl.pellatix.edition.ui.cnv.CnvPageErrorRetryCallback) variable);
        }
        else if (59 == variableId) {
            setTitle((String) variable);
        }
        else if (21 == variableId) {
            setIcon((int) variable);
        }
        else if (33 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 on its own updates no view in executeBindings, because the click listener reads
     * mCallbacks when the button is clicked.
     */
    public void setCallbacks(@Nullable nl.pellatix.edition.ui.cnv.CnvPageErrorRetryCallback Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    public void setIcon(int Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs while views update
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        int icon = mIcon;
        java.lang.String message = mMessage;
        java.lang.String textViewCnvPageErrorFragmentTitleAndroidStringCnvPageErrorTitleJavaLangObjectTitle = null;
        java.lang.String textViewCnvPageErrorFragmentMessageAndroidStringCnvPageErrorMessageJavaLangObjectMessage = null;

        // Each mask combines a value's bit with the full-rebind bit 0x10. Example: after setTitle
        // alone, dirtyFlags is 0x2, so 0x12 matches and the title is set, while 0x14 and 0x18 fail
        // and the image and message are left alone.
        if ((dirtyFlags & 0x10L) != 0) {
            this.frameLayoutCnvPageErrorFragmentButton.setOnClickListener(((android.view.View.OnClickListener) mCallback15));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // mIcon stays 0 until setIcon is called, and the first full rebind passes that 0 to
            // setImageResource.
            this.imageViewCnvPageErrorFragmentImage.setImageResource(icon);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                textViewCnvPageErrorFragmentMessageAndroidStringCnvPageErrorMessageJavaLangObjectMessage = message;
        }
        if ((dirtyFlags & 0x12L) != 0) {
                textViewCnvPageErrorFragmentTitleAndroidStringCnvPageErrorTitleJavaLangObjectTitle = title;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvPageErrorFragmentMessage, textViewCnvPageErrorFragmentMessageAndroidStringCnvPageErrorMessageJavaLangObjectMessage);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCnvPageErrorFragmentTitle, textViewCnvPageErrorFragmentTitleAndroidStringCnvPageErrorTitleJavaLangObjectTitle);
        }
    }

    /**
     * Ignores sourceId and the clicked view; if the callback is null, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        nl.pellatix.edition.ui.cnv.CnvPageErrorRetryCallback callbacks = mCallbacks;
        boolean callbacksJavaLangObjectNull = false;

        callbacksJavaLangObjectNull = (callbacks) != (null);
        if (callbacksJavaLangObjectNull) {
            callbacks.onRetryClicked();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callbacks
        flag 1 (0x2L): title
        flag 2 (0x4L): icon
        flag 3 (0x8L): message
        flag 4 (0x10L): null
    flag mapping end*/
}
