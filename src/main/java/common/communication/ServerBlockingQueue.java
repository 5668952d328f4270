package common.communication;

import common.constants.NetworkConstants;
import common.constants.NetworkConstants.MessageTypes;
import common.requests.ContentPayload;
import common.requests.Request;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A server that reads one request from each connection and puts it on its queue, in the order they came.
 */
public class ServerBlockingQueue implements Runnable {

	// Only the words and requests that the network sends are read, any other class is refused
	private static final ObjectInputFilter REQUESTS = ObjectInputFilter.Config.createFilter(
			"java.lang.String;java.lang.Enum;common.requests.*;common.communication.Address;common.constants.NetworkConstants$MessageTypes;!*");

	private ServerSocket serverSocket;
	/**
	 * Unbounded; filled by the accept thread and drained by whoever takes from getRequestQueue.
	 */
	private BlockingQueue<Request> requestQueue = new LinkedBlockingQueue<>();

	public ServerBlockingQueue(int port, int maxConnections) {
		// Bind at once, so that requests sent before run() starts wait in the backlog
		try {
			this.serverSocket = new ServerSocket(port, maxConnections);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not listen on port " + port, e);
		}
	}

	@Override
	public void run() {
		// deconstructServer closes the socket, which makes the blocked accept throw and this loop
		// end.
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept();
					ObjectInputStream input = new ObjectInputStream(socket.getInputStream())) {
				// Set before the first read, because a filter can't be set once reading has begun.
				input.setObjectInputFilter(REQUESTS);
				Object message = input.readObject();
				// For a bare word, the reply address comes from the connection's remote host, not
				// from the message.
				received(message instanceof Request request ? request : fromWord((String) message, socket.getInetAddress().getHostAddress()));
			} catch (IOException | ClassNotFoundException e) {
				// A refused class arrives here as an IOException, so that connection is skipped
				// and the loop goes on. After a close, the failed accept is the normal exit and
				// isn't printed.
				if (!serverSocket.isClosed()) {
					System.out.println("Server on port " + serverSocket.getLocalPort() + " could not read a request (" + e.getMessage() + ")");
				}
			}
		}
	}

	protected void received(Request request) {
		requestQueue.add(request);
	}

	// A console sends a bare word for the machine it runs on, whose node and client listen on the default ports
	private static Request fromWord(String word, String host) {
		// Join and leave point at the sender's node port. Any other word becomes work whose result
		// goes to its client port.
		return switch (word) {
			case "join" -> new ContentPayload(MessageTypes.JOIN_NETWORK, new Address(host, NetworkConstants.SERVER_NODE_PORT), word);
			case "leave" -> new ContentPayload(MessageTypes.LEAVE_NETWORK, new Address(host, NetworkConstants.SERVER_NODE_PORT), word);
			default -> new ContentPayload(MessageTypes.COMPUTE_WORK, new Address(host, NetworkConstants.CLIENT_SERVER_PORT), word);
		};
	}

	public BlockingQueue<Request> getRequestQueue() {
		return requestQueue;
	}

	public void deconstructServer() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			System.out.println("Could not close the server on port " + serverSocket.getLocalPort() + " (" + e.getMessage() + ")");
		}
	}

}
