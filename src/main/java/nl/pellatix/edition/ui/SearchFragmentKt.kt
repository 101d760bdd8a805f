/*
 * Builds the props bundles for the live search React view with the same keys: storage prefix
 * "live", insets and status bar height fixed at 0, plus a loading flag and search result that
 * differ between the initial and success variants.
 */
@file:JvmName("SearchFragmentKt")

package nl.pellatix.edition.ui

import android.os.Bundle

import androidx.core.os.bundleOf

import nl.pellatix.edition.legacy.util.toBundle

fun createSuccessBundle(data: Any, loading: Boolean): Bundle {
    return bundleOf().apply {
        putString("storagePathPrefix", "live")
        putInt("bottomInset", 0)
        putInt("statusBarHeight", 0)
        putBoolean("isLoading", loading)
        putBundle("searchResult", data.toBundle())
    }
}

fun createInitialBundle(): Bundle {
    return Bundle().apply {
        putString("storagePathPrefix", "live")
        putInt("bottomInset", 0)
        putInt("statusBarHeight", 0)
        putBoolean("isLoading", false)
        putBundle("searchResult", bundleOf())
    }
}
