package app.ble.session;

import com.assaabloy.mobilekeys.api.tsm.Environment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClient implements ApiClient {
    public static final int WRITE_TIMEOUT = 5000;
    public static final int CONNECT_TIMEOUT = 6000;
    public static final int READ_TIMEOUT = 15000;
    public final static String DEFAULT_STRING = TextCodec.decodeSimple("", '\u00d7', '\u0001');
    public static final Companion Companion = new Companion(null);
    private final OkHttpClient client;
    private final static Charset CHARSET = Charset.forName(TextCodec.decodeText("", '!', 'Á', '\u0002'));
    private final static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse(TextCodec.decodeText("", 'x', 'Ù', '\u0001'));
    private final MemoryCookieJar cookieJar;
    private final org.slf4j.Logger logger;

    public HttpClient(){
        this(null, CONNECT_TIMEOUT, READ_TIMEOUT, WRITE_TIMEOUT, false);
    }
    public HttpClient(Environment environment){
        this(Collections.singletonList(environment));
    }
    public HttpClient(List<? extends Environment> environment){
        this(environment, CONNECT_TIMEOUT, READ_TIMEOUT, WRITE_TIMEOUT, false);
    }
    public HttpClient(List<? extends Environment> environment, int connectTimeoutMs){
        this(environment, connectTimeoutMs, READ_TIMEOUT, WRITE_TIMEOUT, false);
    }
    public HttpClient(List<? extends Environment> environment, int connectTimeoutMs, int readTimeoutMs){
        this(environment, connectTimeoutMs, readTimeoutMs, WRITE_TIMEOUT, false);
    }
    public HttpClient(List<? extends Environment> environment, int connectTimeoutMs, int readTimeoutMs, int writeTimeoutMs){
        this(environment, connectTimeoutMs, readTimeoutMs, writeTimeoutMs, false);
    }
    public HttpClient(List<? extends Environment> environment, int connectTimeoutMs, int readTimeoutMs, int writeTimeoutMs, boolean restrictTls){
        this.logger = LoggerFactory.getLogger(HttpClient.class);
        this.cookieJar = new MemoryCookieJar();
        okhttp3.ConnectionSpec connectionSpec = new okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS).build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS).readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS).writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS).followRedirects(true).retryOnConnectionFailure(true).followSslRedirects(true).cookieJar(cookieJar);
        if (!restrictTls) {
            builder.connectionSpecs(CollectionsKt.listOf(connectionSpec));
        }
        if (environment != null) {
            CertificatePinner.Builder certificateBuilder = new CertificatePinner.Builder();
            environment.forEach(env -> certificateBuilder.add(env.host(), env.publicKey()));
            builder.certificatePinner(certificateBuilder.build());
        }
        OkHttpClient okHttpClient = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(okHttpClient, TextCodec.decodeSimple("", 'k', '\u0002'));
        this.client = okHttpClient;
    }

    // Kotlin default-arguments constructor: each set bit of mask selects the default for that argument
    public HttpClient(List<? extends Environment> environment, int connectTimeoutMs, int readTimeoutMs, int writeTimeoutMs, boolean restrictTls, int mask, DefaultConstructorMarker marker){
        this((mask & 1) != 0 ? null : environment, (mask & 2) != 0 ? CONNECT_TIMEOUT : connectTimeoutMs, (mask & 4) != 0 ? READ_TIMEOUT : readTimeoutMs, (mask & 8) != 0 ? WRITE_TIMEOUT : writeTimeoutMs, (mask & 0x10) != 0 ? false : restrictTls);
    }

    @Override
    public ApiResponse sendRequest(String url, ConnectionMode connectionMode) {
        Intrinsics.checkParameterIsNotNull(url, TextCodec.decodeSimple("", '¢', '\u0001'));
        Intrinsics.checkParameterIsNotNull(connectionMode, TextCodec.decodeSimple("", 'Ô', '\u0000'));
        return sendRequestWithBody(url, TextCodec.decodeText("", '+', 'ò', '\u0003'), null, connectionMode);
    }

    @Override
    public ApiResponse sendRequestWithBody(String url, String contentType, String body, ConnectionMode connectionMode) {
        Intrinsics.checkParameterIsNotNull(url, TextCodec.decodeSimple("", '\u008b', '\u0004'));
        Intrinsics.checkParameterIsNotNull(contentType, TextCodec.decodeSimple("", 'û', '\u0002'));
        Intrinsics.checkParameterIsNotNull(connectionMode, TextCodec.decodeText("", 'û', '®', '\u0003'));
        try {
            URL req = new URL(url);
            Response build = buildCall(connectionMode, req, contentType, body).execute();
            Intrinsics.checkExpressionValueIsNotNull(build, TextCodec.decodeText("", 'L', '\u009b', '\u0001'));
            return buildResponse(build, req);
        } catch (Exception e) {
            throw sneakyThrow(new SecureException(e.getMessage(), e));
        }
    }

    @Override
    public ApiResponse sendRequest(String url, String body, ConnectionMode connectionMode) {
        return sendRequestWithHeader(url, body, connectionMode);
    }

    @Override
    public ApiResponse post(String url, String body, ConnectionMode connectionMode) {
        return sendRequestWithHeader(url, body, connectionMode);
    }

    @Override
    public Function0<ApiResponse> sendRequestLazy(String url, ConnectionMode connectionMode) {
        Intrinsics.checkParameterIsNotNull(url, TextCodec.decodeText("", 'Ô', '·', '\u0000'));
        Intrinsics.checkParameterIsNotNull(connectionMode, TextCodec.decodeText("", '9', '{', '\u0003'));
        return () -> {
            return sendRequest(url, connectionMode);
        };
    }

    @Override
    public ApiResponse sendRequestWithHeader(String url, String jsonData, ConnectionMode connectionMode){
        Intrinsics.checkParameterIsNotNull(url, TextCodec.decodeText("", 'm', 'Ä', '\u0003'));
        Intrinsics.checkParameterIsNotNull(connectionMode, TextCodec.decodeSimple("", '\u001c', '\u0005'));
        return sendRequestWithBody(url, TextCodec.decodeSimple("", '\u008e', '\u0002'), jsonData, connectionMode);
    }

    private Call buildCall(ConnectionMode connectionMode, URL req, String contentType, String body) {
        RequestBody requestBody;

        Request.Builder requestBuilder = new Request.Builder().url(req).addHeader(TextCodec.decodeText("", '\u001d', 'x', '\u0000'), contentType).addHeader(TextCodec.decodeSimple("", 'ò', '\u0003'), contentType);
        if (connectionMode == ConnectionMode.GET || (body == null)) {
            requestBody = null;
        } else {
            boolean emptyBody = body.length() == 0;
            if (emptyBody || !Intrinsics.areEqual(contentType, TextCodec.decodeSimple("", '\u0099', '\u0005'))) {
                requestBody = RequestBody.create(MediaType.parse(contentType), body);
            } else {
                requestBody = RequestBody.create(DEFAULT_MEDIA_TYPE, body);
            }
        }
        requestBuilder.method(connectionMode.name(), requestBody);
        if (req.getUserInfo() != null) {
            String userInfo = req.getUserInfo();
            Intrinsics.checkExpressionValueIsNotNull(userInfo, TextCodec.decodeText("", '@', 'j', '\u0000'));
            Charset charset = CHARSET;
            Intrinsics.checkExpressionValueIsNotNull(charset, TextCodec.decodeSimple("", 'C', '\u0002'));
            if (userInfo != null) {
                byte[] bytes = userInfo.getBytes(charset);
                Intrinsics.checkExpressionValueIsNotNull(bytes, TextCodec.decodeText("", '+', 'w', '\u0001'));
                byte[] encoded = Base64.encode(bytes);
                String str = TextCodec.decodeSimple("", 'c', '\u0000') + new String(encoded, CHARSET);
                requestBuilder.addHeader(TextCodec.decodeSimple("", 'ç', '\u0005'), str);
            } else {
                throw new TypeCastException(TextCodec.decodeText("", '$', '¸', '\u0003'));
            }
        }
        Request request = requestBuilder.build();
        Call call = this.client.newCall(request);
        Intrinsics.checkExpressionValueIsNotNull(call, TextCodec.decodeSimple("", 'u', '\u0001'));
        return call;
    }

    private ApiResponse buildResponse(Response build, URL req) throws SecureException, IOException {
        ResponseBody responseBody = build.body();
        int code = build.code();
        String content = responseBody != null ? responseBody.string() : null;
        if (code == HttpURLConnection.HTTP_UNAVAILABLE) {
            throw new SecureException(TextCodec.decodeSimple("", 'Ñ', '\u0003'));
        }
        return new ApiResponse(code, content);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class MemoryCookieJar implements CookieJar {
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        public MemoryCookieJar() {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            Intrinsics.checkParameterIsNotNull(url, TextCodec.decodeText("", 'ó', '\u0011', '\u0001'));
            List<Cookie> list = this.cookieStore.get(url.host());
            return list != null ? list : new ArrayList<>();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            Intrinsics.checkParameterIsNotNull(url, TextCodec.decodeSimple("", '8', '\u0002'));
            Intrinsics.checkParameterIsNotNull(list, TextCodec.decodeSimple("", '\u0007', '\u0000'));
            Map<String, List<Cookie>> map = this.cookieStore;
            String key = url.host();
            Intrinsics.checkExpressionValueIsNotNull(key, TextCodec.decodeSimple("", '\u0095', '\u0000'));
            map.put(key, list);
        }
    }
}
