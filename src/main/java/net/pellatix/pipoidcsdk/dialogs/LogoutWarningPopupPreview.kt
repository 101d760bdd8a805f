/*
 * Renders LogoutWarningPopup with fixed sample inputs: a newly built view model, light appearance,
 * a sample domain and the account drawable.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.runtime.Composable
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.ui.Appearance

object LogoutWarningPopupPreview {


    @Composable
    fun Content() = LogoutWarningPopup(
        viewModel = SsoLogoutWarningViewModel(),
        appearance = Appearance.LIGHT,
        domain = "ad.nl",
        accountIcon = R.drawable.dpg_account
    )

}
