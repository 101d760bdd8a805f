package nl.pellatix.network.httpnetwork

/**
 * Hosts set from outside the app (launcher params, tests) that take precedence over the configured ones;
 * null means "use the configured host".
 */
interface ApiHostRepo : nl.pellatix.edition.util.ApiHostRepo {
    var appBaseHost: String?
    var bffBaseHost: String?
    var myAccountBaseHost: String?
}
