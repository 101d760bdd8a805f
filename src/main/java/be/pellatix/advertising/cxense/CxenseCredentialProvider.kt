/*
 * Supplies a fixed Cxense username and API key to the SDK.
 */
package be.pellatix.advertising.cxense

import com.cxense.cxensesdk.CredentialsProvider

internal class CxenseCredentialProvider(
  private val cxUser: String,
  private val cxApiKey: String
) : CredentialsProvider {
  override fun getUsername(): String = cxUser
  override fun getApiKey(): String = cxApiKey

  /**
   * Two providers are equal when both user and key match; hashCode sums the same two fields, so
   * equal providers hash alike.
   */
  override fun equals(other: Any?): Boolean =
    other != null && other is CxenseCredentialProvider && other.cxUser == cxUser && other.cxApiKey == cxApiKey

  override fun hashCode(): Int = cxUser.hashCode() + cxApiKey.hashCode()
}
