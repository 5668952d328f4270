/*
 * Runs a network node that listens on a port, queues incoming requests and hands them to a worker
 * that performs a chosen unit of server work. Each constructor builds a ServerBlockingQueue on the
 * node's port, a ClientSocket aimed at the primary distributor, and a ProcessorWorker that reads
 * from the server's request queue. The server and worker share only that queue. Nothing runs until
 * start launches both on their own threads.
 */
package node;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.ServerBlockingQueue;
import common.constants.NetworkConstants;
import common.work.ServerWork;
import common.work.serverwork.SimulateWork;

/**
 * An example implementation of a server node.
 */
public class ServerNode implements Node{

    private ServerBlockingQueue server;
    private ClientSocket clientSocket;
    private Address nodeAddress;
    private Address distributorAddress = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
    private ProcessorWorker worker;
    private String nodeName;

    public ServerNode(ServerWork work, Address nodeAddress, String nodeName) {
        // Create a new ServerNode with the given server work.
        this.nodeAddress = nodeAddress;
        this.nodeName = nodeName;
        this.server = new ServerBlockingQueue(nodeAddress.port, NetworkConstants.MAX_CONNECTIONS);
        this.clientSocket = new ClientSocket(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        // The worker takes the server's own request queue, so it must be built after the server;
        // requests the server accepts reach the worker only through this shared queue.
        this.worker = new ProcessorWorker(server.getRequestQueue(), work, nodeName);

    }

    public ServerNode(Address nodeAddress, String nodeName) {
        // Create a new ServerNode with the default simulated work.
        this.nodeAddress = nodeAddress;
        this.nodeName = nodeName;
        this.server = new ServerBlockingQueue(nodeAddress.port, NetworkConstants.MAX_CONNECTIONS);
        this.clientSocket = new ClientSocket(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        this.worker = new ProcessorWorker(server.getRequestQueue(), new SimulateWork(), nodeName);
    }

    public ServerNode(String nodeName) {
        // Create a new ServerNode with the default simulated work.
        this.nodeAddress = new Address("localhost", NetworkConstants.SERVER_NODE_PORT);
        this.nodeName = nodeName;
        // The listening port comes from the same constant as nodeAddress, so the advertised
        // address and the actual port agree.
        this.server = new ServerBlockingQueue(NetworkConstants.SERVER_NODE_PORT, NetworkConstants.MAX_CONNECTIONS);
        this.clientSocket = new ClientSocket(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        this.worker = new ProcessorWorker(server.getRequestQueue(), new SimulateWork(), nodeName);
    }

    @Override
    public void start() {
        // Start the server and worker.
        new Thread(server).start();
        // The server and worker run on separate threads, so accepting requests and processing them
        // proceed concurrently; each call creates new threads over the same objects.
        new Thread(worker).start();
    }

    @Override
    public void stop() {
        // Stop the server -- Note: does not currently stop Worker!
        server.deconstructServer();
    }

    public String getNodeName() {
        return this.nodeName;
    }

}
