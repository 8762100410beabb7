package channels;

/**
 * A method call: the method's name and its arguments.
 */
public final class Invocation {

    public final String method;

    public final Object arguments;

    // The int only selects this overload and is ignored.
    public Invocation(String method, int unused, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
