/*
 * Immutable pair of a client type and an optional nested AndroidClientInfoBase, with value
 * semantics. equals compares both fields null-safely, hashCode mixes them with the same
 * XOR-and-1000003 scheme, and toString prints both. The nested object's own equals and hashCode
 * decide its part, so ClientInfo equality follows the equality of the nested info.
 */
package logging;

public final class ClientInfo extends ClientInfoBase {
    public final AndroidClientInfoBase androidClientInfo;
    public final ClientType clientType;

    public ClientInfo(ClientType clientType, AndroidClientInfoBase androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    public String toString() {
        ClientType clientType = this.clientType;
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ClientInfoBase) {
            ClientInfoBase clientInfoBase = (ClientInfoBase) other;
            ClientType clientType = this.clientType;
            if (clientType == null ? ((ClientInfo) clientInfoBase).clientType == null : clientType.equals(((ClientInfo) clientInfoBase).clientType)) {
                AndroidClientInfoBase androidClientInfoBase = this.androidClientInfo;
                ClientInfo clientInfo = (ClientInfo) clientInfoBase;
                // Two null androidClientInfo values count as equal; otherwise the nested object's
                // equals decides.
                if (androidClientInfoBase == null) {
                    if (clientInfo.androidClientInfo == null) {
                        return true;
                    }
                } else if (androidClientInfoBase.equals(clientInfo.androidClientInfo)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        ClientType clientType = this.clientType;
        // clientType's hash (0 if null) is XORed with 1000003 and multiplied by 1000003. The
        // nested hash is then XORed in, or 0 when the nested info is absent.
        int hash = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        AndroidClientInfoBase androidClientInfoBase = this.androidClientInfo;
        return hash ^ (androidClientInfoBase != null ? androidClientInfoBase.hashCode() : 0);
    }
}
