/*
 * Stand-in for the app's backend, which can't be had: a refused request.
 */
package backend;

/**
 * Thrown by an endpoint (or Call.requireUser) to refuse a request; the backend answers with its
 * reply, an HTTP error status and a FailedEntity body.
 */
public class Refusal extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Reply mReply;

    public Refusal(int httpStatus, String error) {
        super(httpStatus + " " + error);
        mReply = Reply.refused(httpStatus, error);
    }

    public Reply reply() {
        return mReply;
    }
}
