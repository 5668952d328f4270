/*
 * Tests the queueing server directly: a received join shows up in the output, and an object that
 * is not a request is refused while the server goes on accepting.
 */
package TestCases;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.ServerBlockingQueue;
import common.constants.NetworkConstants.MessageTypes;
import common.requests.ContentPayload;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class ServerBlockingQueueTest {

	@Test
	void requestIsTakenFromTheQueue() throws InterruptedException {
		Output output = Output.capture();
		LoadSharingPoliciesAndServerWork.testJoinRequest();
		output.await("JOIN_NETWORK", 1);
	}

	@Test
	void anObjectThatIsNoRequestIsRefusedAndTheServerGoesOn() throws InterruptedException {
		// A plain queueing server puts requests on its queue instead of running work on them.
		ServerBlockingQueue server = new ServerBlockingQueue(5040, 20);
		new Thread(server).start();
		ClientSocket sender = new ClientSocket("localhost", 5040);
		// Integer is not on the input filter's allow list, so the read fails and the loop moves on
		// to the next connection.
		sender.send(Integer.valueOf(7));
		sender.disconnect();
		ClientSocket.send(new ContentPayload(MessageTypes.LEAVE_NETWORK, new Address("localhost", 5112)), new Address("localhost", 5040));
		// poll returns null after the timeout, so a lost request fails the test instead of hanging
		// it.
		Assertions.assertEquals(MessageTypes.LEAVE_NETWORK, server.getRequestQueue().poll(10, TimeUnit.SECONDS).messageType());
		// Closing frees the port for the tests that bind it after this one.
		server.deconstructServer();
	}

}
