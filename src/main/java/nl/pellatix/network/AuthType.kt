package nl.pellatix.network

/**
 * Which authenticated client of [nl.pellatix.network.retrofit.RetrofitBuilder] an API is built on.
 */
enum class AuthType {
    BearerWithBasicFallback,
    BearerOnly,
    None,
}
