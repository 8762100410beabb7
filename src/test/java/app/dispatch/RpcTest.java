/*
 * Checks two Dispatcher roles. As a result holder for a Channel, only its first setResult counts,
 * and that result reaches the handler only while its secondary collection is empty. Given a
 * PolicySelection, it builds the balancer registered under the policy name and throws for a name
 * that is not registered.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import rpc.BalancerRegistry;
import rpc.Result;
import rpcchannel.Channel;
import rpcchannel.Listener;
import rpcchannel.PolicySelection;

public class RpcTest {

    @Test
    public void firstResultWinsAndReachesTheHandlerOnlyWhenNothingIsInUse() {
        List<Result> handled = new ArrayList<>();
        Dispatcher holder = new Dispatcher(new Channel(handled::add));
        Result ok = new Result(0, "ok");
        holder.setResult(ok);
        // The later result is ignored, so the handler still holds only "ok".
        holder.setResult(new Result(1, "late"));
        assertEquals(List.of(ok), handled);

        Dispatcher busy = new Dispatcher(new Channel(handled::add), 0);
        ((Collection<Object>) busy.secondary).add("stream");
        // With an entry in secondary, the result is kept from the handler.
        busy.setResult(new Result(2, "cancelled"));
        assertEquals(List.of(ok), handled);
    }

    @Test
    public void registeredPolicyMakesItsBalancerAndAnUnknownOneThrows() {
        BalancerRegistry registry = new BalancerRegistry();
        Listener channel = result -> { };
        Listener balancer = result -> { };
        // The factory returns the balancer only for the given channel, so assertSame also proves
        // the channel is passed in as the helper.
        registry.register("round_robin", helper -> helper == channel ? balancer : null);
        assertSame(balancer, new Dispatcher(new PolicySelection(registry, "round_robin"), channel).secondary);
        IllegalStateException unknown = assertThrows(IllegalStateException.class,
                () -> new Dispatcher(new PolicySelection(registry, "pick_first"), channel));
        assertTrue(unknown.getMessage().startsWith("Could not find policy 'pick_first'"));
    }
}
