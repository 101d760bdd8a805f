package nl.pellatix.edition.generated.callback;

/**
 * The section click handler a binding sets on its section navigation: hands each click to the binding with the id of its source.
 */
public final class SectionClickHandler implements nl.pellatix.edition.ui.tabletedition.widget.SectionClickHandler {
    final Listener mListener;
    final int mSourceId;

    public SectionClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onSectionClicked(nl.pellatix.edition.domain.editionviewer.Section callbackArg_0) {
        mListener._internalCallbackOnSectionClicked(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnSectionClicked(int sourceId, nl.pellatix.edition.domain.editionviewer.Section callbackArg_0);
    }
}
