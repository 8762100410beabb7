package rpc;

/**
 * A call's outcome: a status code, 0 for success, and its description.
 */
public final class Result {

    public final int code;

    public final String description;

    public Result(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
