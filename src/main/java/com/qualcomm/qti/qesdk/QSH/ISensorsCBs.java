/*
 * Callback contracts for sensor reports: one takes an event's bytes and size, the other a handle
 * with an error code.
 */
package com.qualcomm.qti.qesdk.QSH;

public interface ISensorsCBs {
    /* ISensorsCBs callback interfaces definitions/declarations */
    public interface Ievent_callback_type {
        public void onValues(byte[] data, int dataSize);
    }

    public interface Ierror_callback_type {
        public void onValues(int handle, int errorcode);
    }
}
