/*
 * Publishes one observable Loading, Success or Error state for data that is kept in the local
 * database and refreshed from the network. At construction it emits Loading and reads the database
 * once so that shouldFetch can decide what happens next. If no fetch is needed, database updates
 * stream as Success. Otherwise the cached value shows as Loading while the call runs on the IO
 * dispatcher. The response is then processed, saved and re-queried as Success.
 */
package net.pellatix.watchmen.epg.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.pellatix.watchmen.epg.api.async
import net.pellatix.watchmen.epg.entity.LSE

import retrofit2.Call

/**
 * ResultType: db entity
 * RequestType: api response
 */
abstract class NetworkBoundResource<ResultType, RequestType> {
    val result = MediatorLiveData<LSE<ResultType>>()

    init {
        setValue(LSE.Loading(null))

        val dbSource = loadFromDb()
        result.addSource(dbSource) {
            // The first emission only chooses the branch, and either branch attaches the source
            // again.
            result.removeSource(dbSource)
            if (shouldFetch(it)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) {
                    setValue(LSE.Success(it))
                }
            }
        }
    }

    fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        result.addSource(dbSource) {
            setValue(LSE.Loading(it))
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Detaching here stops the cached-value Loading updates before the network result
                // replaces them.
                result.removeSource(dbSource)

                withContext(Dispatchers.IO) {
                    // The non-null assertion turns a null body into an exception, which the catch
                    // below reports as Error.
                    val response = createCall().async().await()!!

                    processResponse(response)
                    saveCallResult(response)
                }

                result.addSource(loadFromDb()) {
                    setValue(LSE.Success(it))
                }
            } catch (e: Throwable) {
                setValue(LSE.Error(e))
            }
        }
    }

    fun setValue(newValue: LSE<ResultType>) {
        // An equal value is skipped, so observers are not notified twice for the same state.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    fun asLiveData(): LiveData<LSE<ResultType>> {
        return result
    }

    abstract suspend fun saveCallResult(item: RequestType)

    /**
     * Is the data fetch stale?
     */
    @MainThread
    abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Load from db
     */
    @MainThread
    abstract fun loadFromDb(): LiveData<ResultType>

    /**
     * Create API call
     */
    abstract fun createCall(): Call<RequestType>

    /**
     * Optional hook for doing any other decoding / decrypting actions
     */
    open fun processResponse(response: RequestType): RequestType = response
}
