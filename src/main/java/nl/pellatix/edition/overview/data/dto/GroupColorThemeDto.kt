/*
 * Wire values for group themes, dividers and content variants, each read through a fallback
 * serializer.
 */
package nl.pellatix.edition.overview.data.dto

enum class GroupColorThemeDto { PRIMARY, SECONDARY, TERTIARY }

enum class GroupDividerDto { DEFAULT, NONE }

enum class OverviewPageContentVariantDto { DEFAULT_ARTICLE }
