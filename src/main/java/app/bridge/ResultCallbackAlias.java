package app.bridge;

/**
 * Receives the result of a request.
 */
public interface ResultCallbackAlias {
    /**
     * The result is untyped; each implementer casts it to the type it expects.
     */
    void onResult(Object result);
}
