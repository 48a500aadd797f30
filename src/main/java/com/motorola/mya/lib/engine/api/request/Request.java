/*
 * Base of the engine requests: each instance gets a random UUID string as its id at construction
 * and holds the listener that subclasses notify with that id.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.api.ContextEngineApiManager;

import java.util.UUID;

public abstract class Request {
  protected ContextEngineApiManager.RequestListener mListener = null;
  protected final String mReqId = UUID.randomUUID().toString();

  public String getReqId() {
    return mReqId;
  }

  public void setListener(ContextEngineApiManager.RequestListener listener) {
    mListener = listener;
  }
}
