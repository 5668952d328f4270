/*
 * Checks that a node which left gets no more work. Two clients join a round-robin distributor and
 * one then leaves. Two pieces of work follow, and both results must come from the node that
 * stayed. The node port of the one that left must no longer accept connections.
 */
package TestCases;

import common.communication.Address;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.constants.NetworkConstants.MessageTypes;
import common.requests.ContentPayload;

import console.Administrator;
import console.RegularClient;

import java.net.ConnectException;
import java.net.Socket;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class LeaveTest {

	@Test
	void leftNodeGetsNoMoreWorkAndClosesItsServer() throws InterruptedException {
		Output output = Output.capture();
		Administrator admin = new Administrator(new Address("localhost", 5040), new Address("localhost", NetworkConstants.PRIMARY_DISTRIBUTOR_PORT), "AdminMachine");
		// Round robin would alternate between both nodes if the leave were not applied, so two
		// results from one node show the leave took effect.
		admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN);
		new Thread(admin).start();
		Address client = new Address("localhost", 5041);
		RegularClient staying = new RegularClient(client, new Address("localhost", 5042), "UserMachineOne");
		RegularClient leaving = new RegularClient(new Address("localhost", 5043), new Address("localhost", 5044), "UserMachineTwo");
		new Thread(staying).start();
		staying.sendJoinNetworkRequest();
		leaving.sendJoinNetworkRequest();
		// The leave comes before any work, so only the staying node is in the distributor's list
		// when the work arrives.
		leaving.sendLeaveNetworkRequest();
		staying.sendComputeWorkRequest(new ContentPayload(MessageTypes.COMPUTE_WORK, client, "first"));
		staying.sendComputeWorkRequest(new ContentPayload(MessageTypes.COMPUTE_WORK, client, "second"));
		// Both results must arrive before the checks below run.
		output.await("UserMachineOne received the result: UserMachineOne computed", 2);
		Assertions.assertTrue(output.lines("UserMachineTwo computed").isEmpty());
		// The test expects nothing to listen on the left node's port, so the connection is
		// refused.
		Assertions.assertThrows(ConnectException.class, () -> new Socket("localhost", 5044));
	}

}
