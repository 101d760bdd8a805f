/*
 * Groups marker interfaces that tag view kinds (row, column, box, image, text) under one root,
 * with AnyViewModifier and ContainerModifier combining them. A gradient background definition also
 * resolves its day or night colour stops.
 */
package nl.pellatix.edition.feature.component.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import nl.pellatix.bffsharedmobile.FeedItemModifier
import nl.pellatix.common.extensions.isDarkModeEnabled

interface AndroidViewModifier {

    interface AnyViewModifier :
        ContainerModifier, ImageModifier, TextModifier

    interface ContainerModifier :
        RowModifier, ColumnModifier, BoxModifier

    interface RowModifier :
        AndroidViewModifier

    interface ColumnModifier :
        AndroidViewModifier

    interface BoxModifier :
        AndroidViewModifier {

    }

    sealed class BackgroundDefinition {
        data class Gradient(
            val startOffset: Offset,
            val endOffset: Offset,
            val _colorStops: List<Pair<Float?, FeedItemModifier.NightModeAwareColor>>,
        ) : BackgroundDefinition() {
            /**
             * Built once on first read; each stop keeps its optional position and turns the night
             * value into a Color.
             */
            val nightStops: Array<Pair<Float?, Color>> by lazy {
                _colorStops.map { Pair(it.first, Color(it.second.night)) }.toTypedArray()
            }
            val dayStops: Array<Pair<Float?, Color>> by lazy {
                _colorStops.map { Pair(it.first, Color(it.second.day)) }.toTypedArray()
            }
            /**
             * Chooses between the cached arrays on each read, so it follows the current dark-mode
             * setting without rebuilding them.
             */
            val colorStops: Array<Pair<Float?, Color>>
                get() {
                    return if (isDarkModeEnabled()) {
                        nightStops
                    } else {
                        dayStops
                    }
                }
        }
    }

    interface ImageModifier :
        AndroidViewModifier {

    }

    interface TextModifier :
        AndroidViewModifier {

    }
}
