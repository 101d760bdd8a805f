/*
 * Holds the page-error layout's four views as final fields, together with four bindable values: a
 * retry callback, a title, an icon and a message. A caller inflates the layout with inflate and
 * then passes the values through the abstract setters. The subclass turns each setter call into a
 * pending rebind that updates the matching views.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import be.pellatix.android.news.mobilepa.R;

import nl.pellatix.edition.ui.cnv.CnvPageErrorRetryCallback;

public abstract class FragmentCnvPageErrorBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayoutCnvPageErrorFragmentButton;
    @NonNull
    public final ImageView imageViewCnvPageErrorFragmentImage;
    @NonNull
    public final TextView textViewCnvPageErrorFragmentMessage;
    @NonNull
    public final TextView textViewCnvPageErrorFragmentTitle;

    /**
     * These fields hold the last value given to each setter, and the getters return them.
     * Assigning them directly changes nothing on screen, because only the setters mark the binding
     * dirty and request a rebind.
     */
    public CnvPageErrorRetryCallback mCallbacks;
    public String mTitle;
    public int mIcon;
    public String mMessage;

    /**
     * Receives views that the subclass has already located; _localFieldCount is the number of
     * observable fields the binding watches.
     */
    public FragmentCnvPageErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayoutCnvPageErrorFragmentButton, ImageView imageViewCnvPageErrorFragmentImage, TextView textViewCnvPageErrorFragmentMessage, TextView textViewCnvPageErrorFragmentTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutCnvPageErrorFragmentButton = frameLayoutCnvPageErrorFragmentButton;
        this.imageViewCnvPageErrorFragmentImage = imageViewCnvPageErrorFragmentImage;
        this.textViewCnvPageErrorFragmentMessage = textViewCnvPageErrorFragmentMessage;
        this.textViewCnvPageErrorFragmentTitle = textViewCnvPageErrorFragmentTitle;
    }

    public abstract void setCallbacks(@Nullable CnvPageErrorRetryCallback callbacks);

    public abstract void setTitle(@Nullable String title);

    public abstract void setIcon(int icon);

    public abstract void setMessage(@Nullable String message);

    /**
     * Inflates fragment_cnv_page_error with the app-wide default binding component and returns its
     * binding. With a null root, the view is inflated without being attached to a parent.
     */
    @NonNull
    public static FragmentCnvPageErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id and an explicit component to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static FragmentCnvPageErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cnv_page_error, root, attachToRoot, component);
    }

    public CnvPageErrorRetryCallback getCallbacks() {
        return mCallbacks;
    }
    public String getTitle() {
        return mTitle;
    }
    public int getIcon() {
        return mIcon;
    }
    public String getMessage() {
        return mMessage;
    }
}
