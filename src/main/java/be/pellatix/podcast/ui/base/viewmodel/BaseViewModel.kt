/*
 * Shared ViewModel base offering onStart and onStop hooks with empty bodies.
 */
package be.pellatix.podcast.ui.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {

    fun onStart() {
    }

    fun onStop(){
    }
}
