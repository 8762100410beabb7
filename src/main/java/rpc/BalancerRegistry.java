package rpc;

import java.util.HashMap;

/**
 * The balancer providers that callers registered, by policy name.
 */
public final class BalancerRegistry {

    private final HashMap<String, BalancerProvider> providers = new HashMap<>();

    public synchronized void register(String policy, BalancerProvider provider) {
        providers.put(policy, provider);
    }

    // Null for a policy nobody registered.
    public synchronized BalancerProvider getProvider(String policy) {
        return providers.get(policy);
    }
}
