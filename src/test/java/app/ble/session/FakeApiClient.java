package app.ble.session;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * An ApiClient that answers from a script and records what it was sent. An answer of null stands for a server that
 * cannot be reached (HttpClient then throws SecureException without declaring it).
 */
class FakeApiClient implements ApiClient {
    static final class Sent {
        final String url;
        final String body;
        final ConnectionMode mode;

        Sent(String url, String body, ConnectionMode mode) {
            this.url = url;
            this.body = body;
            this.mode = mode;
        }
    }

    final List<Sent> sent = new ArrayList<>();
    private final Deque<ApiResponse> answers = new ArrayDeque<>();

    FakeApiClient answer(int statusCode, String body) {
        answers.add(new ApiResponse(statusCode, body));
        return this;
    }

    FakeApiClient unreachable() {
        answers.add(new ApiResponse(-1, null));
        return this;
    }

    private ApiResponse next(String url, String body, ConnectionMode mode) {
        sent.add(new Sent(url, body, mode));
        ApiResponse answer = answers.poll();
        if (answer == null) {
            throw new AssertionError("no answer left for request " + mode);
        }
        if (answer.getStatusCode() == -1) {
            throw FakeApiClient.<RuntimeException>sneakyThrow(new SecureException("unreachable"));
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public ApiResponse sendRequest(String url, ConnectionMode connectionMode) {
        return next(url, null, connectionMode);
    }

    @Override
    public ApiResponse sendRequest(String url, String body, ConnectionMode connectionMode) {
        return next(url, body, connectionMode);
    }

    @Override
    public ApiResponse sendRequestWithBody(String url, String contentType, String body, ConnectionMode connectionMode) {
        return next(url, body, connectionMode);
    }

    @Override
    public Function0<ApiResponse> sendRequestLazy(String url, ConnectionMode connectionMode) {
        return () -> sendRequest(url, connectionMode);
    }

    @Override
    public ApiResponse sendRequestWithHeader(String url, String jsonData, ConnectionMode connectionMode) {
        return next(url, jsonData, connectionMode);
    }

    @Override
    public ApiResponse post(String url, String body, ConnectionMode connectionMode) {
        return next(url, body, connectionMode);
    }
}
