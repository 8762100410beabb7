package rpc;

/**
 * The balancer providers that callers registered, by policy name.
 */
public final class BalancerRegistry {

    public void register(String policy, BalancerProvider provider) {
        throw new UnsupportedOperationException();
    }

    public BalancerProvider getProvider(String policy) {
        throw new UnsupportedOperationException();
    }
}
