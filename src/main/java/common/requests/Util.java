/*
 * Gives this machine's address as text, from a lookup of its host name; a failed lookup becomes an
 * unchecked exception.
 */
package common.requests;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

	// This machine's address, from its host name
	public static String getPublicIPAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			throw new UncheckedIOException(e);
		}
	}

}
