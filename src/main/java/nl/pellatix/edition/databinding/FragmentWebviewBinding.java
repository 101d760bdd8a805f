/*
 * Holds the views of fragment_webview, each found by id under the root, together with the data
 * binding of the included toolbar. inflate builds the view tree without attaching it, adds the
 * root to the parent when asked, and then passes the root to bind for the lookups.
 */
package nl.pellatix.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import be.pellatix.android.news.mobilepa.R;

/**
 * View binding of fragment_webview: the shared toolbar, the web view and its progress bar.
 */
public final class FragmentWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ComponentToolbarBinding toolbar;
    @NonNull
    public final WebView webview;

    private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull ComponentToolbarBinding toolbar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false means the root is added at most once, through the
        // explicit addView below. attachToParent is only meaningful with a non-null parent,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View rootView) {
        // DataBindingUtil.bind on the toolbar view gives the binding of the included layout. The
        // cast of rootView requires the layout's root to be a LinearLayout.
        ComponentToolbarBinding toolbar = DataBindingUtil.bind(rootView.findViewById(R.id.toolbar));
        return new FragmentWebviewBinding((LinearLayout) rootView, rootView.findViewById(R.id.progressBar), toolbar,
                rootView.findViewById(R.id.webview));
    }
}
