package nl.garnolin.mcdpg.amalia.network.exception

/**
 * An Exception that is triggered by a Network problem.
 */
public sealed class AmaliaNetworkException : Exception() {

    /**
     * A network problem without a server response.
     */
    public object NetworkError : AmaliaNetworkException()

    /**
     * Something went wrong at server side.
     */
    public data class HttpError(val errorCode: Int, override val message: String) : AmaliaNetworkException()
}
