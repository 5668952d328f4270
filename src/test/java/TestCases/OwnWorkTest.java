/*
 * Checks that a node joined with its own work runs that work rather than the simulated one.
 */
package TestCases;

import common.communication.Address;
import common.constants.NetworkConstants.MessageTypes;
import common.requests.ContentPayload;

import console.Main;
import console.RegularClient;

import org.junit.jupiter.api.Test;

class OwnWorkTest {

	@Test
	void joinedNodeRunsItsOwnWork() throws InterruptedException {
		Output output = Output.capture();
		Main.initalizeAdministrator("localhost", 5040, "AdminMachine");
		Address client = new Address("localhost", 5041);
		RegularClient regular = new RegularClient(client, new Address("localhost", 5042), "UserMachineOne");
		new Thread(regular).start();
		// The node's work reverses the content, so "hello world" comes back as "dlrow olleh", a
		// result only this work can give.
		regular.sendJoinNetworkRequest(request -> new StringBuilder(request.content()).reverse().toString());
		regular.sendComputeWorkRequest(new ContentPayload(MessageTypes.COMPUTE_WORK, client, "hello world"));
		output.await("UserMachineOne received the result: UserMachineOne computed: dlrow olleh", 1);
	}

}
