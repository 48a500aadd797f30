package http

import java.net.InetSocketAddress
import java.net.Proxy

/** A configuration for connecting to a host: an address, a proxy and the socket address to connect to. */
class Route(
    val address: Address,
    val proxy: Proxy,
    val socketAddress: InetSocketAddress
)
{
    override fun equals(other: Any?): Boolean
    {
       return other is Route &&
               other.address == this.address &&
               other.proxy == this.proxy &&
               other.socketAddress == this.socketAddress
    }

    override fun hashCode(): Int
    {
        // Hashes the same three fields equals compares, so equal routes hash equally.
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    /**
     * Shows only the socket address, so routes differing in address or proxy can print the same.
     */
    override fun toString() = "Route{$socketAddress}"
}
