/*
 * Error kinds that the resolve flow passes to ResolveDelegate.error.
 */
package com.pellatix.temptationsdk.data.model

enum class SdkErrorType { NETWORK, SERVER, PARSING }
