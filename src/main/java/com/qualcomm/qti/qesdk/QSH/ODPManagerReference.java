package com.qualcomm.qti.qesdk.QSH;

/* define a node-global reference counter */
class ODPManagerReference {
    /**
     * Shared by every ODPManager in the process. It holds the count of initialized instances and
     * their common session id.
     */
    public static int init_count = 0;
    public static int gsession_id = 0;

    public ODPManagerReference() {}
}
