/*
 * Adds teaser, list teaser, divider and section header dimensions to every Dimensions as extension
 * getters that ignore the receiver's fields, so each brand gets the same values. Each getter
 * builds a new ResponsiveDimension on every read with only the compact value given, so medium and
 * expanded fall back to it and every window width matches.
 */
package nl.pellatix.edition.ui.components.system.dimensions

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import nl.pellatix.edition.ui.components.system.ResponsiveDimension

/*
 * The dimensions of teasers, list teasers and their dividers, the same for every brand.
 */

val Dimensions.teaserDividerThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x0125)
/**
 * Spacing.x200 is 16dp at all widths; a brand cannot change it through its Dimensions constructor,
 * since this is a getter and not a field.
 */
val Dimensions.teaserDividerHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.listTeaserDividerThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x0125)

/**
 * Kept apart from listTeaserDividerThickness though both read Size.x0125, so the two can differ by
 * editing one getter.
 */
val Dimensions.listTeaserItemDividerThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x0125)
val Dimensions.listTeaserItemThumbnailImageSize: ResponsiveDimension get() = ResponsiveDimension(Size.x900)
val Dimensions.listTeaserItemThumbnailImagePaddingTop: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemThumbnailImagePaddingBottom: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemNumberImageSize: ResponsiveDimension get() = ResponsiveDimension(Size.x500)
/**
 * Numbered items get 24dp on top when a label is shown and 12dp without one, the NoLabel variant
 * below.
 */
val Dimensions.listTeaserItemNumberImagePaddingTop: ResponsiveDimension get() = ResponsiveDimension(Spacing.x300)
val Dimensions.listTeaserItemNumberImagePaddingTopNoLabel: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemNumberImagePaddingBottom: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
/**
 * A search layout value kept among the list teaser ones: 12dp between image and content.
 */
val Dimensions.searchItemImageAndContentSpacing: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemContentPaddingTop: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemContentPaddingBottom: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemContentPaddingTopForNumbered: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemContentPaddingBottomForNumbered: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.listTeaserItemFirstLineBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x050)
/**
 * A text line height in sp rather than a ResponsiveDimension, so it does not vary by window width
 * and scales with the user's font size.
 */
val Dimensions.listTeaserItemFirstLineLineHeight: TextUnit get() = 16.sp

val Dimensions.teaserContainerHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.teaserContainerHorizontalWithBgPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.teaserContainerVerticalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
val Dimensions.advertisementContainerHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.advertisementContainerVerticalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
val Dimensions.teaserBottomLineThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x000)
val Dimensions.firstLineAndTitlePadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x050)
val Dimensions.basicTeaserColoredHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.basicTeaserColoredBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
/**
 * Spacing.x000 is 0dp, so default basic teasers add no side padding while the coloured variant
 * above gets 16dp.
 */
val Dimensions.basicTeaserDefaultHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x000)
val Dimensions.basicTeaserTitleBottomPaddingWhenBackground: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.basicTaserImageShiftUpBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.basicTeaserVideoIconSize: ResponsiveDimension get() = ResponsiveDimension(Size.x600)
/**
 * Balcony teasers take a Size.x0125 line on top and Size.x000 below, with 8dp of vertical padding
 * on each side.
 */
val Dimensions.balconyTeaserTopLineThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x0125)
val Dimensions.balconyTeaserBottomLineThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x000)
val Dimensions.balconyTeaserTopVerticalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
val Dimensions.balconyTeaserBottomVerticalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
val Dimensions.columnTeaserTopPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.columnTeaserBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
/**
 * Section headers start 24dp down and leave 8dp under their top divider.
 */
val Dimensions.sectionHeaderTopPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x300)
val Dimensions.sectionHeaderTopDividerThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x0125)
val Dimensions.sectionHeaderTopDividerBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
val Dimensions.sectionHeaderBottomDividerThickness: ResponsiveDimension get() = ResponsiveDimension(Size.x000)
val Dimensions.duoTeaserItemVerticalBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x200)
val Dimensions.duoTeaserItemVerticalTopPaddingWithImage: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
/**
 * For items with a background colour but no image: 12dp, where items with an image get 8dp from
 * the line above.
 */
val Dimensions.duoTeaserWithBGColorItemVerticalTopPaddingWithoutImage: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.duoTeaserItemContentImageBottomPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x100)
val Dimensions.duoTeaserItemContentImageHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x000)
/**
 * Read as width over height, 3f / 2f is 1.5, so an image 300dp wide would be 200dp tall.
 */
val Dimensions.duoTeaserImageAspectRatio: Float get() = 3f / 2f
val Dimensions.duoTeaserVideoIconSize: ResponsiveDimension get() = ResponsiveDimension(Size.x500)
val Dimensions.duoTeaserItemTextContentTopPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x050)
/**
 * 12dp of side padding for text in a coloured duo item, while the image padding above is 0dp.
 */
val Dimensions.duoTeaserItemTextContentWithBGColorHorizontalPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x150)
val Dimensions.duoTeaserItemTitleTopPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x050)
/**
 * Text content, title and intro in a duo item each get 4dp (Spacing.x050) on top.
 */
val Dimensions.duoTeaserItemIntroTopPadding: ResponsiveDimension get() = ResponsiveDimension(Spacing.x050)
