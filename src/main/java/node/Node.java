package node;

/**
 * A machine's server in the network: a processing node or the load distributor.
 */
public interface Node {

	/**
	 * In the distributor, start returns at once and the server runs on its own thread.
	 */
	void start();

	void stop();

}
