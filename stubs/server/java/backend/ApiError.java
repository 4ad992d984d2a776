// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

/**
 * A refused request. The router turns it into the envelope with ok:false, this status_code and
 * inner_code, and descr (the Chinese text the app shows as a toast).
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;
    final int inner;
    final String descr;

    ApiError(int status, int inner, String descr) {
        super(status + "/" + inner + " " + descr);
        this.status = status;
        this.inner = inner;
        this.descr = descr;
    }

    ApiError(int status, String descr) {
        this(status, status, descr);
    }

    static ApiError bad(String descr) {
        return new ApiError(400, descr);
    }

    static ApiError notFound(String descr) {
        return new ApiError(404, descr);
    }

    static ApiError forbidden(String descr) {
        return new ApiError(403, descr);
    }

    static ApiError conflict(String descr) {
        return new ApiError(409, descr);
    }
}
