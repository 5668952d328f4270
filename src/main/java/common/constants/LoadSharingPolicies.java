package common.constants;

/**
 * How the load distributor picks the joined node that gets a piece of work.
 */
public enum LoadSharingPolicies {

	RANDOM,			// any joined node, at random
	/**
	 * Join order holds only until a node leaves; a leave moves the later nodes down one place.
	 */
	ROUNDROBIN,		// each joined node in turn, in the order they joined

}
