/*
 * Checks that work sent before any node joins is dropped, not kept for later. Once a regular user
 * has joined, its later work gets placed.
 */
package TestCases;

import common.communication.Address;
import common.communication.ClientSocket;
import common.constants.NetworkConstants;
import common.constants.NetworkConstants.MessageTypes;
import common.requests.ContentPayload;

import console.Main;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class WorkBeforeJoinTest {

	@Test
	void workBeforeAnyNodeIsDroppedAndLaterWorkIsPlaced() throws InterruptedException {
		Output output = Output.capture();
		Main.initalizeAdministrator("localhost", 5040, "AdminMachine");
		// Sent straight to the distributor while its node list is empty.
		ClientSocket.send(new ContentPayload(MessageTypes.COMPUTE_WORK, new Address("localhost", 5041), "early work"),
				new Address("localhost", NetworkConstants.PRIMARY_DISTRIBUTOR_PORT));
		output.await("the work from localhost:5041 could not be placed", 1);
		Main.initalizeRegularUser("localhost", 5041, 5042, "UserMachineOne");
		output.await("UserMachineOne received the result", 1);
		// The drop message names only the sender's address, so no printed line with "early work"
		// means the dropped request was never run later.
		Assertions.assertTrue(output.lines("early work").isEmpty());
	}

}
