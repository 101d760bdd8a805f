package nl.pellatix.edition.repositories.eom

import android.content.Context
import nl.pellatix.edition.domain.eom.MobileEdition
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver

/**
 * Repository for all Mobile Editions.
 */
interface MobileEditionRepository {

  /**
   * get the MobileEdition object from the [editionPath]
   * @param rootUrl override the default feed url when calling this method
   * @param editionPath the path where the edition object can be found
   * @return the MobileEdition if succesful or error
   */
  @Throws(NetworkApiException::class)
  suspend fun getEdition(rootUrl: String?, editionPath: String?): RepositoryResult<MobileEdition>

  /**
   * get the MobileEdition object from the [id]
   * @param id the edition id
   * @return the MobileEdition if succesful or error
   */
  @Throws(NetworkApiException::class)
  suspend fun getEditionById(id: String): RepositoryResult<MobileEdition>

  /**
   * Instances come from SingletonHolder with a Context; the implementation is not constructed
   * directly.
   */
  companion object : SingletonHolder<MobileEditionRepository, Context>({
    // The live feed host becomes the default root URL. getEdition can override it per call, but
    // getEditionById cannot.
    MobileEditionRepositoryImpl(ApiHostResolver.instance(it).liveFeedBaseHostName().toString(),
        MobileEditionRetrofitRepository.getInstance(it))
  })
}
