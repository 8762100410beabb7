package channels;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message codecs. DEFAULT writes a message as the JSON text of a one-element array, so that
 * any value survives; maps and lists come back as JSONObject and JSONArray.
 */
public enum MessageCodecs implements MessageCodec {
    DEFAULT;

    @Override
    public byte[] encode(Object message) {
        return message == null ? null : array(message);
    }

    @Override
    public Object decode(byte[] message) {
        return message == null ? null : item(parse(message), 0);
    }

    static byte[] array(Object... items) {
        return new JSONArray(Arrays.asList(items)).toString().getBytes(StandardCharsets.UTF_8);
    }

    static JSONArray parse(byte[] message) {
        try {
            return new JSONArray(new String(message, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    static Object item(JSONArray array, int index) {
        Object value = array.opt(index);
        return value == JSONObject.NULL ? null : value;
    }
}
