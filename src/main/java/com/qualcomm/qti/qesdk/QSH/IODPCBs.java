/*
 * Callback shapes: event data arrives as bytes plus a size, and errors arrive as a handle plus an
 * error code.
 */
package com.qualcomm.qti.qesdk.QSH;

public interface IODPCBs {
    /* IODPCBs callback interfaces definitions/declarations */
    public interface Ievent_callback_type {
        public void onValues(byte[] arg_data, int arg_dataSize);
    }

    public interface Ierror_callback_type {
        public void onValues(int handle, int errorcode);
    }
}
