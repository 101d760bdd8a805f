/*
 * Wraps a ViewModelError in a resolver, choosing a FragmentErrorResolver or an
 * ActivityErrorResolver by host type, each host also implementing ErrorHandlerDialogCallbacks;
 * mapper() returns obtainErrorMapper().
 */
@file:JvmName("ViewModelErrorDialogFragmentKt")

package nl.pellatix.edition.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import nl.pellatix.edition.viewmodel.ErrorMapper
import nl.pellatix.edition.viewmodel.ViewModelError

fun <T> ViewModelError.handlerOf(fragment: T): ErrorResolver where T : Fragment, T : ErrorHandlerDialogCallbacks = FragmentErrorResolver(fragment, this)

fun <T> ViewModelError.handlerOf(activity: T): ErrorResolver where T : AppCompatActivity, T : ErrorHandlerDialogCallbacks = ActivityErrorResolver(activity, this)

fun ViewModelError.mapper(): ErrorMapper = obtainErrorMapper()
