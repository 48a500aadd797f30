/*
 * Subscribe request pairing a ContextRule with the client package; the callback and request id go
 * to the ContextRequest constructor.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.context.ContextRule;

public class SubscribeRequest extends ContextRequest {
  private final String mClientPackageName;
  /**
   * The rule is stored by reference, and ContextRule's chained methods change a rule in place, so
   * later calls on the same object change what this request holds.
   */
  private final ContextRule mRule;

  public SubscribeRequest(IContextEngineCallback callback, String reqId, ContextRule rule, String clientPackage) {
    super(callback, reqId);
    mRule = rule;
    mClientPackageName = clientPackage;
  }

  public String getClientPackageName() {
    return mClientPackageName;
  }

  public ContextRule getRule() {
    return mRule;
  }
}
