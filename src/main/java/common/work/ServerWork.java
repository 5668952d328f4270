package common.work;

import common.requests.Request;

/**
 * The work that a node or a server runs on each request it receives.
 */
public interface ServerWork extends Work {

	/**
	 * The return value is what the caller prints or sends back as the result.
	 */
	String compute(Request request);

}
