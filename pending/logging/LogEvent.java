/*
 * Immutable record of one logged event: wall-clock and uptime times in milliseconds, an optional
 * event code, an optional byte payload with a JSON text alternative, a timezone offset in seconds
 * and optional network connection info. equals and hashCode treat the byte array by content
 * through Arrays.equals and Arrays.hashCode, not by reference. Each long is reduced to an int the
 * same way Long.hashCode does it. toString prints the bytes through Arrays.toString.
 */
package logging;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final Integer eventCode;
    public final long eventTimeMs;
    public final long eventUptimeMs;
    public final NetworkConnectionInfoBase networkConnectionInfo;
    /**
     * The array reference is stored as given, so changing its bytes afterwards changes this
     * event's hash and equality.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;

    /**
     * The three long fields cannot be null; eventCode, sourceExtension, sourceExtensionJsonProto3
     * and networkConnectionInfo may be.
     */
    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfoBase networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    public String toString() {
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof LogEventBase) {
            LogEventBase logEventBase = (LogEventBase) other;
            // Primitive longs are compared with ==, while the boxed eventCode below uses the
            // null-safe equals pattern.
            if (this.eventTimeMs == ((LogEvent) logEventBase).eventTimeMs) {
                Integer eventCode = this.eventCode;
                if (eventCode == null ? ((LogEvent) logEventBase).eventCode == null : eventCode.equals(((LogEvent) logEventBase).eventCode)) {
                    if (this.eventUptimeMs == ((LogEvent) logEventBase).eventUptimeMs) {
                        byte[] otherSourceExtension = logEventBase instanceof LogEvent ? ((LogEvent) logEventBase).sourceExtension : ((LogEvent) logEventBase).sourceExtension;
                        // Compares contents: two different arrays with the same bytes match, and
                        // so do two null arrays.
                        if (Arrays.equals(this.sourceExtension, otherSourceExtension)) {
                            String otherJsonProto3 = ((LogEvent) logEventBase).sourceExtensionJsonProto3;
                            String jsonProto3 = this.sourceExtensionJsonProto3;
                            if ((jsonProto3 == null ? otherJsonProto3 == null : jsonProto3.equals(otherJsonProto3)) && this.timezoneOffsetSeconds == ((LogEvent) logEventBase).timezoneOffsetSeconds) {
                                NetworkConnectionInfoBase networkConnectionInfoBase = this.networkConnectionInfo;
                                if (networkConnectionInfoBase == null) {
                                    if (((LogEvent) logEventBase).networkConnectionInfo == null) {
                                        return true;
                                    }
                                } else if (networkConnectionInfoBase.equals(((LogEvent) logEventBase).networkConnectionInfo)) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long eventTimeMs = this.eventTimeMs;
        // Folds the 64-bit time into 32 bits by XORing the high half into the low half. For
        // example, eventTimeMs = 4294967296 (1 << 32) becomes 4294967297 after the XOR, and the
        // cast to int yields 1.
        int timeHash = (((int) (eventTimeMs ^ (eventTimeMs >>> 32))) ^ 1000003) * 1000003;
        Integer eventCode = this.eventCode;
        int eventCodeHash = eventCode == null ? 0 : eventCode.hashCode();
        long eventUptimeMs = this.eventUptimeMs;
        // The chain XORs in eventCode (0 if null) and multiplies, then the folded uptime and
        // multiplies, then the array's content hash (0 for null) and multiplies.
        int extensionHash = (((((timeHash ^ eventCodeHash) * 1000003) ^ ((int) (eventUptimeMs ^ (eventUptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String jsonProto3 = this.sourceExtensionJsonProto3;
        int jsonHash = jsonProto3 == null ? 0 : jsonProto3.hashCode();
        long timezoneOffsetSeconds = this.timezoneOffsetSeconds;
        int offsetHash = (((jsonHash ^ extensionHash) * 1000003) ^ ((int) (timezoneOffsetSeconds ^ (timezoneOffsetSeconds >>> 32)))) * 1000003;
        NetworkConnectionInfoBase networkConnectionInfoBase = this.networkConnectionInfo;
        // Network info goes in last with no multiply after it; null contributes 0.
        return offsetHash ^ (networkConnectionInfoBase != null ? networkConnectionInfoBase.hashCode() : 0);
    }
}
