package app.parser

/**
 * Parser of the client context that travels with app.context.ContextHolder (a new one per holder).
 */
class ContextParser
