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
         * Keeps only the host, so "host/papers/list" and "http://host:8080/papers" give "host"; an
         * endpoint without a slash is returned whole.
         */
        fun getServerDomain(endPoint: String): String = endPoint.substringAfter("://").split("/").first().substringBefore(":")

        fun getRetrofitInstance(endPoint: String): Retrofit {

            // An endpoint without a scheme is reached over https; Retrofit needs a base URL ending
            // in a slash.
            val base = if ("://" in endPoint) "$endPoint/" else "https://$endPoint/"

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
