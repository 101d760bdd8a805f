/*
 * Problem report sent as a JSON body; only name may be null, the other three are required.
 */
package nl.pellatix.edition.repositories

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportProblemData(val name: String?,
                             val email: String,
                             val description: String,
                             val deviceInfo: String)
