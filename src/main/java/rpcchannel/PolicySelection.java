package rpcchannel;

import rpc.BalancerRegistry;

/**
 * The load-balancing policy a channel chose, and the registry to find its provider in.
 */
public final class PolicySelection {

    public final BalancerRegistry registry;

    public final String policyName;

    public PolicySelection(BalancerRegistry registry, String policyName) {
        this.registry = registry;
        this.policyName = policyName;
    }
}
