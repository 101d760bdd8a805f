package nl.pellatix.edition.util.httpnetwork.repository

import android.content.Context
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

/**
 * The login identifier (the sign-in id token) that the token endpoint swaps for a JWT; observers hear of each change.
 */
interface AuthenticationRepository : Observable {
    fun saveLoginIdentifier(idToken: String)
    fun getLoginIdentifier(): String
    fun hasLoginIdentifier(): Boolean
    fun clearLoginIdentifier()

    companion object : SingletonHolder<AuthenticationRepository, Context>({ context: Context ->
        AuthenticationRepositorySharedPrefs(context.getSharedPreferences("AuthenticationSharedPrefs", Context.MODE_PRIVATE))
    })
}
