package requests;

/**
 * Told the server's answer to a request: a null error code for success.
 */
public interface RequestCallback {

    void onRequestResult(String errorCode, String errorMessage);
}
