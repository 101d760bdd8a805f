/*
 * Sends a problem report through the Retrofit API it is given.
 */
package nl.pellatix.edition.repositories

import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

/**
 * Default implementation of the repository
 *
 * @property api: Retrofit api object
 */
class ReportProblemRetrofitRepositoryImpl(val api: PostProblemRetrofit) : ReportProblemRetrofitRepository {

    /**
     * The arguments arrive as email then name, but ReportProblemData takes name first, so the two
     * are swapped here. The block calls postProblemReport on api through runRetrofitCall.
     */
    override suspend fun postProblemInfo(userEmail: String, userName: String,
                                         userDescription: String, deviceInfo: String) =
            runRetrofitCall(api) { postProblemReport(ReportProblemData(userName, userEmail, userDescription, deviceInfo)) }
}
