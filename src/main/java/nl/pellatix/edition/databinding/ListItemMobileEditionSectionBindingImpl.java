/*
 * Binds a section row by setting its title's text color from the section; the teaser RecyclerView
 * is exposed, but no data is bound into it here. setSection stores the section, sets a dirty bit
 * and requests a rebind. executeBindings applies the color when that bit or the invalidate bit is
 * set.
 */
package nl.pellatix.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.pellatix.android.news.mobilepa.R;

public class ListItemMobileEditionSectionBindingImpl extends nl.pellatix.edition.databinding.ListItemMobileEditionSectionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The recycler has an id but no expression, so it gets fixed slot 2. With root 0 and title
        // 1, that makes the three slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.teaser_recycler, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemMobileEditionSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListItemMobileEditionSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sectionTitle.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass applies the title color even before setSection is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 47 is recognised; any other id returns false and leaves the binding
        // unchanged.
        if (47 == variableId) {
            setSection((nl.pellatix.edition.domain.eom.MobileEditionSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSection(@Nullable nl.pellatix.edition.domain.eom.MobileEditionSection Section) {
        this.mSection = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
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
            mDirtyFlags = 0;
        }
        nl.pellatix.edition.domain.eom.MobileEditionSection section = mSection;
        int sectionTitleColor = 0;

        // 0x3 covers section and invalidate. A null section leaves the color at 0, which as an
        // ARGB color int is fully transparent, so the title text cannot be seen until a section
        // with a color is set.
        if ((dirtyFlags & 0x3L) != 0) {


            if (section != null) {
                // read section.titleColor
                sectionTitleColor = section.getTitleColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The value is applied as a color int, not as a color resource id.
            this.sectionTitle.setTextColor(sectionTitleColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
