/*
 * Holds the shared network settings: the distributor host and fixed ports, a connection limit, and
 * two enums that give each message type and each response status its own one-byte marker, read
 * through getMarker.
 */
package common.constants;

public class NetworkConstants {
	
	/**
	 * This is read once, when the class is initialized, so setting distributor.ip after
	 * NetworkConstants is first used has no effect.
	 */
	public static final String PRIMARY_DISTRIBUTOR_IP = System.getProperty("distributor.ip", "distributor.example");
	public static final int	PRIMARY_DISTRIBUTOR_PORT = 5001;
	
	public static final int	CLIENT_SERVER_PORT = 5002;
	public static final int	SERVER_NODE_PORT = 5003;
	
	public static final int MAX_CONNECTIONS = 36;
	
	public static final byte NULL_BYTE = 0b00000000;	
	
	public static enum MessageTypes {
		
		JOIN_NETWORK			((byte) 0b0001_1111),
		LEAVE_NETWORK			((byte) 0b0010_1111),
		BOOT_NETWORK			((byte) 0b0011_1111),
		DISMANTLE_NETWORK		((byte) 0b0100_1111),
		COMPUTE_WORK			((byte) 0b0101_1111),

		;

		
		/**
		 * The markers are distinct within each enum, so a single byte is enough to tell the
		 * constants apart.
		 */
		private byte marker;
		
		MessageTypes(byte marker) {
			this.marker = marker;
		}
		
		public byte getMarker() {
			return marker;
		}
		
	}
	
	public static enum ResponseStatus {
		
		SUCCESS							((byte) 0b00000001),
		SERVER_FAILURE					((byte) 0b00000010),
		NOT_APPLICABLE                  ((byte) 0b00000011),
		;

		
		private byte marker;
		
		ResponseStatus(byte marker) {
			this.marker = marker;
		}
		
		public byte getMarker() {
			return marker;
		}
		
	}
	
}
