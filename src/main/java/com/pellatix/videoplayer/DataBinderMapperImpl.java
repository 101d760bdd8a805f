/*
 * Maps this module's twelve data-binding layouts to their generated binding classes. A layout
 * resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 12, getDataBinder
 * switches on that number, and the root view's tag must equal "layout/<name>_0" before the
 * matching binding is built. getLayoutId goes the other way, from such a tag back to the resource
 * id. The static block fills the lookup once when the class loads, before any method reads it.
 */
package com.pellatix.videoplayer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pellatix.videoplayer.databinding.McdpgAdControlsBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgAdRendererContainerBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgAdVideoviewContainerBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgContentControlsSkinDefaultBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgContentControlsSkinZiggoBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgControlledVideoviewContainerBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgControlsContainerAmaliaBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgControlsPreviewAmaliaBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgPipControlsAmaliaBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgPipVideoviewContainerBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgPreviewVideoviewContainerBindingImpl;
import com.pellatix.videoplayer.databinding.McdpgVideoviewContainerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout resource id to a local number from 1 to 12; the capacity of 12 matches the
     * entries put below. Ids that were never put read back as 0, the default of
     * SparseIntArray.get.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        // Each local number must match a case in getDataBinder, so adding a layout takes a put
        // here, a case there and a tag case in getLayoutId.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_ad_controls, 1);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_ad_renderer_container, 2);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_ad_videoview_container, 3);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_content_controls_skin_default, 4);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_content_controls_skin_ziggo, 5);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_controlled_videoview_container, 6);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_controls_container_amalia, 7);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_controls_preview_amalia, 8);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_pip_controls_amalia, 9);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_pip_videoview_container, 10);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_preview_videoview_container, 11);

        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mcdpg_videoview_container, 12);
    }

    /**
     * Builds the binding for a single root view. Example: a layoutId of R.layout.mcdpg_ad_controls
     * looks up 1, and a view tagged "layout/mcdpg_ad_controls_0" yields
     * McdpgAdControlsBindingImpl; the same id with any other tag throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // 0 means the id belongs to none of the twelve layouts, so the tag is never read and the
        // method falls through to return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag fails here with RuntimeException, before the switch, unlike a wrong
            // tag, which throws IllegalArgumentException in its case.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag can be any Object; only this exact String matches, and anything else
                    // reaches the throw below.
                    if ("layout/mcdpg_ad_controls_0".equals(tag)) {
                        return new McdpgAdControlsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_ad_controls is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/mcdpg_ad_renderer_container_0".equals(tag)) {
                        return new McdpgAdRendererContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_ad_renderer_container is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/mcdpg_ad_videoview_container_0".equals(tag)) {
                        return new McdpgAdVideoviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_ad_videoview_container is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/mcdpg_content_controls_skin_default_0".equals(tag)) {
                        return new McdpgContentControlsSkinDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_content_controls_skin_default is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/mcdpg_content_controls_skin_ziggo_0".equals(tag)) {
                        return new McdpgContentControlsSkinZiggoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_content_controls_skin_ziggo is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/mcdpg_controlled_videoview_container_0".equals(tag)) {
                        return new McdpgControlledVideoviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_controlled_videoview_container is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/mcdpg_controls_container_amalia_0".equals(tag)) {
                        return new McdpgControlsContainerAmaliaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_controls_container_amalia is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/mcdpg_controls_preview_amalia_0".equals(tag)) {
                        return new McdpgControlsPreviewAmaliaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_controls_preview_amalia is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/mcdpg_pip_controls_amalia_0".equals(tag)) {
                        return new McdpgPipControlsAmaliaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_pip_controls_amalia is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/mcdpg_pip_videoview_container_0".equals(tag)) {
                        return new McdpgPipVideoviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_pip_videoview_container is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/mcdpg_preview_videoview_container_0".equals(tag)) {
                        return new McdpgPreviewVideoviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_preview_videoview_container is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/mcdpg_videoview_container_0".equals(tag)) {
                        return new McdpgVideoviewContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mcdpg_videoview_container is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from the lookup, since every case from 1 to 12 either
        // returns a binding or throws.
        return null;
    }

    /**
     * Multi-root variant: a null or empty array returns null at once. For a known layout it only
     * checks that a tag is present, and every path that does not throw returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read; tags on the later views are never looked at.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns a one-element list holding the base adapters mapper from the androidx data-binding
     * library as this mapper's only dependency.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout of this module declares a variable.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A root tag is "layout/<name>_0"; 0 when it names none of these layouts.
        if (tag == null) {
            return 0;
        }
        // A String switch compares with equals, so only exact tags match:
        // "layout/mcdpg_videoview_container_0" returns R.layout.mcdpg_videoview_container, while
        // the same name with another suffix returns 0.
        switch (tag) {
            case "layout/mcdpg_ad_controls_0":
                return R.layout.mcdpg_ad_controls;
            case "layout/mcdpg_ad_renderer_container_0":
                return R.layout.mcdpg_ad_renderer_container;
            case "layout/mcdpg_ad_videoview_container_0":
                return R.layout.mcdpg_ad_videoview_container;
            case "layout/mcdpg_content_controls_skin_default_0":
                return R.layout.mcdpg_content_controls_skin_default;
            case "layout/mcdpg_content_controls_skin_ziggo_0":
                return R.layout.mcdpg_content_controls_skin_ziggo;
            case "layout/mcdpg_controlled_videoview_container_0":
                return R.layout.mcdpg_controlled_videoview_container;
            case "layout/mcdpg_controls_container_amalia_0":
                return R.layout.mcdpg_controls_container_amalia;
            case "layout/mcdpg_controls_preview_amalia_0":
                return R.layout.mcdpg_controls_preview_amalia;
            case "layout/mcdpg_pip_controls_amalia_0":
                return R.layout.mcdpg_pip_controls_amalia;
            case "layout/mcdpg_pip_videoview_container_0":
                return R.layout.mcdpg_pip_videoview_container;
            case "layout/mcdpg_preview_videoview_container_0":
                return R.layout.mcdpg_preview_videoview_container;
            case "layout/mcdpg_videoview_container_0":
                return R.layout.mcdpg_videoview_container;
            // The cases cover the same twelve tags that getDataBinder accepts, so any tag accepted
            // there maps back here to the layout id it was checked against.
            default:
                return 0;
        }
    }
}
