package com.pspdfkit.jetpack.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiTheme

/**
 * "More" icon for [MainToolbar], tinted with the main toolbar text color.
 */
internal val MainToolbarMoreIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.pspdf__ic_more),
        contentDescription = null,
        tint = UiTheme.colors.mainToolbar.textColor
    )
}
