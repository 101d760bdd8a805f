package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: it asks the mapper of
 * each module with binding layouts (what the data-binding compiler would generate).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pellatix.videoplayer.DataBinderMapperImpl());
        addMapper(new nl.pellatix.edition.DataBinderMapperImpl());
        addMapper(new be.pellatix.podcast.DataBinderMapperImpl());
    }
}
