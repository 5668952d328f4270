package common.communication;

import common.requests.Request;
import common.work.ServerWork;

/**
 * A server that runs its work on each request it receives and prints the result.
 */
public class Server extends ServerBlockingQueue {

	private ServerWork work;

	public Server(int port, int maxConnections, ServerWork work) {
		super(port, maxConnections);
		this.work = work;
	}

	/**
	 * Runs the work on the accept thread, so the next connection waits until it returns.
	 */
	@Override
	protected void received(Request request) {
		System.out.println(work.compute(request));
	}

}
