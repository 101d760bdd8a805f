package nl.garnolin.mcdpg.amalia.auth.core.data

/**
 * The auth gate's history store, shared by the auth core's users; no member of it is called yet.
 */
class AuthGateLastHistoryRepository
