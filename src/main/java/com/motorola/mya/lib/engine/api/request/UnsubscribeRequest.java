/*
 * Unsubscribe request naming the context id to drop and the client package; the callback and
 * request id are handed to the ContextRequest constructor.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IContextEngineCallback;

public class UnsubscribeRequest extends ContextRequest {
  private final String mClientPackageName;
  private final String mContextId;

  public UnsubscribeRequest(IContextEngineCallback callback, String reqId, String contextId, String clientPackage) {
    super(callback, reqId);
    mContextId = contextId;
    mClientPackageName = clientPackage;
  }

  public String getClientPackageName() {
    return mClientPackageName;
  }

  public String getContextId() {
    return mContextId;
  }
}
