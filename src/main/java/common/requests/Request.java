package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants.MessageTypes;

import java.io.Serializable;

/**
 * A message that one machine of the network sends to another.
 */
public interface Request extends Serializable {

	MessageTypes messageType();

	// The joining or leaving node's address, or the address of the client that wants the result
	Address address();

	/**
	 * The work's input on the way to a node, or the result on the way back to a client; may be
	 * null.
	 */
	String content();

}
