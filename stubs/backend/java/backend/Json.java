/*
 * Stand-in for the app's backend, which can't be had: JSON helpers (Jackson 1.x).
 */
package backend;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON reading and writing on plain Map / List values.
 */
public final class Json {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Json() {
    }

    /** An ordered map from key, value pairs: obj("id", 1, "name", "成都"). */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public static byte[] bytes(Object value) {
        try {
            return MAPPER.writeValueAsBytes(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses text into Map / List / String / Number / Boolean; throws IOException if not JSON. */
    public static Object parse(String text) throws IOException {
        return MAPPER.readValue(text, Object.class);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> read(File file) throws IOException {
        return MAPPER.readValue(file, LinkedHashMap.class);
    }
}
