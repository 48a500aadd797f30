/*
 * Holds the request settings passed to OdpManager.startRequest. Both constructors are private, so
 * instances come only from Builder.build, and they carry no fields.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class ConfigParams {
    public static class Builder {
        public ConfigParams build() {
            return new ConfigParams(this);
        }
    }

    private ConfigParams() {}

    private ConfigParams(Builder builder) {

    }
}
