/*
 * Builds the app info screen's state once, in the constructor. readAppInfo gathers four labelled
 * values, and the init block turns that one map into both the screen's rows and the shared text,
 * as a Success state, or into Error if reading throws. The flow starts as Loading, but init
 * replaces it before the constructor returns, so collectors only see Success or Error.
 */
package nl.pellatix.edition.feature.app.info

import android.app.Application
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import be.pellatix.android.news.mobilepa.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.repositories.AuthorizationRepository
import nl.pellatix.edition.viewdata.RawString
import nl.pellatix.edition.viewdata.ResourceString

/**
 * The app's version, the device and the user id, for support; shared as one text.
 */
class AppInfoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A lambda rather than a string, so the title is read from resources each time it is invoked,
     * not once at construction.
     */
    private val title = { application.getString(R.string.app_info_title) }

    private val _appInfoScreenState = MutableStateFlow<AppInfoScreenState>(AppInfoScreenState.Loading(title))
    val appInfoScreenState = _appInfoScreenState.asStateFlow()

    init {
        // runCatching turns any exception from readAppInfo, such as getPackageInfo failing to find
        // the package, into the Error state. associate keeps the map's order, so rows come out in
        // the same order as the share text, whose lines look like "Version: 1.2 (45)".
        _appInfoScreenState.value = runCatching { readAppInfo(application) }
            .map { data ->
                AppInfoScreenState.Success(
                    toolbarTitle = title,
                    data = data.entries.associate { (key, value) -> { application.getString(key) } to { value } },
                    appInfoShareViewData = AppInfoShareViewData(
                        toolbarActions = ToolbarViewData.Actions.Icons(listOf(ToolbarViewData.ToolbarAction.Share)),
                        shareEvent = ShareEvent.ViewData(
                            shareTitle = ResourceString(R.string.app_info_title),
                            shareMessage = RawString(data.entries.joinToString("\n") { (key, value) -> "${application.getString(key)}: $value" }),
                        ),
                    ),
                )
            }
            .getOrElse { AppInfoScreenState.Error(title) }
    }

    /**
     * linkedMapOf keeps insertion order, which fixes the order of both the rows and the share text
     * lines.
     */
    private fun readAppInfo(application: Application): Map<Int, String> {
        // Flags 0 asks for no extra package details; versionName may be null, which becomes an
        // empty string below.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val userId = AuthorizationRepository.getInstance(application).userId
        // An empty user id is shown as "-".
        return linkedMapOf(
            R.string.app_info_version to "${packageInfo.versionName.orEmpty()} (${PackageInfoCompat.getLongVersionCode(packageInfo)})",
            R.string.app_info_android to "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            R.string.app_info_device to "${Build.MANUFACTURER} ${Build.MODEL}",
            R.string.app_info_user_id to userId.ifEmpty { "-" },
        )
    }
}
