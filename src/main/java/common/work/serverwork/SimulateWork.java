package common.work.serverwork;

import common.requests.Request;
import common.work.ServerWork;

/**
 * Simulates a job: waits a short moment, then returns the request's content.
 */
public class SimulateWork implements ServerWork {

	@Override
	public String compute(Request request) {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller still sees it; the content is returned
			// anyway.
			Thread.currentThread().interrupt();
		}
		return "Simulated work done on \"" + request.content() + "\"";
	}

}
