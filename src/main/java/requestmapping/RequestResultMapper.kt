package requestmapping

/**
 * Registered by app/di AiServiceModule (a factory under its own class); nothing in this build
 * resolves it, so it carries no members.
 */
class RequestResultMapper
