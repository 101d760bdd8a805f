/*
 * Interface for storing the access token, email and user id, observable so listeners learn of each
 * change. Its companion builds the SharedPreferences-backed implementation over a private
 * preferences file.
 */
package nl.pellatix.edition.util.httpnetwork.repository

import android.content.Context
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

interface SelectivesAccessTokenRepository : Observable {

    fun setAccessToken(value: String)

    fun hasAccessToken(): Boolean

    fun getAccessToken(): String

    fun setEmail(emailAddress: String)

    fun getEmail(): String?

    fun setUserId(userId: String)

    fun getUserId(): String

    fun clearAccessToken()

    /**
     * The lambda opens the private "TokenSharedPrefs" file from the given Context and wraps it;
     * SingletonHolder decides when the lambda runs.
     */
    companion object : SingletonHolder<SelectivesAccessTokenRepository, Context>({ context: Context ->
        val sharedPreferences = context.getSharedPreferences("TokenSharedPrefs", Context.MODE_PRIVATE)
        SelectivesAccessTokenRepositorySharedPrefs(sharedPreferences)
    })
}
