/*
 * Stand-in for the app's backend, which can't be had: routes from a path to an endpoint.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by method and path (the host is ignored: the app's hosts share one path space, and the
 * query is left to the endpoint). A pattern is a path whose segments may be {name} (one segment,
 * read with Call.pathParam), and whose last segment may be ** (one or more segments). A literal
 * route wins over a pattern; a path ending in a registered suffix (".png") is served by that
 * suffix's endpoint when no route matches. Registering a path twice is an error.
 */
public class Router {

    /** An endpoint: computes the answer from the request and the state. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        boolean literal() {
            for (String segment : segments) {
                if (segment.startsWith("{") || segment.equals("**")) {
                    return false;
                }
            }
            return true;
        }

        Map<String, String> match(String[] path) {
            boolean rest = segments.length > 0 && segments[segments.length - 1].equals("**");
            int fixed = rest ? segments.length - 1 : segments.length;
            if (rest ? path.length <= fixed : path.length != fixed) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (int i = 0; i < fixed; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> mRoutes = new ArrayList<Route>();
    private final Map<String, Handler> mSuffixes = new LinkedHashMap<String, Handler>();

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    /** Any method. */
    public void any(String pattern, Handler handler) {
        add(null, pattern, handler);
    }

    /** Paths ending with suffix (e.g. ".png"), any method, when no route matches. */
    public void suffix(String suffix, Handler handler) {
        if (mSuffixes.containsKey(suffix)) {
            throw new IllegalStateException("backend: suffix registered twice: " + suffix);
        }
        mSuffixes.put(suffix, handler);
    }

    private void add(String method, String pattern, Handler handler) {
        Route route = new Route(method, pattern, handler);
        for (Route other : mRoutes) {
            boolean sameMethod = other.method == null || method == null || other.method.equals(method);
            if (sameMethod && Arrays.equals(other.segments, route.segments)) {
                throw new IllegalStateException("backend: route registered twice: " + pattern);
            }
        }
        mRoutes.add(route);
    }

    Reply dispatch(Call call) throws Exception {
        String[] path = split(call.path());
        boolean pathKnown = false;
        for (int pass = 0; pass < 2; pass++) {
            for (Route route : mRoutes) {
                if (route.literal() != (pass == 0)) {
                    continue;
                }
                Map<String, String> params = route.match(path);
                if (params == null) {
                    continue;
                }
                pathKnown = true;
                if (route.method != null && !route.method.equals(call.method())) {
                    continue;
                }
                call.setPathParams(params);
                return route.handler.handle(call);
            }
        }
        if (pathKnown) {
            return Reply.refused(405, "method not allowed: " + call.method() + " " + call.path());
        }
        String lower = call.path().toLowerCase();
        for (Map.Entry<String, Handler> entry : mSuffixes.entrySet()) {
            if (lower.endsWith(entry.getKey())) {
                return entry.getValue().handle(call);
            }
        }
        System.err.println("backend: no endpoint for " + call.method() + " " + call.path());
        return Reply.refused(404, "not found: " + call.method() + " " + call.path());
    }

    private static String[] split(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }
}
