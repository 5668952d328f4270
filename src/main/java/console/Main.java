package console;

import common.communication.Address;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.constants.Roles;
import common.requests.ContentPayload;
import common.requests.Util;

import java.util.Scanner;

public class Main {
	
	/**
	 * Boots a round-robin distributor and joins two nodes, then sends five identical requests
	 * through the first client so that the distribution across both nodes can be observed.
	 */
	public static void testRoundRobinComputeWorkRequest() throws InterruptedException {
    	
        Address clientServer = new Address("10.0.0.108", 5020);
        Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        
        Administrator admin = new Administrator(clientServer, nodeServer, "AdminMachine");
        admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN);
        new Thread(admin).start(); // start the distributor
        
        // Fixed sleeps are the only synchronisation here. If startup takes longer, the joins reach
        // the distributor before it is listening.
        Thread.sleep(2000); // make sure that the distributor server is online
        
        Address clientServer2 = new Address("10.0.0.108", 5023);
        Address nodeServer2 = new Address("10.0.0.108", 5024);
        
        // Each client needs its own client port and node port. None of them may collide with 5020
        // on the same host.
        RegularClient regular = new RegularClient(clientServer2, nodeServer2, "UserMachineOne"); // initiate a regular client with specified addresses
        new Thread(regular).start(); // start the regular client
        
        // ---- Create a second node ---- // 
        Address clientServer3 = new Address("10.0.0.108", 5025);
        Address nodeServer3 = new Address("10.0.0.108", 5026);
        
        RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "UserMachineTwo");
        new Thread(regular2).start(); // start the regular client
        // ---- End second node creation ---- // 
        
        Thread.sleep(3000); // give the clients time to start
        
        // Both nodes must have joined before work is sent, or there is nothing to distribute to.
        regular.sendJoinNetworkRequest(); // sent join network request
        regular2.sendJoinNetworkRequest(); // sent join network request
        
        Thread.sleep(3000); // give some time to complete join 
        
        //// ---- CLIENT SEND REQUEST ---- ////
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
    }
	
	/**
	 * Same scenario as the round-robin test, but it boots with the no-argument policy, uses
	 * shorter delays and sends a single request.
	 */
	public static void testRandomPolicyComputeWorkRequest() throws InterruptedException {
    	
        Address clientServer = new Address("localhost", 5020);
        Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        
        Administrator admin = new Administrator(clientServer, nodeServer, "AdminMachine");
        admin.bootNetwork();
        new Thread(admin).start(); // start the distributor
        
        Thread.sleep(2000); // make sure that the distributor server is online
        
        Address clientServer2 = new Address("localhost", 5023);
        Address nodeServer2 = new Address("localhost", 5024);
        
        RegularClient regular = new RegularClient(clientServer2, nodeServer2, "UserMachineOne"); // initiate a regular client with specified addresses
        new Thread(regular).start(); // start the regular client
        
        // ---- Create a second node ---- // 
        Address clientServer3 = new Address("localhost", 5025);
        Address nodeServer3 = new Address("localhost", 5026);
        
        RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "UserMachineTwo");
        new Thread(regular2).start(); // start the regular client
        // ---- End second node creation ---- // 
        
        Thread.sleep(1000); // give the clients time to start
        
        regular.sendJoinNetworkRequest(); // sent join network request
        regular2.sendJoinNetworkRequest(); // sent join network request
        
        Thread.sleep(1000); // give some time to complete join 
        
        //// ---- CLIENT SEND REQUEST ---- ////
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world")); // send test work
    }
	
	public static void initalizeRegularUser(String ipAddress, int clientPort, int nodePort, String machineName) {
        Address clientServer = new Address(ipAddress, clientPort);
        Address nodeServer = new Address(ipAddress, nodePort);
        
        RegularClient regular = new RegularClient(clientServer, nodeServer, machineName); // initiate a regular client with specified addresses
        new Thread(regular).start(); // start the regular client
        
        // There is no pause after starting the client thread, and the work request follows the
        // join immediately.
        regular.sendJoinNetworkRequest();
        
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer, "hello world")); // send test work
    }
	
	public static void initalizeRegularUser(int clientPort, int nodePort, String machineName) {
        
		// The client address and the node address both use the address returned by
		// Util.getPublicIPAddress.
		String publicIPAddress = Util.getPublicIPAddress();
		
		Address clientServer = new Address(publicIPAddress, clientPort);
        Address nodeServer = new Address(publicIPAddress, nodePort);
        
        RegularClient regular = new RegularClient(clientServer, nodeServer, machineName); // initiate a regular client with specified addresses
        new Thread(regular).start(); // start the regular client
        
        regular.sendJoinNetworkRequest();
        
        regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer, "hello world")); // send test work
    }
	
	public static void initalizeAdministrator(String ipAddress, int clientPort, String machineName) {
        Address clientServer = new Address(ipAddress, clientPort);
        // The node address always points at the primary distributor, whatever ipAddress is passed
        // in.
        Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        
        Administrator admin = new Administrator(clientServer, nodeServer, machineName);
        admin.bootNetwork();
        new Thread(admin).start(); // start the distributor
    }
	
	public static void initalizeAdministrator(int clientPort, String machineName) {
        // The client address also uses the distributor host, so this administrator has to run on
        // that host.
        Address clientServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, clientPort);
        Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
        
        Administrator admin = new Administrator(clientServer, nodeServer, machineName);
        admin.bootNetwork();
        new Thread(admin).start(); // start the distributor
    }

    /**
     * Prompts for a role until one is recognised; unrecognised input is asked again without a
     * message. Then it reads the ports and the machine name.
     */
    public static void main(String[] args) throws InterruptedException {
        
        int clientPort;
        int nodePort;
        
        ////// ROLE /////
        String machineName;
        Scanner scanner = new Scanner(System.in);
        
        // Get user role
        boolean roleValid = false;
        Roles role = null;
        while (!roleValid) {
        	System.out.print("Please enter role: ");
            String roleInput = scanner.nextLine();
            System.out.println();

            role = Roles.getRoleFromStringValue(roleInput);
            if (role != null) {
            	roleValid = true;
            }
        }
        
        // Get port
        System.out.print("Please enter a client port: ");
        // nextInt throws InputMismatchException on non-numeric input, and nothing retries it.
        clientPort =  scanner.nextInt();
        System.out.println();
        
        //Get machine name
        System.out.print("Please enter a machine name: ");
        // next() reads a single token, so a machine name containing spaces keeps only its first
        // word.
        machineName =  scanner.next();
        System.out.println();
        
        // Any other role falls through, and main returns without starting anything.
        if (role == Roles.ADMINSTRATOR) {
        	initalizeAdministrator(clientPort, machineName);
        } else if (role == Roles.REGULAR_USER) {
        	// Get port
            System.out.print("Please enter a node port: ");
            nodePort =  scanner.nextInt();
            System.out.println();
            
            initalizeRegularUser(clientPort, nodePort, machineName);
        }
        
    }
}
