/*
 * Holds one shared composable lambda that draws the card slider's placeholder item inside a lazy
 * list. The lambda either skips its work when the composer allows it, or draws an EmptyItem with
 * an empty-slider label, wrapped in optional trace events.
 */
package nl.pellatix.edition.overview.presentation.blocks.cardslider;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.heap.autocapture.compose.instrumentation.HeapInstrumentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import nl.pellatix.edition.overview.presentation.blocks.elements.EmptyItemKt;

public final class ComposableSingletons$OverviewCardSliderBlockKt {
    /**
     * Single instance created when the class loads, while the lambda itself lives in the static
     * field.
     */
    public static final ComposableSingletons$OverviewCardSliderBlockKt INSTANCE = new ComposableSingletons$OverviewCardSliderBlockKt();

    // Item shown when the card slider has nothing to display.
    public static Function3 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1698138041, false,
            (Function3<LazyItemScope, Composer, Integer, Unit>) (item, composer, changed) -> {
                // Nothing changed and the composer allows skipping.
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    // Skips to the end of this group through HeapInstrumentation, which gets the
                    // composer plus the lambda's class name and the name of the invoke method.
                    HeapInstrumentation.instrumentSkipToGroupEnd(composer,
                            "nl.pellatix.edition.overview.presentation.blocks.cardslider.ComposableSingletons$OverviewCardSliderBlockKt$lambda-1$1",
                            "invoke");
                } else {
                    // Start and end trace events are sent only while tracing is on, around the
                    // EmptyItem call. The key matches the one passed to composableLambdaInstance.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1698138041, changed, -1,
                                "nl.pellatix.edition.overview.presentation.blocks.cardslider.ComposableSingletons$OverviewCardSliderBlockKt.lambda-1.<anonymous> (OverviewCardSliderBlock.kt:44)");
                    }
                    // Default modifier, static label.
                    EmptyItemKt.EmptyItem(null, "OverviewCardSliderBlock is empty", composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Both branches end here, so the lambda always returns Unit.
                return Unit.INSTANCE;
            });

    /**
     * Accessor for lambda_1. Every call returns the same static instance, which
     * composableLambdaInstance creates once.
     */
    public final Function3 getLambda_1$feature_overview_paroolRelease() {
        return lambda_1;
    }
}
