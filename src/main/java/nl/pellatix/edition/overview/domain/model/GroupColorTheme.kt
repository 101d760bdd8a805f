/*
 * Domain counterparts of the group theme and divider DTO enums.
 */
package nl.pellatix.edition.overview.domain.model

enum class GroupColorTheme { Primary, Secondary, Tertiary }

enum class BlockGroupDivider { Default, None }
