/*
 * Exercises the console clients against a live distributor over local sockets. The JUnit test
 * boots a round-robin distributor and two regular clients, sends three work requests from the
 * first client, and then checks the captured console output. The remaining static helpers each set
 * up one scenario: a random-policy network, a lone administrator or client, a bare Server, or a
 * queue-backed server whose requests are printed. Every scenario relies on fixed ports and sleeps
 * for ordering rather than on acknowledgements.
 */
package TestCases;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.Server;
import common.communication.ServerBlockingQueue;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.serverwork.SimulateWork;

import console.Administrator;
import console.RegularClient;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class LoadSharingPoliciesAndServerWork {

	@Test
	void test() throws InterruptedException {
		// Capture begins before the scenario runs, so lines printed during setup and routing are
		// available to the awaits below.
		Output output = Output.capture();
		testRoundRobinComputeWorkRequest();
		// The counts follow from round robin over two nodes: requests one and three go to
		// ServerNode1 and request two goes to ServerNode2. All three results reach ServerNode1
		// because every payload carries clientServer2, ServerNode1's own client address.
		output.await("ServerNode1 received the result: ServerNode1 computed", 2);
		output.await("ServerNode1 received the result: ServerNode2 computed", 1);
		String forwards = output.await("Load distributor forwarded work", 3).toString();
		// The regex needs the forwarded ports in the order 5024, 5026, 5024 within the captured
		// text, and that text is also the failure message.
		Assertions.assertTrue(forwards.matches(".*5024.*5026.*5024.*"), forwards);
	}
	
    /**
     * Same setup as the round-robin scenario, but it uses the no-argument bootNetwork and sends a
     * single work request.
     */
    public static void testRandomPolicyComputeWorkRequest() throws InterruptedException {
    	
        Address clientServer = new Address("localhost", 5020);
        Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        
        Administrator admin = new Administrator(clientServer, nodeServer, "Distributor node");
        admin.bootNetwork();
        new Thread(admin).start(); // start the distributor
        
        Thread.sleep(2000); // make sure that the distributor server is online
        
        Address clientServer2 = new Address("localhost", 5023);
        Address nodeServer2 = new Address("localhost", 5024);
        
        RegularClient regular = new RegularClient(clientServer2, nodeServer2, "ServerNode1"); // initiate a regular client with specified addresses
        new Thread(regular).start(); // start the regular client
        // No pause is needed after starting the thread, because sendJoinNetworkRequest starts the
        // node itself.
        regular.sendJoinNetworkRequest(); // sent join network request
        
        // ---- Create a second node ---- // 
        Address clientServer3 = new Address("localhost", 5025);
        Address nodeServer3 = new Address("localhost", 5026);
        
        RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "ServerNode2");
        new Thread(regular2).start(); // start the regular client
        regular2.sendJoinNetworkRequest(); // sent join network request
        // ---- End second node creation ---- // 
        
        Thread.sleep(2000); // give some time to complete join 
        
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
    }
    
    /**
     * Only builds and boots the administrator; unlike the other scenarios, it never starts it on a
     * thread.
     */
    public static void testAdministrator() {
        Address clientServer = new Address("localhost", 5020);
        Address nodeServer = new Address("localhost", 5021);
        
        Administrator admin = new Administrator(clientServer, nodeServer, "Distributor node");
        admin.bootNetwork();
    }
    
    /**
     * Joins and sends work without starting the client thread or waiting for the join to register.
     */
    public static void testRegularNetwork() {
        Address clientServer = new Address("localhost", 5022);
        Address nodeServer = new Address("localhost", 5023);
        
        RegularClient user = new RegularClient(clientServer, nodeServer, "ServerNode1");
        user.sendJoinNetworkRequest();
        
        // The two-argument payload has no content string, and its address is port 5022, this
        // client's own client address.
        Request workRequest = new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, new Address("localhost", 5022));
        
        user.sendComputeWorkRequest(workRequest);
    }
    
    public static void testClientServer() throws InterruptedException {
    	  // Binds port 5001, the same as PRIMARY_DISTRIBUTOR_PORT, so it clashes with a
    	  // distributor listening on the same host.
    	  Server server = new Server(5001, 50, new SimulateWork());
    	  new Thread(server).start();
    	  Thread.sleep(2000);
    	  ClientSocket client = new ClientSocket("127.0.0.1", 5001);
    	  client.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, new Address("localhost", 5112), "hello world"));
    	  client.disconnect();
    }
    
    public static void testJoinRequest() throws InterruptedException {
        ServerBlockingQueue server = new ServerBlockingQueue(5001, 20);

        new Thread(server).start();
        new Thread(new Runnable() {
      	  	@Override
      	  	public void run() {
      		  // Takes requests off the server's queue forever and prints each message type. take
      		  // blocks while the queue is empty, and an interrupt is printed before the loop
      		  // carries on.
      		  while (true) {
      			  try {
      				Request request = server.getRequestQueue().take();
      				System.out.println(request.messageType());
      			  } catch (InterruptedException e) {
      				e.printStackTrace();
      			  }
      		  }
      	  	}
      	  
        }).start();
        
        // The sleep gives both threads time to start before the sender connects.
        Thread.sleep(2000);
        
        ClientSocket sender = new ClientSocket("127.0.0.1", 5001);
        sender.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, new Address("localhost", 5112), "hello world"));
        sender.disconnect();
    }
    
    public static void testRoundRobinComputeWorkRequest() throws InterruptedException {
    	
        Address clientServer = new Address("localhost", 5020);
        Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        
        Administrator admin = new Administrator(clientServer, nodeServer, "Distributor node");
        admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN);
        new Thread(admin).start(); // start the distributor
        
        Thread.sleep(2000); // make sure that the distributor server is online
        
        Address clientServer2 = new Address("localhost", 5023);
        Address nodeServer2 = new Address("localhost", 5024);
        
        RegularClient regular = new RegularClient(clientServer2, nodeServer2, "ServerNode1"); // initiate a regular client with specified addresses
        new Thread(regular).start(); // start the regular client
        // Both clients join back to back; the later 2000 ms pause is what lets both joins register
        // before any work is sent, which the round-robin order checked in test depends on.
        regular.sendJoinNetworkRequest(); // sent join network request
        
        // ---- Create a second node ---- // 
        Address clientServer3 = new Address("localhost", 5025);
        Address nodeServer3 = new Address("localhost", 5026);
        
        RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "ServerNode2");
        new Thread(regular2).start(); // start the regular client
        regular2.sendJoinNetworkRequest(); // sent join network request
        // ---- End second node creation ---- // 
        
        Thread.sleep(2000); // give some time to complete join 
        
        //// ---- CLIENT SEND REQUEST ---- ////
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
        // These second and third requests produce the 5026-then-5024 forwards that test expects.
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
    }

}
