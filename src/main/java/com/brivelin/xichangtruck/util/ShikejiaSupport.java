package com.brivelin.xichangtruck.util;

import com.brivelin.xichangtruck.Configuration;
import com.brivelin.xichangtruck.http.HttpClient;

/**
 * Base class holding the HTTP client and the connection settings.
 */
class ShikejiaSupport {
    protected HttpClient http;

    protected String source;
    protected final boolean USE_SSL;

    /**
     * Source and the SSL flag are copied from Configuration when the object is built. Later
     * changes to Configuration do not affect this instance.
     */
    ShikejiaSupport(){
        http=new HttpClient();

        source= Configuration.getSource();
        USE_SSL= Configuration.useSSL();
    }
    
    /**
     * The credentials live in the HttpClient, and getUserId and getPassword read them back from
     * it.
     */
    ShikejiaSupport(String userId, String password){
        http= new HttpClient(userId, password);

        source= Configuration.getSource();
        USE_SSL= Configuration.useSSL();
    }


    /**
     * Returns the user id.
     * @return the user id
     */
    public String getUserId() {
        return http.getUserId();
    }

    /**
     * Returns the password.
     * @return the password
     */
    public String getPassword() {
        return http.getPassword();
    }

    /**
     * returns the http client
     * @return http
     */
    public HttpClient getHttpClient() {
        return http;
    }
}
