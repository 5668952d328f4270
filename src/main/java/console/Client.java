package console;

import common.communication.Address;
import common.communication.Server;
import common.constants.NetworkConstants;

/**
 * A user's machine in the network.
 */
public abstract class Client implements Runnable {

	protected Address clientAddress;
	protected Address nodeAddress;
	protected String machineName;

	/**
	 * The node address is where this machine's node listens; an administrator's distributor binds
	 * its port.
	 */
	public Client(Address clientAddress, Address nodeAddress, String machineName) {
		this.clientAddress = clientAddress;
		this.nodeAddress = nodeAddress;
		this.machineName = machineName;
	}

	/**
	 * This blocks in the server loop, so start it on a thread of its own.
	 */
	@Override
	public void run() {
		// The client's own server: prints each result that comes back
		new Server(clientAddress.port, NetworkConstants.MAX_CONNECTIONS, result -> machineName + " received the result: " + result.content()).run();
	}

}
