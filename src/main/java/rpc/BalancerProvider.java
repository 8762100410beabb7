package rpc;

import rpcchannel.Listener;

/**
 * Makes the load balancer of one policy; the caller registers it with a BalancerRegistry.
 */
public interface BalancerProvider {

    // The balancer is told of results and reports to the listener it was made for.
    Listener newBalancer(Listener listener);
}
