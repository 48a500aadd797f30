package app.mapper

/**
 * Registered by app/di AiServiceModule (a factory under its own class) and held by TypeAndListMapper
 * (the shape recognizer's mappers); no caller reads a member of it, so it carries none.
 */
class NotificationSettings
