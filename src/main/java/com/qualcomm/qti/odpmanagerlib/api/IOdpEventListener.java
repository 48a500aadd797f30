/*
 * Callbacks a client registers through OdpManager.init to receive error codes, lists of user
 * attributes or attribute types, and user intents.
 */
package com.qualcomm.qti.odpmanagerlib.api;

import java.util.List;

public interface IOdpEventListener {
    int ERROR_SERVICE_DOWN = 0;

    void onErrorEvent(int errorCode);

    void onUserAttributeEvent(List<OdpUserAttribute> userAttributes);

    void onUserAttributeTypeEvent(List<Integer> userAttributeTypes);

    void onUserIntentEvent(UserIntent intent);
}
