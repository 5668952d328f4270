/*
 * A host and port that are equal by exact host text and port number, with a matching hashCode, so
 * lists and sets can find them. The "host:port" form from toString is the one that appears in
 * every log line that names a node or client.
 */
package common.communication;

import java.io.Serializable;
import java.util.Objects;

/**
 * The host and port of a machine's server; it travels inside requests.
 */
public class Address implements Serializable {

	public String ipAddress;
	public int port;

	public Address(String ipAddress, int port) {
		this.ipAddress = ipAddress;
		this.port = port;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Address address && ipAddress.equals(address.ipAddress) && port == address.port;
	}

	@Override
	public int hashCode() {
		return Objects.hash(ipAddress, port);
	}

	@Override
	public String toString() {
		return ipAddress + ":" + port;
	}

}
