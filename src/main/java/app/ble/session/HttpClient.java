package app.ble.session;

import com.assaabloy.mobilekeys.api.tsm.Environment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.TypeCastException;
import kotlin.a.j;
import kotlin.e.b.l;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.ae;
import okhttp3.e;
import okhttp3.g;
import okhttp3.m;
import okhttp3.n;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

import org.bouncycastle.util.encoders.a_2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClient implements ApiClient {
    public static final int WRITE_TIMEOUT = 5000;
    public static final int CONNECT_TIMEOUT = 6000;
    public static final int READ_TIMEOUT = 15000;
    public final static String DEFAULT_STRING = TextCodec.decodeSimple("", '\u00d7', '\u0001');
    public static final Companion Companion = new Companion(null);
    private final z client;
    private final static Charset CHARSET = Charset.forName(TextCodec.decodeText("", '!', 'Á', '\u0002'));
    private final static x DEFAULT_MEDIA_TYPE = x.c(TextCodec.decodeText("", 'x', 'Ù', '\u0001'));
    private final MemoryCookieJar cookieJar;
    private final org.slf4j.Logger logger;

    public HttpClient(){
        this(null, CONNECT_TIMEOUT, READ_TIMEOUT, WRITE_TIMEOUT, false);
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
        okhttp3.l connectionSpec = new okhttp3.l.a_2(okhttp3.l.b).a();
        z.a_2 builder = new z.a_2().a(connectTimeoutMs, TimeUnit.MILLISECONDS).b(readTimeoutMs, TimeUnit.MILLISECONDS).c(writeTimeoutMs, TimeUnit.MILLISECONDS).b(true).c(true).a(true).a(cookieJar);
        if (!restrictTls) {
            builder.a(j.a(connectionSpec));
        }
        if (environment != null) {
            g.a_2 certificateBuilder = new g.a_2();
            environment.forEach(env -> certificateBuilder.a(env.host(), env.publicKey()));
            builder.a(certificateBuilder.a());
        }
        z okHttpClient = builder.E();
        l.a((Object) okHttpClient, TextCodec.decodeSimple("", 'k', '\u0002'));
        this.client = okHttpClient;
    }

    // Kotlin default-arguments constructor: each set bit of mask selects the default for that argument
    public HttpClient(List<? extends Environment> environment, int connectTimeoutMs, int readTimeoutMs, int writeTimeoutMs, boolean restrictTls, int mask, DefaultConstructorMarker marker){
        this((mask & 1) != 0 ? null : environment, (mask & 2) != 0 ? CONNECT_TIMEOUT : connectTimeoutMs, (mask & 4) != 0 ? READ_TIMEOUT : readTimeoutMs, (mask & 8) != 0 ? WRITE_TIMEOUT : writeTimeoutMs, (mask & 0x10) != 0 ? false : restrictTls);
    }

    @Override
    public ApiResponse sendRequest(String url, ConnectionMode connectionMode) {
        l.c(url, TextCodec.decodeSimple("", '¢', '\u0001'));
        l.c(connectionMode, TextCodec.decodeSimple("", 'Ô', '\u0000'));
        return sendRequestWithBody(url, TextCodec.decodeText("", '+', 'ò', '\u0003'), null, connectionMode);
    }

    @Override
    public ApiResponse sendRequestWithBody(String url, String contentType, String body, ConnectionMode connectionMode) {
        l.c(url, TextCodec.decodeSimple("", '\u008b', '\u0004'));
        l.c(contentType, TextCodec.decodeSimple("", 'û', '\u0002'));
        l.c(connectionMode, TextCodec.decodeText("", 'û', '®', '\u0003'));
        try {
            URL req = new URL(url);
            ad build = buildCall(connectionMode, req, contentType, body).b();
            l.a((Object) build, TextCodec.decodeText("", 'L', '\u009b', '\u0001'));
            return buildResponse(build, req);
        } catch (Exception e) {
            throw sneakyThrow(new SecureException(e.getMessage(), e));
        }
    }

    @Override
    public Function0<ApiResponse> sendRequestLazy(String url, ConnectionMode connectionMode) {
        l.c(url, TextCodec.decodeText("", 'Ô', '·', '\u0000'));
        l.c(connectionMode, TextCodec.decodeText("", '9', '{', '\u0003'));
        return () -> {
            return sendRequest(url, connectionMode);
        };
    }

    @Override
    public ApiResponse sendRequestWithHeader(String url, String jsonData, ConnectionMode connectionMode){
        l.c(url, TextCodec.decodeText("", 'm', 'Ä', '\u0003'));
        l.c(connectionMode, TextCodec.decodeSimple("", '\u001c', '\u0005'));
        return sendRequestWithBody(url, TextCodec.decodeSimple("", '\u008e', '\u0002'), jsonData, connectionMode);
    }

    private e buildCall(ConnectionMode connectionMode, URL req, String contentType, String body) {
        ac requestBody;

        ab.a_2 requestBuilder = new ab.a_2().a(req).b(TextCodec.decodeText("", '\u001d', 'x', '\u0000'), contentType).b(TextCodec.decodeSimple("", 'ò', '\u0003'), contentType);
        if (connectionMode == ConnectionMode.GET || (body == null)) {
            requestBody = null;
        } else {
            boolean emptyBody = body.length() == 0;
            if (emptyBody || !l.a((Object) contentType, (Object) TextCodec.decodeSimple("", '\u0099', '\u0005'))) {
                requestBody = ac.a(x.c(contentType), body);
            } else {
                requestBody = ac.a(DEFAULT_MEDIA_TYPE, body);
            }
        }
        requestBuilder.a(connectionMode.name(), requestBody);
        if (req.getUserInfo() != null) {
            String userInfo = req.getUserInfo();
            l.a((Object) userInfo, TextCodec.decodeText("", '@', 'j', '\u0000'));
            Charset charset = CHARSET;
            l.a((Object) charset, TextCodec.decodeSimple("", 'C', '\u0002'));
            if (userInfo != null) {
                byte[] bytes = userInfo.getBytes(charset);
                l.a((Object) bytes, TextCodec.decodeText("", '+', 'w', '\u0001'));
                byte[] encoded = a_2.b(bytes);
                String str = TextCodec.decodeSimple("", 'c', '\u0000') + new String(encoded, CHARSET);
                requestBuilder.b(TextCodec.decodeSimple("", 'ç', '\u0005'), str);
            } else {
                throw new TypeCastException(TextCodec.decodeText("", '$', '¸', '\u0003'));
            }
        }
        ab request = requestBuilder.a();
        e call = this.client.a(request);
        l.a((Object) call, TextCodec.decodeSimple("", 'u', '\u0001'));
        return call;
    }

    private ApiResponse buildResponse(ad build, URL req) throws SecureException {
        ae responseBody = build.k();
        int code = build.h();
        String content = responseBody != null ? responseBody.f() : null;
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

    public static final class MemoryCookieJar implements n {
        private final HashMap<String, List<m>> cookieStore = new HashMap<>();

        public MemoryCookieJar() {
        }

        @Override
        public List<m> loadForRequest(v url) {
            l.c(url, TextCodec.decodeText("", 'ó', '\u0011', '\u0001'));
            List<m> list = this.cookieStore.get(url.n());
            return list != null ? list : new ArrayList<>();
        }

        @Override
        public void saveFromResponse(v url, List<m> list) {
            l.c(url, TextCodec.decodeSimple("", '8', '\u0002'));
            l.c(list, TextCodec.decodeSimple("", '\u0007', '\u0000'));
            Map<String, List<m>> map = this.cookieStore;
            String key = url.n();
            l.a((Object) key, TextCodec.decodeSimple("", '\u0095', '\u0000'));
            map.put(key, list);
        }
    }
}
