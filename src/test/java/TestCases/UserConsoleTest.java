package TestCases;

import common.communication.ServerBlockingQueue;
import common.constants.NetworkConstants;

import console.UserConsole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.TimeUnit;

import node.ServerNode;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * Drives the text console through stdin pipes for both roles and quits each one.
 */
class UserConsoleTest {

	@Test
	void consoleBootsTheNetworkAndDrivesTheDefaultNode() throws Exception {
		Output output = Output.capture();
		// Each console reads System.in, which is set before the console starts.
		PipedOutputStream admin = startConsole();
		type(admin, "Nobody");
		// An unknown role is rejected before the real one is typed.
		output.await("Invalid Role", 1);
		type(admin, "Administrator");
		output.await("Listening for commands", 1);
		type(admin, "BOOT NETWORK");
		output.await("The load distributor is online", 1);

		new ServerNode("UserMachineOne").start();
		// A queueing server on the default client port catches the result that the node sends
		// back.
		ServerBlockingQueue client = new ServerBlockingQueue(NetworkConstants.CLIENT_SERVER_PORT, 1);
		new Thread(client).start();
		PipedOutputStream user = startConsole();
		type(user, "Regular_user");
		// Two matching lines, one from the administrator's console and one from the user's.
		output.await("Listening for commands", 2);
		type(user, "JOIN NETWORK");
		output.await("node 127.0.0.1:5003 joined the network", 1);
		type(user, "COMPUTE WORK");
		// The result must come from the node named when the node was started.
		Assertions.assertTrue(client.getRequestQueue().poll(20, TimeUnit.SECONDS).content().startsWith("UserMachineOne computed"));
		type(user, "LEAVE NETWORK");
		output.await("node 127.0.0.1:5003 left the network", 1);
		type(user, "COMPUTE WORK");
		// With the only node gone, the distributor's list is empty and the work is dropped.
		output.await("could not be placed", 1);
	}

	@Test
	void quitEndsTheConsoleOfEitherRole() throws Exception {
		Output output = Output.capture();
		// The whole input at once, as from a pipe
		System.setIn(new ByteArrayInputStream("Administrator\nQUIT\n".getBytes()));
		// All the input is buffered before start, so the console must handle lines that are
		// already waiting.
		new UserConsole().start();
		output.await("END", 1);
		System.setIn(new ByteArrayInputStream("Regular_user\nQUIT\n".getBytes()));
		new UserConsole().start();
		output.await("END", 2);
	}

	// A console that reads what the test types, a line at a time as at a terminal
	private static PipedOutputStream startConsole() throws IOException {
		// Bytes written here become the console's input, a line at a time.
		PipedOutputStream keyboard = new PipedOutputStream();
		System.setIn(new PipedInputStream(keyboard));
		new UserConsole().start();
		return keyboard;
	}

	private static void type(PipedOutputStream keyboard, String line) throws IOException {
		keyboard.write((line + "\n").getBytes());
		// The flush makes the line readable at once.
		keyboard.flush();
	}

}
