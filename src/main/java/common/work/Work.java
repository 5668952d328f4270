package common.work;

/**
 * Work that a machine of the network is configured with.
 */
public interface Work {

}
