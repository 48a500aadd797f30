/*
 * Mutable holder that pairs an ODP attribute type with the event processor that handles it; both
 * fields can be replaced after construction through the setters, and nothing here checks for null.
 */
package com.motorola.mya.semantic.odp;

public class OdpRequest {

    private OdpAttributeType mOdpAttributeType;
    private IEventProcessor mEventProcessor;

    public OdpRequest(OdpAttributeType mOdpAttributeType, IEventProcessor mEventProcessor) {
        this.mOdpAttributeType = mOdpAttributeType;
        this.mEventProcessor = mEventProcessor;
    }

    public IEventProcessor getEventProcessor() {
        return mEventProcessor;
    }

    public OdpAttributeType getOdpAttributeKey() {
        return mOdpAttributeType;
    }

    public void setEventProcessor(IEventProcessor mEventProcessor) {
        this.mEventProcessor = mEventProcessor;
    }

    public void setOdpAttributeKey(OdpAttributeType mOdpAttributeType) {
        this.mOdpAttributeType = mOdpAttributeType;
    }
}
