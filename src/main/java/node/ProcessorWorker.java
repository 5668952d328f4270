/*
 * Drains a node's request queue on one thread: it takes each request in queue order, runs the
 * node's work on it and prints the result. It then sends that result back as a new compute-work
 * request to the address the request carried.
 */
package node;

import common.communication.ClientSocket;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.ServerWork;

import java.util.concurrent.BlockingQueue;

/**
 * Runs a node's work on each request of its queue and sends the result to the client that asked.
 */
public class ProcessorWorker implements Runnable {

	private BlockingQueue<Request> requestQueue;
	private ServerWork work;
	private String nodeName;

	public ProcessorWorker(BlockingQueue<Request> requestQueue, ServerWork work, String nodeName) {
		this.requestQueue = requestQueue;
		this.work = work;
		this.nodeName = nodeName;
	}

	@Override
	public void run() {
		while (true) {
			Request request;
			try {
				// take blocks until a request arrives.
				request = requestQueue.take();
			} catch (InterruptedException e) {
				// An interrupt is the only way the loop ends; SimulateWork restores the interrupt
				// flag, so an interrupt during its work ends the loop at the next take.
				return;
			}
			String result = nodeName + " computed: " + work.compute(request);
			System.out.println(result);
			// The reply goes to the address in the request, which is the client's address, and
			// carries the result as its content, which the client's server prints.
			ClientSocket.send(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, request.address(), result), request.address());
		}
	}

}
