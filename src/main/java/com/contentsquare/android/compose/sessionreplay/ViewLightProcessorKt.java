/*
 * Fills a session-replay ViewLight from a Compose layout node, its optional semantics node and its
 * on-screen rectangle, and provides helpers that read text, editable text, error text and the
 * SrMasked flag from a semantics configuration. applyValues calls the three text helpers, so a
 * node without semantics ends up not clickable and with all text fields null.
 */
package com.contentsquare.android.compose.sessionreplay;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutInfo;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.contentsquare.android.compose.sessionreplay.masking.ComposeMasking;
import com.contentsquare.android.core.communication.sessionreplay.ViewLight;

import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

public abstract class ViewLightProcessorKt {

    /**
     * Add properties to a ViewLight
     *
     */
    public static final ViewLight applyValues(
        ViewLight light,
        SemanticsNode semantics,
        LayoutInfo node,
        Rect nodeRect,
        float clipPercentage,
        boolean isMasked
    ) {
        light.setRecordingId(node.getSemanticsId());
        // The int casts truncate toward zero, so a left of 12.9 becomes 12 and a width of 99.6
        // becomes 99.
        light.setPosX((int) nodeRect.getLeft());
        light.setPosY((int) nodeRect.getTop());
        light.setWidth((int) nodeRect.getWidth());
        light.setHeight((int) nodeRect.getHeight());
        // Visibility reflects only whether the layout node is attached; partial clipping is
        // carried separately by the clip percentage.
        light.setVisible(node.isAttached());
        // A node counts as clickable when its config holds either an onClick or an onLongClick
        // action; a null semantics node is never clickable.
        light.setClickable(semantics != null
            && (semantics.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                || semantics.getConfig().contains(SemanticsActions.INSTANCE.getOnLongClick())));
        light.setText(semantics != null ? extractText(semantics.getConfig()) : null);
        light.setEditableText(semantics != null ? extractEditableText(semantics.getConfig()) : null);
        light.setErrorText(semantics != null ? extractErrorText(semantics.getConfig()) : null);
        light.setMasked(isMasked);
        light.setClippedPercentage(clipPercentage);
        // Alpha and clip-children are fixed at 1 and true for every node instead of being read
        // from it.
        light.setViewAlpha(1f);
        light.setClipChildren(true);
        return light;
    }

    /**
     * Only the first entry of the Text list is used, so an absent property and an empty list both
     * give null.
     */
    public static final String extractText(SemanticsConfiguration configuration) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(configuration,
            SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            AnnotatedString first = CollectionsKt___CollectionsKt.firstOrNull(text);
            if (first != null) {
                return first.getText();
            }
        }
        return null;
    }

    public static final String extractEditableText(SemanticsConfiguration configuration) {
        AnnotatedString editableText = SemanticsConfigurationKt.getOrNull(configuration,
            SemanticsProperties.INSTANCE.getEditableText());
        // Null when the configuration has no EditableText property.
        return editableText != null ? editableText.getText() : null;
    }

    public static final String extractErrorText(SemanticsConfiguration configuration) {
        // Returns the Error property's string as is, or null when it is absent.
        return SemanticsConfigurationKt.getOrNull(configuration, SemanticsProperties.INSTANCE.getError());
    }

    public static final Boolean shouldBeMasked(SemanticsConfiguration configuration) {
        // Null means SrMasked was never set, which callers must tell apart from an explicit false.
        return SemanticsConfigurationKt.getOrNull(configuration, ComposeMasking.INSTANCE.getSrMasked());
    }
}
