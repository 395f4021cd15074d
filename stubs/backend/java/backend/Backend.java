/*
 * Stand-in for the app's backend, which can't be had: a small working replacement of its server,
 * on loopback only, for tests and the app's start. 应用后台的替身（原后台无法取得）。
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The backend: {@code Backend backend = Backend.start();} ... {@code backend.stop();}
 * (static start, one instance per start; start it once per test class, e.g. in @BeforeClass, and
 * stop it in @AfterClass; each start begins from a fresh copy of the seed).
 *
 * start() binds a front port on loopback and points the JVM's http.proxyHost/Port and
 * https.proxyHost/Port at it, so the app's URLs stay as written. The front port answers CONNECT
 * (the app's https calls) and ends TLS on the tunnel itself; the requests that come through it,
 * like plain proxied ones, go on to an internal HttpServer, whose handler routes by path.
 * TLS uses the key store the build makes: system properties backend.keystore and
 * backend.keystore.password (default "changeit"), key alias "backend". The JVM trusts it through
 * javax.net.ssl.trustStore, set by the build.
 *
 * State: seeded from stubs/backend/seed.json (or system property backend.seed); see State.
 * Endpoints: the area classes named in AREAS, each an Api that registers its routes.
 */
public class Backend {

    /** 各业务区的接口类：存在的才加载，新加一个区把类名加在这里 */
    static final String[] AREAS = {
            "backend.CommonApi",
            "backend.AccountApi",
            "backend.BuyCarApi",
            "backend.FreightApi",
            "backend.ViolationApi",
            "backend.UserCenterApi",
            "backend.FinanceApi",
    };

    private static final String[] PROXY_PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final State mState;
    private final Router mRouter = new Router();
    private final Set<Socket> mSockets = ConcurrentHashMap.newKeySet();
    private ExecutorService mPool;
    private ServerSocket mFront;
    private HttpServer mPlain;
    private SSLContext mTls;
    private String mProxyHost;
    private String mProxyPort;

    private Backend(State state) {
        mState = state;
    }

    /**
     * Starts a backend with fresh state from the seed and points the JVM's proxy settings at it.
     */
    public static Backend start() {
        Backend backend = new Backend(State.load());
        backend.loadAreas();
        try {
            backend.open();
        } catch (Exception e) {
            backend.stop();
            throw new IllegalStateException("backend: cannot start: " + e, e);
        }
        return backend;
    }

    /**
     * Stops the servers, closes every open connection and clears the proxy settings it set.
     */
    public void stop() {
        if (mProxyPort != null && mProxyPort.equals(System.getProperty("http.proxyPort"))) {
            for (String name : PROXY_PROPERTIES) {
                System.clearProperty(name);
            }
        }
        try {
            if (mFront != null) {
                mFront.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket socket : new ArrayList<Socket>(mSockets)) {
            close(socket);
        }
        if (mPlain != null) {
            mPlain.stop(0);
        }
        if (mPool != null) {
            mPool.shutdownNow();
        }
    }

    /** The code last "sent" by SMS to this mobile, or null (a real one goes to the phone). */
    public String smsCode(String mobile) {
        synchronized (mState) {
            return mState.smsCode(mobile);
        }
    }

    /** The front (proxy) port. */
    public int port() {
        return mFront.getLocalPort();
    }

    /** The state the answers are computed from (lock on it when reading from a test). */
    public State state() {
        return mState;
    }

    private void loadAreas() {
        for (String name : AREAS) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Api) type.getDeclaredConstructor().newInstance()).register(mRouter);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("backend: cannot load " + name, e);
            }
        }
    }

    private void open() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mPool = Executors.newCachedThreadPool(new ThreadFactory() {
            private int mCount;

            @Override
            public synchronized Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "backend-" + (++mCount));
                thread.setDaemon(true);
                return thread;
            }
        });
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        mPlain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        mPlain.createContext("/", handler);
        mPlain.setExecutor(mPool);
        mPlain.start();
        mTls = sslContext();

        mFront = new ServerSocket(0, 50, loopback);
        Thread front = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "backend-front");
        front.setDaemon(true);
        front.start();

        mProxyHost = loopback.getHostAddress();
        mProxyPort = String.valueOf(mFront.getLocalPort());
        System.setProperty("http.proxyHost", mProxyHost);
        System.setProperty("http.proxyPort", mProxyPort);
        System.setProperty("https.proxyHost", mProxyHost);
        System.setProperty("https.proxyPort", mProxyPort);
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore");
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("system property backend.keystore is not set"
                    + " (the PKCS12 key store the build makes with keytool)");
        }
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(path);
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** 前端口：每个连接交给线程池，按第一行分给 https 或 http 服务 */
    private void accept() {
        while (true) {
            final Socket client;
            try {
                client = mFront.accept();
            } catch (IOException e) {
                return;
            }
            mSockets.add(client);
            try {
                mPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        tunnel(client);
                    }
                });
            } catch (RuntimeException e) {
                close(client);
                return;
            }
        }
    }

    /**
     * CONNECT 答 200 后在隧道上解开 TLS；解开后的请求和明文请求一样逐个转给 http 服务；应答原样回传
     * （经 TLS 回到隧道里）
     */
    private void tunnel(Socket client) {
        Socket front = client;
        Socket inner = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String line = readLine(in);
            if (line == null) {
                return;
            }
            if (line.startsWith("CONNECT ")) {
                String header;
                do {
                    header = readLine(in);
                    if (header == null) {
                        return;
                    }
                } while (!header.isEmpty());
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) mTls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                tls.setUseClientMode(false);
                mSockets.add(tls);
                front = tls;
                in = new BufferedInputStream(tls.getInputStream());
                line = readLine(in);
                if (line == null) {
                    return;
                }
            }
            inner = new Socket(InetAddress.getLoopbackAddress(), mPlain.getAddress().getPort());
            mSockets.add(inner);
            final Socket target = inner;
            final String firstLine = line;
            final InputStream source = in;
            mPool.execute(new Runnable() {
                @Override
                public void run() {
                    forwardRequests(firstLine, source, target);
                    try {
                        target.shutdownOutput();
                    } catch (IOException ignored) {
                    }
                }
            });
            copy(inner.getInputStream(), front);
        } catch (Exception ignored) {
        } finally {
            close(front);
            close(client);
            close(inner);
        }
    }

    /** 读一行（到 \n 为止，去掉 \r），按 ISO-8859-1 保持原字节；流结束返回 null */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * 明文请求逐个转发（keep-alive 时一条连接上有多个请求）：请求行里没编码的字符（如车牌里的汉字）
     * 先编成 %XX，内部 HttpServer 才解析得了；头原样，正文按 Content-Length 或 chunked 照抄。
     */
    private static void forwardRequests(String firstLine, InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            String line = firstLine;
            while (line != null) {
                if (line.isEmpty()) {
                    line = readLine(in);
                    continue;
                }
                writeLine(out, encodeRequestLine(line));
                long length = 0;
                boolean chunked = false;
                String header;
                while ((header = readLine(in)) != null && !header.isEmpty()) {
                    writeLine(out, header);
                    int colon = header.indexOf(':');
                    String name = colon < 0 ? "" : header.substring(0, colon).trim();
                    String value = colon < 0 ? "" : header.substring(colon + 1).trim();
                    if (name.equalsIgnoreCase("Content-Length")) {
                        length = Long.parseLong(value);
                    } else if (name.equalsIgnoreCase("Transfer-Encoding") && value.toLowerCase().contains("chunked")) {
                        chunked = true;
                    }
                }
                writeLine(out, "");
                if (chunked) {
                    while (true) {
                        String size = readLine(in);
                        if (size == null) {
                            return;
                        }
                        writeLine(out, size);
                        int semicolon = size.indexOf(';');
                        long chunk = Long.parseLong((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                        if (chunk == 0) {
                            String trailer;
                            while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                                writeLine(out, trailer);
                            }
                            writeLine(out, "");
                            break;
                        }
                        copyBytes(in, out, chunk);
                        writeLine(out, readLine(in));
                    }
                } else {
                    copyBytes(in, out, length);
                }
                out.flush();
                line = readLine(in);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    /** "GET http://h/p?plate=川A1 HTTP/1.1" 的目标部分里不合 URI 的字符编成 %XX（按 UTF-8 原字节） */
    static String encodeRequestLine(String line) {
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return line;
        }
        String target = line.substring(first + 1, last);
        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            boolean escape = c == '%' && i + 2 < target.length()
                    && isHex(target.charAt(i + 1)) && isHex(target.charAt(i + 2));
            if (escape || (c > 0x20 && c < 0x7F && "\"<>\\^`{|}%".indexOf(c) < 0)) {
                encoded.append(c);
            } else {
                encoded.append('%').append(String.format("%02X", (int) c & 0xFF));
            }
        }
        return line.substring(0, first + 1) + encoded + line.substring(last);
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static void writeLine(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void copyBytes(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        long left = count;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n == -1) {
                throw new IOException("request body ended early");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    private static void copy(InputStream in, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private void close(Socket socket) {
        if (socket == null) {
            return;
        }
        mSockets.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** 两个服务共用的处理：按路径找接口，一次处理一个请求 */
    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, this);
            synchronized (mState) {
                reply = mRouter.dispatch(call);
            }
        } catch (Refusal refusal) {
            reply = refusal.reply();
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.refused(500, "server error: " + t);
        }
        try {
            reply.send(exchange);
        } finally {
            exchange.close();
        }
    }
}
