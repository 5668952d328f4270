/*
 * Runs random sharing and checks that the work reaches one of the two joined node ports and that a
 * result comes back.
 */
package TestCases;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class RandomSharingTest {

	@Test
	void workGoesToAJoinedNode() throws InterruptedException {
		Output output = Output.capture();
		LoadSharingPoliciesAndServerWork.testRandomPolicyComputeWorkRequest();
		String forward = output.await("Load distributor forwarded work", 1).get(0);
		// Either node may be drawn, so both ports are accepted.
		Assertions.assertTrue(forward.matches(".* to node localhost:(5024|5026)"), forward);
		output.await("ServerNode1 received the result", 1);
	}

}
