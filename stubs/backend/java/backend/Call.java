/*
 * Stand-in for the app's backend, which can't be had: one request, as the endpoints read it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: method, path, the parameters of its query and of its body (a form, or the top-level
 * values of a JSON object), path parameters of the route, headers, and the current user (from
 * "Authorization: Bearer &lt;token&gt;", else from a userid parameter).
 */
public class Call {

    private static final String[] USER_PARAMS = {"userid", "app_userid", "user_id", "userId"};

    private final HttpExchange mExchange;
    private final Backend mBackend;
    private final String mPath;
    private final Map<String, String> mQuery;
    private final Map<String, String> mForm = new LinkedHashMap<String, String>();
    private final byte[] mBody;
    private Object mJson;
    private Map<String, String> mPathParams = Collections.emptyMap();

    Call(HttpExchange exchange, Backend backend) throws IOException {
        mExchange = exchange;
        mBackend = backend;
        URI uri = exchange.getRequestURI();
        mPath = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        mQuery = parseForm(uri.getRawQuery());
        mBody = readAll(exchange.getRequestBody());
        String text = bodyText().trim();
        String type = header("Content-Type");
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                mJson = Json.parse(text);
            } catch (IOException e) {
                throw new Refusal(400, "请求体不是有效的JSON");
            }
            if (mJson instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) mJson).entrySet()) {
                    Object value = entry.getValue();
                    if (value != null && !(value instanceof Map) && !(value instanceof List)) {
                        mForm.put(String.valueOf(entry.getKey()), String.valueOf(value));
                    }
                }
            }
        } else if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            mForm.putAll(parseForm(text));
        }
    }

    public String method() {
        return mExchange.getRequestMethod().toUpperCase();
    }

    /** The path, decoded, without the query ("/user/me"). */
    public String path() {
        return mPath;
    }

    /** The host the app addressed ("api.freight.example"). */
    public String host() {
        String host = mExchange.getRequestURI().getHost();
        if (host == null) {
            host = header("Host");
        }
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        return host;
    }

    /** A parameter from the query, else from the body; null if absent. */
    public String param(String name) {
        String value = mQuery.get(name);
        return value != null ? value : mForm.get(name);
    }

    /** A parameter, or def if it is absent or blank. */
    public String param(String name, String def) {
        String value = param(name);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }

    /** A parameter as an int ("3", "3.0"), or def if absent, blank or not a number. */
    public int intParam(String name, int def) {
        return (int) doubleParam(name, def);
    }

    public double doubleParam(String name, double def) {
        String value = param(name, null);
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True if the parameter is present and not blank. */
    public boolean has(String name) {
        return param(name, null) != null;
    }

    /** All parameters, query over body. */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<String, String>(mForm);
        all.putAll(mQuery);
        return all;
    }

    /** A {name} segment of the route's pattern. */
    public String pathParam(String name) {
        return mPathParams.get(name);
    }

    void setPathParams(Map<String, String> params) {
        mPathParams = params;
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return mBody;
    }

    public String bodyText() {
        return new String(mBody, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (Map or List), or null if it is not JSON. */
    public Object json() {
        return mJson;
    }

    public State state() {
        return mBackend.state();
    }

    public Backend backend() {
        return mBackend;
    }

    /** The token of "Authorization: Bearer &lt;token&gt;", or null. */
    public String bearer() {
        String value = header("Authorization");
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.regionMatches(true, 0, "Bearer ", 0, 7)) {
            value = value.substring(7).trim();
        }
        return value.isEmpty() || value.equals("null") ? null : value;
    }

    /** The user of the bearer token, or null (no token, or not one the backend gave out). */
    public Map<String, Object> tokenUser() {
        return state().user(state().userOfToken(bearer()));
    }

    /** The current user: the bearer token's, else the one named by a userid parameter; or null. */
    public Map<String, Object> user() {
        Map<String, Object> user = tokenUser();
        for (int i = 0; user == null && i < USER_PARAMS.length; i++) {
            user = state().user(param(USER_PARAMS[i], null));
        }
        return user;
    }

    /** The bearer token's user; refuses with 401 invalid_token if there is none. */
    public Map<String, Object> requireTokenUser() {
        Map<String, Object> user = tokenUser();
        if (user == null) {
            throw new Refusal(401, "invalid_token");
        }
        return user;
    }

    /** The current user (see user()); refuses with 401 invalid_token if there is none. */
    public Map<String, Object> requireUser() {
        Map<String, Object> user = user();
        if (user == null) {
            throw new Refusal(401, "invalid_token");
        }
        return user;
    }

    /**
     * One page of items by the page (from 1) and rows parameters; all items if rows is absent
     * or not positive.
     */
    public <T> List<T> page(List<T> items) {
        int rows = intParam("rows", 0);
        if (rows <= 0) {
            return items;
        }
        int page = Math.max(1, intParam("page", 1));
        int from = Math.min(items.size(), (page - 1) * rows);
        int to = Math.min(items.size(), from + rows);
        return new ArrayList<T>(items.subList(from, to));
    }

    /** Parses "a=1&b=%E6%88%90" (UTF-8). */
    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(name, value);
        }
        return map;
    }

    private static String decode(String text) {
        try {
            String decoded = URLDecoder.decode(text, "UTF-8");
            return latin1AsUtf8(decoded);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Raw (unencoded) UTF-8 bytes in a request line arrive as Latin-1 characters: read them back. */
    private static String latin1AsUtf8(String text) {
        boolean high = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 0xFF) {
                return text;
            }
            high |= c >= 0x80;
        }
        return high ? new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : text;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
