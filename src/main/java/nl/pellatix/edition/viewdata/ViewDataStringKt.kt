/*
 * Helpers for view-data strings: converting format arguments, wrapping plain strings, and fetching
 * the resources of the current composition.
 */
@file:JvmName("ViewDataStringKt")

package nl.pellatix.edition.viewdata

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/**
 * Each ViewDataString element is resolved to its text and any other element is passed through
 * unchanged, giving an array usable as format varargs. A null list gives null, and an empty list
 * gives an empty array.
 */
fun List<Any?>?.toVarargs(resources: Resources): Array<out Any?>? =
    this?.map {
    when (it) {
        is ViewDataString -> it.invoke(resources)
        else -> it
    }
    }?.toTypedArray()


fun String.toViewData() = RawString(this)

/**
 * The resources of the current composition, to resolve view data with.
 */
@Composable
@ReadOnlyComposable
fun resources(): Resources = LocalContext.current.resources
