/*
 * Binds a thumbnail list item: the page number is shown as text, and a click on the image reports
 * that page number to the callback. Setters set 0x1 (callback) or 0x2 (pageNumber) and request a
 * rebind. executeBindings takes the flags under the lock, updates the text on 0x2 or 0x4, and
 * attaches the click listener only on a rebind-all pass (0x4).
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import be.pellatix.android.news.mobilepa.R;

public class ListItemCnvNavigationBindingImpl extends ListItemCnvNavigationBinding implements
        nl.pellatix.edition.generated.callback.OnClickListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // view_selected is found by its id and placed in slot 3; no value is bound to it.
        sViewsWithIds.put(R.id.view_selected, 3);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the page number as text.
     */
    public final android.widget.TextView mboundView2;
    /**
     * Source id 1; attached to the image, and the only click source in this layout.
     */
    public final android.view.View.OnClickListener mCallback19;

    // bits: 0x1 callback, 0x2 pageNumber, 0x4 rebind all
    public long mDirtyFlags = -1L;

    public ListItemCnvNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 4 slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ListItemCnvNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields. Slot 1 is the image and slot 3 is the
        // selection view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // views
        this.imageViewListItemCnvNavigationImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new nl.pellatix.edition.generated.callback.OnClickListener(this, 1);
        // Sets 0x4, so the first pass writes the text (page 0 becomes "0") and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to setCallback and id 41 to setPageNumber; each setter notifies with that
        // same id.
        if (5 == variableId) {
            setCallback((nl.pellatix.edition.ui.cnv.CnvNavigationItemCallback) variable);
        }
        else if (41 == variableId) {
            setPageNumber((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(nl.pellatix.edition.ui.cnv.CnvNavigationItemCallback callback) {
        this.mCallback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
        synchronized(this) {
            // Example: flags at 0 become 0x2, which matches 0x6, so the next pass rewrites the
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so a setter racing with this pass marks
            // the next one.
            mDirtyFlags = 0;
        }
        java.lang.String pageNumberString = null;
        int pageNumber = mPageNumber;

        // 0x6 is pageNumber or rebind-all, so a callback change alone (0x1) leaves the text alone.
        // Example: pageNumber 12 becomes "12".
        if ((dirtyFlags & 0x6L) != 0) {

                    // read Integer.toString(pageNumber)
                    pageNumberString = java.lang.Integer.toString(pageNumber);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, pageNumberString);
        }
        // The listener is attached only once per full rebind; the callback and page number are
        // read at click time, so it never needs to be replaced.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageViewListItemCnvNavigationImage.setOnClickListener(mCallback19);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pageNumber
        int pageNumber = mPageNumber;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        nl.pellatix.edition.ui.cnv.CnvNavigationItemCallback callback = mCallback;


        callbackJavaLangObjectNull = (callback) != (null);


        if (callbackJavaLangObjectNull) {


            callback.onThumbnailItemClicked(pageNumber);
        }
    }
}
