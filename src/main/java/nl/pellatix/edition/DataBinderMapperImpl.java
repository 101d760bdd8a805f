package nl.pellatix.edition;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper for this module. It maps its own binding layouts and hands off to the
 * mappers of every module it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 2 matches the two layouts registered below. Keys start at 1 because
     * SparseIntArray.get returns 0 for a missing layout, so 0 has to keep meaning "not a binding
     * layout here".
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R$layout.activity_login, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R$layout.fragment_privacy, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 26 equals the number of mappers added below. A module with binding layouts that
        // is left out of this list cannot have its bindings resolved through this mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(26);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.common.ui.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.component.review.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.debug.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.app.info.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.article.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.bookmark.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.classic.paper.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.component.entertainment.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.component.temptation.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.component.toolbar.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.component.tracking.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.component.web.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.edition.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.feed.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.overview.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.read.history.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.feature.search.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.foundation.ui.components.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.foundation.viewdata.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.list.teaser.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.notifications.ui.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.sections.DataBinderMapperImpl());
        result.add(new nl.pellatix.edition.teaser.DataBinderMapperImpl());
        result.add(new nl.pellatix.feature.component.pdfviewer.DataBinderMapperImpl());
        result.add(new nl.pellatix.feature.component.privacy.DataBinderMapperImpl());
        return result;
    }
}
