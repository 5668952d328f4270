package TestCases;

import org.junit.jupiter.api.Test;

class ServerBlockingQueueTest {

	@Test
	void requestIsTakenFromTheQueue() throws InterruptedException {
		Output output = Output.capture();
		LoadSharingPoliciesAndServerWork.testJoinRequest();
		output.await("JOIN_NETWORK", 1);
	}

}
