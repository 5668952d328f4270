/*
 * Checks that a server runs its simulated work on the request it receives.
 */
package TestCases;

import org.junit.jupiter.api.Test;

class ServerTest {

	@Test
	void serverRunsItsWorkOnWhatItReceives() throws InterruptedException {
		Output output = Output.capture();
		LoadSharingPoliciesAndServerWork.testClientServer();
		output.await("Simulated work done on \"hello world\"", 1);
	}

}
