/*
 * Stand-in for the app's backend, which can't be had: its data, in memory.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend's data: the seed (stubs/backend/seed.json, or the file named by system property
 * backend.seed) read afresh at each start, as named lists of records (Map) and named objects,
 * plus the SMS codes sent and the tokens given out. Endpoints read and change it; the backend
 * runs one request at a time, locked on this object.
 */
public class State {

    static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final Map<String, Object> mData;
    private final Map<String, String> mSmsCodes = new HashMap<String, String>();
    private final Map<String, String> mAccessTokens = new HashMap<String, String>();
    private final Map<String, String> mRefreshTokens = new HashMap<String, String>();
    private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
    private final SecureRandom mRandom = new SecureRandom();

    State(Map<String, Object> data) {
        mData = data;
    }

    static State load() {
        File file = new File(System.getProperty("backend.seed", DEFAULT_SEED));
        try {
            return new State(Json.read(file));
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read seed " + file.getAbsolutePath(), e);
        }
    }

    /** The named list of records (an empty one is made if the seed has none). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        Object value = mData.get(name);
        if (!(value instanceof List)) {
            value = new ArrayList<Map<String, Object>>();
            mData.put(name, value);
        }
        return (List<Map<String, Object>>) value;
    }

    /** The named object (an empty one is made if the seed has none). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> object(String name) {
        Object value = mData.get(name);
        if (!(value instanceof Map)) {
            value = new LinkedHashMap<String, Object>();
            mData.put(name, value);
        }
        return (Map<String, Object>) value;
    }

    /** The first record of the list whose key equals value (compared as text), or null. */
    public Map<String, Object> find(String list, String key, Object value) {
        for (Map<String, Object> item : list(list)) {
            if (same(item.get(key), value)) {
                return item;
            }
        }
        return null;
    }

    /** The records of the list whose key equals value (compared as text), in order. */
    public List<Map<String, Object>> filter(String list, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : list(list)) {
            if (same(item.get(key), value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** Removes the records whose key equals value; true if any was removed. */
    public boolean remove(String list, String key, Object value) {
        boolean removed = false;
        for (Map<String, Object> item : new ArrayList<Map<String, Object>>(list(list))) {
            if (same(item.get(key), value)) {
                list(list).remove(item);
                removed = true;
            }
        }
        return removed;
    }

    /** One more than the largest numeric value of key in the list (1 for an empty list). */
    public int nextId(String list, String key) {
        int max = 0;
        for (Map<String, Object> item : list(list)) {
            max = Math.max(max, num(item, key));
        }
        return max + 1;
    }

    /** Adds the record, giving it the next "id" if it has none; returns it. */
    public Map<String, Object> add(String list, Map<String, Object> item) {
        if (item.get("id") == null) {
            item.put("id", nextId(list, "id"));
        }
        list(list).add(item);
        return item;
    }

    /** A user by id ("userid"), or null. */
    public Map<String, Object> user(String userid) {
        return userid == null ? null : find("users", "userid", userid);
    }

    /** 发送验证码：给这个手机号生成新的6位验证码并记下 */
    String sendSmsCode(String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to the mobile, or null. */
    public String smsCode(String mobile) {
        return mSmsCodes.get(mobile);
    }

    /** True if code is the one last sent to mobile. */
    public boolean checkSmsCode(String mobile, String code) {
        String sent = mSmsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /** Uses up the code sent to mobile (after a register or a reset that needed it). */
    public void useSmsCode(String mobile) {
        mSmsCodes.remove(mobile);
    }

    /** 登录成功：给用户发新的 access token 和 refresh token，返回 {access, refresh} */
    public String[] issueTokens(String userid) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        mAccessTokens.put(access, userid);
        mRefreshTokens.put(refresh, userid);
        return new String[] {access, refresh};
    }

    /** The user id an access token was given to, or null. */
    public String userOfToken(String accessToken) {
        return accessToken == null ? null : mAccessTokens.get(accessToken);
    }

    /** Uses up a refresh token: the user id it was given to, or null. */
    public String useRefreshToken(String refreshToken) {
        return refreshToken == null ? null : mRefreshTokens.remove(refreshToken);
    }

    /** Keeps an uploaded file, served at path (e.g. an avatar image). */
    public void putFile(String path, byte[] data) {
        mFiles.put(path, data);
    }

    /** An uploaded file kept at path, or null. */
    public byte[] file(String path) {
        return mFiles.get(path);
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        String x = String.valueOf(a);
        String y = String.valueOf(b);
        if (x.equals(y)) {
            return true;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.parseDouble(x) == Double.parseDouble(y);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /** The value as text ("" if absent). */
    public static String str(Map<String, Object> item, String key) {
        Object value = item == null ? null : item.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as an int (0 if absent or not a number). */
    public static int num(Map<String, Object> item, String key) {
        return (int) dbl(item, key);
    }

    /** The value as a double (0 if absent or not a number). */
    public static double dbl(Map<String, Object> item, String key) {
        Object value = item == null ? null : item.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a list of records (empty if absent). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> records(Map<String, Object> item, String key) {
        Object value = item == null ? null : item.get(key);
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    /** The value as a list of plain values (empty if absent). */
    @SuppressWarnings("unchecked")
    public static List<Object> values(Map<String, Object> item, String key) {
        Object value = item == null ? null : item.get(key);
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }
}
