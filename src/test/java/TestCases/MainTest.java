/*
 * Drives Main through a scripted standard input: an unknown role is rejected before the
 * administrator boots the network. A second run as a regular user must print a simulated result
 * for "hello world".
 */
package TestCases;

import console.Main;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class MainTest {

	@Test
	void administratorBootsAndRegularUserGetsItsResult() throws InterruptedException {
		Output output = Output.capture();
		System.setIn(new ByteArrayInputStream("Nobody\nAdministrator\n5020\nAdminMachine\n".getBytes()));
		Main.main(new String[0]);
		// "Nobody" matches no role, so the role prompt must appear twice.
		Assertions.assertEquals(2, output.lines("Please enter role").size());
		output.await("The load distributor is online", 1);
		// Main reads a fresh input stream for the second machine.
		System.setIn(new ByteArrayInputStream("Regular_user\n5023\nUserMachineOne\n5024\n".getBytes()));
		Main.main(new String[0]);
		output.await("UserMachineOne received the result: UserMachineOne computed: Simulated work done on \"hello world\"", 1);
	}

}
