/*
 * Sends serialized objects to one host and port. An instance opens its socket on the first send
 * and keeps writing through the same object stream. The static send opens a fresh connection for a
 * single request and closes it afterwards. Input and output errors are printed, never thrown, so
 * callers are not told that a send failed.
 */
package common.communication;

import common.requests.Request;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Sends messages to a server; the connection opens on the first send.
 */
public class ClientSocket {

	private String host;
	private int port;
	private Socket socket;
	private ObjectOutputStream output;

	public ClientSocket(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void send(Object message) {
		try {
			// The stream is made once per socket; each new ObjectOutputStream writes its own
			// stream header.
			if (socket == null) {
				socket = new Socket(host, port);
				output = new ObjectOutputStream(socket.getOutputStream());
			}
			output.writeObject(message);
			// Flushing pushes the object out before a following disconnect closes the socket.
			output.flush();
		} catch (IOException e) {
			System.out.println("Could not send a message to " + host + ":" + port + " (" + e.getMessage() + ")");
		}
	}

	public void disconnect() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			System.out.println("Could not close the connection to " + host + ":" + port + " (" + e.getMessage() + ")");
		}
	}

	/**
	 * One connection per request, which suits a server that reads one object from each connection
	 * and then closes it.
	 */
	public static void send(Request request, Address address) {
		ClientSocket client = new ClientSocket(address.ipAddress, address.port);
		client.send(request);
		client.disconnect();
	}

}
