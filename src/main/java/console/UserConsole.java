/*
 * Runs a text console on its own thread. It first asks for a role until one is recognized, then
 * reads lines and acts on them by role until QUIT. For a regular user, JOIN NETWORK, COMPUTE WORK
 * and LEAVE NETWORK each open a new ClientSocket to the distributor and send a short text message.
 * For an administrator, BOOT NETWORK starts a ServiceRegistry_2 as this console's node. Commands
 * match the whole line, case-insensitively.
 */
package console;

import ServiceRegistry.ServiceRegistry_2;

import common.communication.ClientSocket;
import common.constants.NetworkConstants;
import common.constants.Roles;
import common.work.Work;

import java.util.Scanner;

import node.Node;

public class UserConsole extends Thread {
	
	private Roles userRole;
	private Work configuredPolicy;
	/**
	 * Cleared only by QUIT, and checked once per line read, so the loop ends right after that
	 * line.
	 */
	private boolean listening = true;
	private Node node;
	/**
	 * Shared by requestRoleFromUser and the command loop, so both read from one buffered reader
	 * over System.in.
	 */
	private Scanner scanner = new Scanner(System.in);
	
	public UserConsole() {
		super("User Console");
	}

	public static void main(String[] args) {
		new UserConsole().start();
	}
	
	@Override
	public void run() {
		System.out.println("---------- Node ----------");
		
		// Get user role
		requestRoleFromUser();
		
		// wait for input from user
		System.out.println("Listening for commands...");
		while (this.listening) {
			// Blocks until a full line arrives; if standard input closes, nextLine throws
			// NoSuchElementException.
			String commandInput = scanner.nextLine();
			
			// Regular user commands
			if (userRole == Roles.REGULAR_USER) {
				if (commandInput.toUpperCase().equals("JOIN NETWORK")) {
					ClientSocket client = new ClientSocket(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
					client.send("join");
				} else if (commandInput.toUpperCase().equals("COMPUTE WORK")) {
					ClientSocket client = new ClientSocket(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
					client.send("work");
				} else if (commandInput.toUpperCase().equals("LEAVE NETWORK")) {
					ClientSocket client = new ClientSocket(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
					client.send("leave");
				}
			} 
			
			// Admin commands 
			else if (userRole == Roles.ADMINSTRATOR) {
				if (commandInput.toUpperCase().equals("BOOT NETWORK")){
					this.node = new ServiceRegistry_2();
					this.node.start();
				}
			}
			
			// Checked after the role branch, so QUIT works for either role, and any other
			// unmatched line is ignored.
			if (commandInput.toUpperCase().equals("QUIT")) {
				listening = false;
			}
			
		}
		System.out.println("END");
	}
	
	/**
	 * Loops until Roles.getRoleFromStringValue returns non-null, printing Invalid Role for each
	 * rejected line, and sets userRole as well as returning it.
	 */
	public Roles requestRoleFromUser() {
		
		boolean validRole = false;
		System.out.println("Please enter your role (Administrator/Regular_user): ");
		while(!validRole) {
			String roleInput =  scanner.nextLine();
			
			this.userRole = Roles.getRoleFromStringValue(roleInput);
			if (this.userRole != null) {
				validRole = true;
			} else {
				System.out.println("Invalid Role");
			}
		}
		
		return userRole;
	}

}
