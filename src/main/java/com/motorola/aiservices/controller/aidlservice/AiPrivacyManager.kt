package com.motorola.aiservices.controller.aidlservice

/**
 * Resolved from Koin by MotAIServiceImpl (a lazy it never reads); it has no members of its own.
 */
class AiPrivacyManager
