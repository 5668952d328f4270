/*
 * Drives a regular user's side of the network. It starts a local ServerNode on its node address,
 * announces that address to the load distributor with a JOIN_NETWORK request, and forwards work
 * requests to the distributor. On leave it sends LEAVE_NETWORK and then stops its node. All sends
 * go to one distributor address built from NetworkConstants, and the node field is set by either
 * join method and cleared by leave.
 */
package console;

import common.communication.Address;
import common.communication.ClientSocket;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.ServerWork;

import node.ServerNode;

public class RegularClient extends Client {

	private ServerNode node;
	
	private Address distributorAddress = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
	
	public RegularClient(Address clientAddress, Address nodeAddress, String machineName) {
		super(clientAddress, nodeAddress, machineName);
		
		System.out.println("A new regular user has been initalized using the machine named: " + machineName);
	}
	
	/**
	 * The node is started before the join is sent, so it is already running when the distributor
	 * learns its address.
	 */
	public void sendJoinNetworkRequest(ServerWork work) {
		
		System.out.println(machineName + " has initialized a new processing node with address: " + nodeAddress.ipAddress + ":" + nodeAddress.port);
		
		node = new ServerNode(work, nodeAddress, machineName);
		node.start();
		ClientSocket.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, nodeAddress), distributorAddress);
	}
	
	public void sendJoinNetworkRequest() {
		node = new ServerNode(nodeAddress, machineName);
		node.start();
		
		System.out.println(machineName + " has initialized a new processing node with address: " + nodeAddress.ipAddress + ":" + nodeAddress.port);
		
		Request joinNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, nodeAddress);
		ClientSocket.send(joinNetworkRequest, distributorAddress);
		System.out.println("Machine " + machineName + " sent a join request to the load distributor (" + distributorAddress.ipAddress + ":" + distributorAddress.port + ")");
		
	}
	
	public void sendLeaveNetworkRequest() {
		// Without a prior join this does nothing, and calling it twice sends only one leave
		// request because node is cleared.
		if (node != null) {
			Request leaveNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.LEAVE_NETWORK, nodeAddress);
			ClientSocket.send(leaveNetworkRequest, distributorAddress); // Send leave network request to load distributor
			
			node.stop();
			node = null;
		}
	}
	
	/**
	 * The request goes out unchanged; any reply address is whatever the caller put into the
	 * payload.
	 */
	public void sendComputeWorkRequest(Request request) {
		ClientSocket.send(request, distributorAddress);	
	}
	
}
