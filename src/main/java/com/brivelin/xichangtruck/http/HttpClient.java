package com.brivelin.xichangtruck.http;

/**
 * 保存登录用的用户名和密码；ShikejiaSupport reads them back through getUserId and getPassword.
 */
public class HttpClient {

    private String userId = null;
    private String password = null;

    public HttpClient() {
    }

    public HttpClient(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    /**
     * Null when built without credentials.
     */
    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
