/*
 * Service stub that only stores the given implementation in a public field and adds no behaviour
 * of its own.
 */
package app.service;

import com.motorola.aiservices.controller.aidlservice.MotAIServiceImpl;

import app.aiservice.bridge.AiServiceStub;

public final class AiServiceBinder extends AiServiceStub {
    public final MotAIServiceImpl service;

    public AiServiceBinder(MotAIServiceImpl getService) {
        super();
        this.service = getService;
    }
}
