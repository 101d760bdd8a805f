/*
 * An internal alias that lets this module name OverviewPageInteraction as OverviewInteraction.
 */
package nl.pellatix.edition.overview.presentation.interaction

import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction

internal typealias OverviewInteraction = OverviewPageInteraction
