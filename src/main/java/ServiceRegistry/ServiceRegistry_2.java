/*
 * Accepts every message for the load distributor through a Server whose work is distribute, which
 * runs on the server's accept thread one request at a time. It keeps the list of joined node
 * addresses in the order they joined. A join adds the sender once, and a leave removes it. Work is
 * forwarded over a one-shot ClientSocket to a node picked by the policy. The returned text is what
 * the Server prints for each request.
 */
package ServiceRegistry;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.Server;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.requests.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import node.Node;

/**
 * The load distributor: keeps the joined nodes and forwards each piece of work to one of them by its policy.
 */
public class ServiceRegistry_2 implements Node {

	private Server server;
	private LoadSharingPolicies policy;
	/**
	 * Joined nodes, with no duplicates; only distribute changes it.
	 */
	private List<Address> nodes = new ArrayList<>();
	private Random random = new Random();
	/**
	 * Next round-robin index; it is reduced modulo the list size before each use, so it can run
	 * past the end between calls.
	 */
	private int turn;

	public ServiceRegistry_2() {
		this(NetworkConstants.PRIMARY_DISTRIBUTOR_PORT, LoadSharingPolicies.RANDOM);
	}

	public ServiceRegistry_2(int port, LoadSharingPolicies policy) {
		this.policy = policy;
		// The Server binds the port here, in its constructor, so a taken port fails when the
		// distributor is built rather than in start.
		this.server = new Server(port, NetworkConstants.MAX_CONNECTIONS, this::distribute);
	}

	@Override
	public void start() {
		// The accept loop runs on its own thread, so start returns at once.
		new Thread(server).start();
		System.out.println("The load distributor is online and shares work by the " + policy + " policy");
	}

	@Override
	public void stop() {
		// Closing the socket makes the blocked accept fail, and the loop then ends because the
		// socket reports closed.
		server.deconstructServer();
	}

	// Runs on each request the distributor receives; returns what it did
	private String distribute(Request request) {
		Address address = request.address();
		switch (request.messageType()) {
			case JOIN_NETWORK:
				if (!nodes.contains(address)) {
					nodes.add(address);
				}
				return "Load distributor: node " + address + " joined the network";
			case LEAVE_NETWORK:
				// Removing an address that never joined leaves the list unchanged.
				nodes.remove(address);
				return "Load distributor: node " + address + " left the network";
			case COMPUTE_WORK:
				if (nodes.isEmpty()) {
					return "Load distributor: no node has joined, the work from " + address + " could not be placed";
				}
				Address node;
				if (policy == LoadSharingPolicies.RANDOM) {
					node = nodes.get(random.nextInt(nodes.size()));
				} else {
					// With three nodes and turn at 3, turn wraps to 0; if one of them left
					// earlier, the same step keeps the index inside the shorter list.
					turn %= nodes.size();
					node = nodes.get(turn++);
				}
				// A failed send is only printed by ClientSocket, so the forwarded message below is
				// returned either way.
				ClientSocket.send(request, node);
				return "Load distributor forwarded work from " + address + " to node " + node;
			default:
				return "Load distributor ignored a " + request.messageType() + " request";
		}
	}

}
