/*
 * Host callback for a resolve: success with the built paywalls, or error with its kind and cause.
 */
package com.pellatix.temptationsdk.domain

import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType

interface ResolveDelegate {
    fun success(resolveResponse: ResolveResponse)
    fun error(sdkErrorType: SdkErrorType, error: Exception)
}
