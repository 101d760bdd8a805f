/*
 * Lets the data-binding runtime turn a layout id, a root tag or a variable id into what the
 * podcast bindings need. getDataBinder builds the binding for a layout id, getLayoutId reads the
 * layout back from a root view's tag, and convertBrIdToString names the variable ids from BR. A
 * layout it does not know falls through to null or 0, so the runtime can try the mappers returned
 * by collectDependencies instead.
 */
package be.pellatix.podcast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import be.pellatix.podcast.databinding.ActivityPodcastBaseBinding;
import be.pellatix.podcast.databinding.AudioControlsBindingImpl;
import be.pellatix.podcast.databinding.ChapterListItemBindingImpl;
import be.pellatix.podcast.databinding.CliplistItemBindingImpl;
import be.pellatix.podcast.databinding.DialogBaseBinding;
import be.pellatix.podcast.databinding.DialogPodcastBinding;
import be.pellatix.podcast.databinding.FragmentPodcastBinding;
import be.pellatix.podcast.databinding.FragmentQueueListBinding;
import be.pellatix.podcast.databinding.NoUiBinding;
import be.pellatix.podcast.databinding.PipViewBinding;
import be.pellatix.podcast.databinding.PlaylistItemBinding;
import be.pellatix.podcast.databinding.PodcastBinding;
import be.pellatix.podcast.databinding.ViewPodcastMiniPlayerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the podcast SDK's data-binding layouts to their bindings (what the data-binding compiler
 * would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Compares layoutId against each layout in turn. The view goes straight to the binding's
     * constructor, which looks up its child views by id, so it has to be the root inflated from
     * that same layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_podcast_base) {
            return new ActivityPodcastBaseBinding(component, view);
        }
        if (layoutId == R.layout.audio_controls) {
            return new AudioControlsBindingImpl(component, view);
        }
        if (layoutId == R.layout.chapter_list_item) {
            return new ChapterListItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.cliplist_item) {
            return new CliplistItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.dialog_base) {
            return new DialogBaseBinding(component, view);
        }
        if (layoutId == R.layout.dialog_podcast) {
            return new DialogPodcastBinding(component, view);
        }
        if (layoutId == R.layout.fragment_podcast) {
            return new FragmentPodcastBinding(component, view);
        }
        if (layoutId == R.layout.fragment_queue_list) {
            return new FragmentQueueListBinding(component, view);
        }
        if (layoutId == R.layout.no_ui) {
            return new NoUiBinding(component, view);
        }
        if (layoutId == R.layout.pip_view) {
            return new PipViewBinding(component, view);
        }
        if (layoutId == R.layout.playlist_item) {
            return new PlaylistItemBinding(component, view);
        }
        if (layoutId == R.layout.podcast) {
            return new PodcastBinding(component, view);
        }
        if (layoutId == R.layout.view_podcast_mini_player) {
            return new ViewPodcastMiniPlayerBinding(component, view);
        }
        // Null means this mapper has no binding for the id, which is the case for any layout
        // outside the list above.
        return null;
    }

    /**
     * Called for inflation that yields several root views; returning null for every id leaves such
     * layouts to other mappers.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // none of these layouts has a merge root
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency it holds.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the androidx base-adapters mapper as the one dependency the runtime consults
        // alongside this mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only two ids are known: BR.model (36) gives "model" and BR._all (0) gives "_all". Any
        // other id, such as 35, gives null.
        return localId == BR.model ? "model" : localId == BR._all ? "_all" : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags have the form layout/<name>_0 and only this exact suffix is recognised, so
        // layout/podcast_0 gives R.layout.podcast while layout/podcast_1 falls through to 0.
        if ("layout/activity_podcast_base_0".equals(tag)) {
            return R.layout.activity_podcast_base;
        }
        if ("layout/audio_controls_0".equals(tag)) {
            return R.layout.audio_controls;
        }
        if ("layout/chapter_list_item_0".equals(tag)) {
            return R.layout.chapter_list_item;
        }
        if ("layout/cliplist_item_0".equals(tag)) {
            return R.layout.cliplist_item;
        }
        if ("layout/dialog_base_0".equals(tag)) {
            return R.layout.dialog_base;
        }
        if ("layout/dialog_podcast_0".equals(tag)) {
            return R.layout.dialog_podcast;
        }
        if ("layout/fragment_podcast_0".equals(tag)) {
            return R.layout.fragment_podcast;
        }
        if ("layout/fragment_queue_list_0".equals(tag)) {
            return R.layout.fragment_queue_list;
        }
        if ("layout/no_ui_0".equals(tag)) {
            return R.layout.no_ui;
        }
        if ("layout/pip_view_0".equals(tag)) {
            return R.layout.pip_view;
        }
        if ("layout/playlist_item_0".equals(tag)) {
            return R.layout.playlist_item;
        }
        if ("layout/podcast_0".equals(tag)) {
            return R.layout.podcast;
        }
        if ("layout/view_podcast_mini_player_0".equals(tag)) {
            return R.layout.view_podcast_mini_player;
        }
        // 0 is never a valid resource id, so it signals an unknown tag.
        return 0;
    }
}
