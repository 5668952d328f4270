package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants.MessageTypes;

/**
 * A request with the address it concerns and, for work, its content.
 */
public record ContentPayload(MessageTypes messageType, Address address, String content) implements Request {

	/**
	 * For join and leave, which carry no content; content() then returns null.
	 */
	public ContentPayload(MessageTypes messageType, Address address) {
		this(messageType, address, null);
	}

}
