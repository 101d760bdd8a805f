/*
 * Exposes a suspend lookup of a nullable Firebase token. Its companion singleton builds the
 * implementation with the IO dispatcher and the FirebaseInstanceId instance.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context

import com.google.firebase.iid.FirebaseInstanceId

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.util.SingletonHolder

interface FirebaseInstanceIdRepository {

    suspend fun getFirebaseToken(): String?

    companion object : SingletonHolder<FirebaseInstanceIdRepository, Context>({
        FirebaseInstanceIdRepositoryImpl(Dispatchers.IO, FirebaseInstanceId.getInstance())
    })
}
