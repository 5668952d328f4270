/*
 * An administrator machine that builds the load distributor on its node address's port and starts
 * it when run. bootNetwork must be called before run, because only bootNetwork sets the
 * distributor.
 */
package console;

import ServiceRegistry.ServiceRegistry_2;

import common.communication.Address;
import common.constants.LoadSharingPolicies;

/**
 * The administrator's machine: boots the load distributor at its node address.
 */
public class Administrator extends Client {

	private ServiceRegistry_2 distributor;

	public Administrator(Address clientAddress, Address nodeAddress, String machineName) {
		super(clientAddress, nodeAddress, machineName);

		System.out.println("A new administrator has been initalized using the machine named: " + machineName);
	}

	public void bootNetwork() {
		// Random sharing is the policy when none is given.
		bootNetwork(LoadSharingPolicies.RANDOM);
	}

	public void bootNetwork(LoadSharingPolicies policy) {
		// The port is bound here, so requests sent before run is called wait in the backlog.
		distributor = new ServiceRegistry_2(nodeAddress.port, policy);

		System.out.println(machineName + " has booted the network with a load distributor on port " + nodeAddress.port);
	}

	@Override
	public void run() {
		// The distributor's server runs on its own thread, so run returns at once.
		distributor.start();
	}

}
