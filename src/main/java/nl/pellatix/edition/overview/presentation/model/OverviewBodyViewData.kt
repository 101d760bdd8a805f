/*
 * Sealed base type for the blocks that fill an overview group's body.
 */
package nl.pellatix.edition.overview.presentation.model

sealed class OverviewBodyViewData
