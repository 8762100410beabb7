/*
 * Builds on the MessageCodecs helpers, so invalid JSON throws IllegalArgumentException and a JSON
 * null comes back as Java null.
 */
package channels;

import static channels.MessageCodecs.array;
import static channels.MessageCodecs.item;
import static channels.MessageCodecs.parse;

import org.json.JSONArray;

/**
 * The method codecs. DEFAULT writes JSON arrays: a call is [method, arguments], a success
 * [result] and an error [code, message, details].
 */
public enum MethodCodecs implements MethodCodec {
    DEFAULT;

    @Override
    public byte[] encodeCall(Invocation call) {
        return array(call.method, call.arguments);
    }

    @Override
    public Invocation decodeCall(byte[] call) {
        JSONArray items = parse(call);
        // The 0 only selects the Invocation overload; a missing element, such as the arguments of
        // ["ping"], comes back as null through item.
        return new Invocation((String) item(items, 0), 0, item(items, 1));
    }

    @Override
    public byte[] encodeSuccess(Object result) {
        return array(result);
    }

    @Override
    public byte[] encodeError(String code, String message, Object details) {
        return array(code, message, details);
    }

    @Override
    public void decodeEnvelope(byte[] envelope, CallResult result) {
        JSONArray items = parse(envelope);
        // Only the length tells the outcomes apart: [5] calls success(5), while ["bad", "msg",
        // null] or any other length calls error, with missing items read as null.
        if (items.length() == 1) {
            result.success(item(items, 0));
        } else {
            result.error((String) item(items, 0), (String) item(items, 1), item(items, 2));
        }
    }
}
