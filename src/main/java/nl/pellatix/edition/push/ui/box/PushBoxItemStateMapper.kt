/*
 * Maps a brand and two flags, whether the item is selected and whether notifications are enabled,
 * to one of four PushBoxItemState variants whose colors and label are fixed per brand. The invoke
 * operator is the entry point: it picks one of four builder methods by the flag combination and
 * passes in the brand the mapper holds. Each builder is a when over the brand type that constructs
 * three FocusableRawViewDataColor values and one ResourceString. Each color pairs an
 * AppLightColors token with an AppDarkColors token. The mapper keeps no mutable state, and every
 * call constructs new state objects.
 */
package nl.pellatix.edition.push.ui.box

import nl.pellatix.common.DpgBrand
import nl.pellatix.common.DpgBrand.DeMorgen
import nl.pellatix.common.DpgBrand.Humo
import nl.pellatix.common.DpgBrand.Libelle
import nl.pellatix.common.DpgBrand.Margriet
import nl.pellatix.common.DpgBrand.Parool
import nl.pellatix.common.DpgBrand.Trouw
import nl.pellatix.common.DpgBrand.Volkskrant
import nl.pellatix.edition.notifications.ui.R
import nl.pellatix.edition.ui.components.system.colors.AppDarkColors
import nl.pellatix.edition.ui.components.system.colors.AppLightColors
import nl.pellatix.edition.viewdata.FocusableRawViewDataColor
import nl.pellatix.edition.viewdata.RawColor
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The brand is fixed at construction and is read only by invoke. The four builder methods take
 * their own brand parameter, which shadows this property, so calling them directly can produce
 * another brand's states from the same mapper.
 */
class PushBoxItemStateMapper(
    val brand: DpgBrand,
) {

    /**
     * The four flag combinations map one to one onto the four builders, so the concrete type of
     * the result gives both flags back. For example, isSelected = true with notificationsEnabled =
     * false gives SelectedDisabled, whose label is NotificationsState_disabled.
     */
    operator fun invoke(
        isSelected: Boolean,
        notificationsEnabled: Boolean,
    ): PushBoxItemState =
        when {
            // Both disabled variants carry the NotificationsState_disabled label, so while
            // notifications are disabled the label does not change with selection; only the colors
            // do.
            isSelected && !notificationsEnabled -> getSelectedDisabled(brand)
            // Selected with notifications enabled is the only combination that yields the
            // NotificationsState_on label.
            isSelected && notificationsEnabled -> getSelectedEnabled(brand)
            // The else below catches only the remaining case, not selected and enabled. For
            // example, isSelected = false with notificationsEnabled = true falls through the three
            // explicit guards to getIdleEnabled. The guards are mutually exclusive, so their order
            // does not affect the result.
            !isSelected && !notificationsEnabled -> getIdleDisabled(brand)
            else -> getIdleEnabled(brand)
        }

    /**
     * Builds the selected, notifications-disabled state. The when has no else, so it compiles only
     * while it covers every value of the brand type; adding a brand forces a new branch here and
     * in the other three builders. In every branch FocusableRawViewDataColor gets only a base
     * RawColor, so any focus color comes from that constructor's default. The label is always
     * NotificationsState_disabled.
     */
    fun getSelectedDisabled(brand: DpgBrand): PushBoxItemState.SelectedDisabled =
        when (brand) {
            // Unlike every other branch of this method, the first and third colors differ here.
            // The first is neutral_100 in both themes and the third is neutral_700 in both. The
            // second is neutral_800 light with neutral_900 dark.
            Volkskrant -> PushBoxItemState.SelectedDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_700,
                        darkThemeColor = AppDarkColors.neutral_700,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // Shared by two brands, so a change here alters both; split the branch to restyle only
            // one. The first and third colors are identical, neutral_800 light and neutral_900
            // dark, and the second is neutral_100 in both themes. Brands are grouped differently
            // in each builder, so sharing a branch here says nothing about sharing one elsewhere.
            Libelle, Margriet -> PushBoxItemState.SelectedDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // Also shared by two brands. The first and third colors are both neutral_800 light and
            // neutral_400 dark. The second pairs neutral_100 light with neutral_900 dark.
            Parool, Humo -> PushBoxItemState.SelectedDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // Its first and third colors match the shared branch two above, neutral_800 light and
            // neutral_900 dark. The only difference from that branch is the second color's dark
            // token, neutral_200 instead of neutral_100.
            DeMorgen -> PushBoxItemState.SelectedDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_200,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // The first and third colors are neutral_900 light with neutral_400 dark. The second,
            // neutral_100 light and neutral_900 dark, matches the second color of the third branch
            // of this method.
            Trouw -> PushBoxItemState.SelectedDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
        }

    /**
     * Builds the selected, notifications-enabled state, always labelled NotificationsState_on.
     * Most colors here get a second RawColor. The first branch names the parameters, which shows
     * that the first argument is rawColor and the second is focusRawColor; the later branches pass
     * them positionally in the same order. Accent tokens such as alizaranCrimson, torchRed,
     * parisDaisy and endeavour appear only in the two enabled builders; both disabled builders use
     * neutral tokens only.
     */
    fun getSelectedEnabled(brand: DpgBrand): PushBoxItemState.SelectedEnabled =
        when (brand) {
            // Only the first color has a focus variant, neutral_500 in both themes over a
            // neutral_100 base. The second and third colors are both neutral_1000 in both themes,
            // with no focus color. Compared with this brand's idle-enabled branch, only the third
            // color and the label differ.
            Volkskrant -> PushBoxItemState.SelectedEnabled(
                FocusableRawViewDataColor(
                    rawColor = RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    focusRawColor = RawColor(
                        lightThemeColor = AppLightColors.neutral_500,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                ResourceString(R.string.NotificationsState_on),
            )
            // The first and third colors share the base alizaranCrimson600 light /
            // alizaranCrimson300 dark. Both focus to alizaranCrimson800 in light, but in dark the
            // first focuses to neutral_1000 and the third to neutral_100. The second color is
            // neutral_100 light and neutral_1000 dark, and focuses to neutral_100 in both themes.
            Parool -> PushBoxItemState.SelectedEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson600,
                        darkThemeColor = AppDarkColors.alizaranCrimson300,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson800,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson600,
                        darkThemeColor = AppDarkColors.alizaranCrimson300,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson800,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                ResourceString(R.string.NotificationsState_on),
            )
            // The first and third colors are identical: torchRed600 light / torchRed400 dark,
            // focusing to torchRed200 light / neutral_1000 dark. Editing one without the other
            // breaks that match. The second color's focus swaps its base, turning neutral_100 /
            // neutral_1000 into neutral_1000 / neutral_100.
            Humo -> PushBoxItemState.SelectedEnabled(
                FocusableRawViewDataColor(
                    rawColor = RawColor(
                        lightThemeColor = AppLightColors.torchRed600,
                        darkThemeColor = AppDarkColors.torchRed400,
                    ),
                    focusRawColor = RawColor(
                        lightThemeColor = AppLightColors.torchRed200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.torchRed600,
                        darkThemeColor = AppDarkColors.torchRed400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.torchRed200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                ResourceString(R.string.NotificationsState_on),
            )
            // Shared by two brands. The first and third colors are identical, neutral_1000 in both
            // themes, focusing to neutral_900 light / neutral_500 dark. The second color is
            // neutral_100 in both themes, and its focus changes only the dark token, to
            // neutral_1000.
            Libelle, DeMorgen -> PushBoxItemState.SelectedEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                ResourceString(R.string.NotificationsState_on),
            )
            // The first and third colors share the base parisDaisy700 light / neutral_1000 dark
            // but have different focus colors. The first focuses to parisDaisy300 / neutral_500,
            // and the third to neutral_400 in both themes. The second color is neutral_1000 light
            // / neutral_100 dark, focusing to neutral_1000 in both themes.
            Margriet -> PushBoxItemState.SelectedEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.parisDaisy700,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.parisDaisy300,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.parisDaisy700,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_400,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                ResourceString(R.string.NotificationsState_on),
            )
            // Same structure as the torchRed branch. The first and third colors are identical:
            // endeavour600 light / endeavour500 dark, focusing to endeavour200 / neutral_1000. The
            // second color's focus swaps neutral_100 / neutral_1000 to neutral_1000 / neutral_100.
            Trouw -> PushBoxItemState.SelectedEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.endeavour600,
                        darkThemeColor = AppDarkColors.endeavour500,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.endeavour200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.endeavour600,
                        darkThemeColor = AppDarkColors.endeavour500,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.endeavour200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                ResourceString(R.string.NotificationsState_on),
            )
        }

    /**
     * Builds the idle, notifications-disabled state. Like getSelectedDisabled, it passes only base
     * colors, uses only neutral tokens and always carries the NotificationsState_disabled label.
     */
    fun getIdleDisabled(brand: DpgBrand): PushBoxItemState.IdleDisabled =
        when (brand) {
            // Its three colors are identical to those of the fourth branch of this method:
            // neutral_100 in both themes, neutral_800 light / neutral_900 dark, and neutral_400 in
            // both themes. They differ from this brand's selected-disabled branch only in the
            // third color, neutral_400 instead of neutral_700.
            Volkskrant -> PushBoxItemState.IdleDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_400,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // Three brands share this branch, so a change restyles all of them. It matches the
            // branch above except for the third color, which is neutral_700 light / neutral_900
            // dark instead of neutral_400 in both themes.
            Humo, Libelle, Margriet -> PushBoxItemState.IdleDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_700,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // Uses neutral_300 in both themes for the first and third colors and neutral_900 in
            // both for the second. Every token is the same in light and dark, so this state does
            // not change with the theme.
            Parool -> PushBoxItemState.IdleDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_300,
                        darkThemeColor = AppDarkColors.neutral_300,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_300,
                        darkThemeColor = AppDarkColors.neutral_300,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // Value for value, this branch matches the first branch of this method, yet it is kept
            // as its own branch. Merging the two would not change any output, while keeping them
            // apart lets either be restyled without touching the other.
            DeMorgen -> PushBoxItemState.IdleDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_800,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_400,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
            // The first and third colors are identical, neutral_200 light / neutral_400 dark. This
            // is the same base this brand uses for the first and third colors of its idle-enabled
            // state. The second color is neutral_900 in both themes.
            Trouw -> PushBoxItemState.IdleDisabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_200,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_900,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_200,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                ),
                ResourceString(R.string.NotificationsState_disabled),
            )
        }

    /**
     * Builds the idle, notifications-enabled state, always labelled NotificationsState_off. It is
     * the else case of invoke, so every call that is not selected and has notifications enabled
     * ends up here.
     */
    fun getIdleEnabled(brand: DpgBrand): PushBoxItemState.IdleEnabled =
        when (brand) {
            // Matches this brand's selected-enabled branch in the first two colors. The third
            // color gains a focus color here: neutral_400 in both themes, focusing to neutral_1000
            // in both.
            Volkskrant -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    rawColor = RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    focusRawColor = RawColor(
                        lightThemeColor = AppLightColors.neutral_500,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_400,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
            // The first and third colors share the base alizaranCrimson100 light / neutral_400
            // dark. As in this brand's selected branch, their focus colors differ only in dark:
            // neutral_1000 for the first, neutral_100 for the third. The second color is
            // neutral_1000 in both themes, focusing to neutral_100.
            Parool -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson100,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson800,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson100,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.alizaranCrimson800,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
            // The first and third bases differ here, neutral_100 versus neutral_1000 in both
            // themes. Their focus colors are the same, torchRed200 light / neutral_1000 dark. The
            // second color is neutral_1000, and its focus changes only the dark token, to
            // neutral_100.
            Humo -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.torchRed200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.torchRed200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
            // The first color is neutral_100, focusing to neutral_900 light / neutral_500 dark.
            // The third color uses the same focus over a neutral_1000 base. The second color is
            // neutral_1000 in both themes, and its focus changes only the light token, to
            // neutral_100.
            Libelle -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
            // Identical to the branch above except for the third color's base, neutral_600 in both
            // themes instead of neutral_1000. That difference is what keeps these two brands in
            // separate branches here, though they share one in getSelectedEnabled.
            DeMorgen -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_600,
                        darkThemeColor = AppDarkColors.neutral_600,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_900,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
            // The second color has no focus variant here, like the first branch of this method and
            // unlike the other five. The first and third colors both focus to parisDaisy300 light
            // / neutral_500 dark, over bases of neutral_100 and neutral_400 respectively.
            Margriet -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_100,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.parisDaisy300,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_400,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.parisDaisy300,
                        darkThemeColor = AppDarkColors.neutral_500,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
            // The first and third colors are identical: neutral_200 light / neutral_400 dark,
            // focusing to endeavour200 / neutral_1000. The second color is neutral_1000 in both
            // themes and focuses only in dark, to neutral_100. Apart from focus colors, this
            // brand's two idle states differ only in the second color and the label.
            Trouw -> PushBoxItemState.IdleEnabled(
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_200,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.endeavour200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_1000,
                        darkThemeColor = AppDarkColors.neutral_100,
                    ),
                ),
                FocusableRawViewDataColor(
                    RawColor(
                        lightThemeColor = AppLightColors.neutral_200,
                        darkThemeColor = AppDarkColors.neutral_400,
                    ),
                    RawColor(
                        lightThemeColor = AppLightColors.endeavour200,
                        darkThemeColor = AppDarkColors.neutral_1000,
                    ),
                ),
                ResourceString(R.string.NotificationsState_off),
            )
        }
}
