/*
 * Binds one push-setting row: the item's checked state, title and summary go to the switch and two
 * text views. Toggling the switch reports the new state back through item.onCheckedChange. setItem
 * marks bit 0x1 and requests a rebind, and executeBindings takes the flags under the lock. It
 * applies item values when 0x1 or 0x2 is set, and attaches the checked-change listener only on a
 * rebind-all pass (0x2).
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import be.pellatix.android.news.mobilepa.R;

/**
 * Implementing this Listener lets mCallback3 call back into _internalCallbackOnCheckedChanged with
 * source id 1.
 */
public class ItemPushPrefsSwitchBindingImpl extends ItemPushPrefsSwitchBinding implements
        nl.pellatix.edition.generated.callback.OnCheckedChangeListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider is found by its id and placed in slot 4; it has no bound value, and its tag
        // is not cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
    }
    public final android.widget.CompoundButton.OnCheckedChangeListener mCallback3;

    // bits: 0x1 item, 0x2 rebind all
    public long mDirtyFlags = -1L;

    public ItemPushPrefsSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots, indices 0 to 4, which the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemPushPrefsSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields, which is why
        // onFieldChange always returns false. Slots map 0 to container, 4 to divider, 3 to switch,
        // 2 to subtitle and 1 to title.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // views
        this.container.setTag(null);
        this.pushSettingsToggle.setTag(null);
        this.pushSubtitle.setTag(null);
        this.pushTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new nl.pellatix.edition.generated.callback.OnCheckedChangeListener(this, 1);
        // Sets 0x2, so the first pass both fills the views and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x2, which both masks in executeBindings cover.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 24 is the only variable; it matches the id that setItem passes to
        // notifyPropertyChanged.
        if (24 == variableId) {
            setItem((nl.pellatix.edition.viewmodel.pushsettings.PushSettingItemBinder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(nl.pellatix.edition.viewmodel.pushsettings.PushSettingItemBinder item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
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
            // Snapshots and clears the flags under the lock, so a setItem made during binding is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemChecked = false;
        java.lang.String itemTitle = null;
        java.lang.String itemSummary = null;
        nl.pellatix.edition.viewmodel.pushsettings.PushSettingItemBinder item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves the switch unchecked and both texts null.
            if (item != null) {
                // read item.checked
                itemChecked = item.checked();
                // read item.title
                itemTitle = item.title();
                // read item.summary
                itemSummary = item.summary();
            }
        }
        // Within one pass the values are applied before the listener is attached. So on the first
        // pass a checked state set here does not reach item.onCheckedChange, while on later passes
        // the listener is already in place.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushSettingsToggle, itemChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushSubtitle, itemSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushTitle, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The null InverseBindingListener means no two-way binding: mCallback3 is the only
            // path a toggle takes back to the item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.pushSettingsToggle, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback3, (androidx.databinding.InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        nl.pellatix.edition.viewmodel.pushsettings.PushSettingItemBinder item = mItem;


        // mItem is read when the event fires, not when the listener was set. callbackArg_1 is the
        // switch's new checked state, and a null item ignores the toggle.
        itemJavaLangObjectNull = (item) != (null);


        if (itemJavaLangObjectNull) {


            item.onCheckedChange(callbackArg_1);
        }
    }
}
