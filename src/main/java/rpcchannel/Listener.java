package rpcchannel;

import rpc.Result;

/**
 * Told of a call's result.
 */
public interface Listener {

    void handle(Result result);
}
