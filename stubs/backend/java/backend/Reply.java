/*
 * Stand-in for the app's backend, which can't be had: an answer to send.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * An answer: HTTP status, content type and body. JSON bodies are written as UTF-8.
 */
public class Reply {

    /** 服务端返回的请求成功状态码（各页面按它判断成功） */
    public static final int OK = 10000;
    /** 请求未成功的状态码（200 应答里的业务失败） */
    public static final int FAIL = 10001;

    private static final String JSON_TYPE = "application/json; charset=UTF-8";

    private final int mHttpStatus;
    private final String mType;
    private final byte[] mBody;

    private Reply(int httpStatus, String type, byte[] body) {
        mHttpStatus = httpStatus;
        mType = type;
        mBody = body;
    }

    /** 200 with the value (Map, List, String, number...) as JSON. */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int httpStatus, Object value) {
        return new Reply(httpStatus, JSON_TYPE, Json.bytes(value));
    }

    /** {"status":10000,"message":value}: the shape of most Rp* answer entities. */
    public static Reply message(Object value) {
        return json(Json.obj("status", OK, "message", value));
    }

    /** A SuccessfulEntity: {"status":10000,"message":text}. */
    public static Reply success(String text) {
        return json(Json.obj("status", OK, "message", text));
    }

    /**
     * A SuccessfulEntity (or RpRegisteredEntity) reporting a business failure the screen shows:
     * HTTP 200, {"status":10001,"message":text}.
     */
    public static Reply unsuccessful(String text) {
        return json(Json.obj("status", FAIL, "message", text));
    }

    /**
     * A refused request: an HTTP error status and a FailedEntity body {"error":text}, which
     * Volley's error path hands to requestFailed; the screens toast the text, and "invalid_token"
     * sends several of them to LoginActivity.
     */
    public static Reply refused(int httpStatus, String error) {
        return json(httpStatus, Json.obj("error", error));
    }

    /** Raw bytes of the given content type. */
    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    public int httpStatus() {
        return mHttpStatus;
    }

    public String text() {
        return new String(mBody, StandardCharsets.UTF_8);
    }

    void send(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", mType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(mHttpStatus, head ? -1 : mBody.length == 0 ? -1 : mBody.length);
        if (!head && mBody.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(mBody);
            out.flush();
        }
    }
}
