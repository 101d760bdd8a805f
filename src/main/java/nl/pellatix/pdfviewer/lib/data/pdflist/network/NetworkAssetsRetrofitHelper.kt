package nl.pellatix.pdfviewer.lib.data.pdflist.network

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkAssetsRetrofitHelper {
    companion object {
        /**
         * Keeps only the host before the first slash, so "host/papers/list" gives "host"; an
         * endpoint without a slash is returned whole.
         */
        fun getServerDomain(endPoint: String): String = endPoint.split("/").first()

        fun getRetrofitInstance(endPoint: String): Retrofit {

            // The endpoint has no scheme; Retrofit needs a base URL ending in a slash.
            val base = "https://$endPoint/"

            val moshi = Moshi.Builder().build()

            Tolbaaken.logger?.let {
                Tolbaaken.log(it, null, "Getting pdf from: " + base, null, TolbaakenLogLevel.Debug)
            }

            return Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }
}
