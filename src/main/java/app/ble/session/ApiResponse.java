/*
 * Holds a status code and reason phrase and decides success: only 200, 201, 202 and 204 count, so
 * other 2xx codes such as 203 or 206 are treated as failures.
 */
package app.ble.session;

public class ApiResponse
{
    private final int statusCode;
    private final String reasonPhrase;

    public ApiResponse(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public static boolean isSuccessCode(int statusCode) {
        return statusCode == 200
                || statusCode == 201
                || statusCode == 202
                || statusCode == 204;
    }

    public boolean isSuccess() {
        return isSuccessCode(statusCode);
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Both null and the empty string count as having no reason phrase.
     */
    public boolean hasReasonPhrase() {
        return reasonPhrase != null && !reasonPhrase.isEmpty();
    }
}
