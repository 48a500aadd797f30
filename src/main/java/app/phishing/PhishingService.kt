package app.phishing

import app.service.PhishingServiceStub
import com.motorola.aiservices.controller.aidlservice.MotAIServiceImpl

/**
 * The IMotAIService binder MotAIServiceImpl returns from onBind; PhishingServiceStub answers
 * checkUrl with the use cases of [service].
 */
class PhishingService(val service: MotAIServiceImpl) : PhishingServiceStub()
