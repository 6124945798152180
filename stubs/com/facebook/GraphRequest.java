// Stand-in for the Facebook SDK (not served by any reachable registry): a Graph API request over HTTP.
// The base address is https://graph.facebook.com unless the system property "facebook.graph.url" is set.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public static final String GRAPH_URL_PROPERTY = "facebook.graph.url";

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String url;
    private final HttpMethod httpMethod;
    private final Callback callback;

    /**
     * A null parameters Bundle throws here, whereas the real SDK treats it as empty.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        StringBuilder query = new StringBuilder();
        for (String key : parameters.keySet()) {
            appendParameter(query, key, String.valueOf(parameters.get(key)));
        }
        if (accessToken != null) {
            appendParameter(query, "access_token", accessToken.getToken());
        }
        // The path is joined without the API version segment that the real SDK puts after the
        // host.
        this.url = System.getProperty(GRAPH_URL_PROPERTY, "https://graph.facebook.com") + "/" + graphPath + "?" + query;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    // Asks the server on its own thread and answers the callback on the main thread.
    public void executeAsync() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }

    private GraphResponse execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(httpMethod.name());
                int status = connection.getResponseCode();
                String body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
                if (status >= 400) {
                    // The error message here is only the status; the real SDK parses the body's
                    // error object into the FacebookRequestError's code and message.
                    return new GraphResponse(body, new FacebookRequestError("HTTP " + status));
                }
                if (hasError(body)) {
                    return new GraphResponse(body, new FacebookRequestError(body));
                }
                return new GraphResponse(body, null);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
    }

    private static void appendParameter(StringBuilder query, String key, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static boolean hasError(String body) {
        try {
            return new JSONObject(body).has("error");
        } catch (JSONException e) {
            return false;
        }
    }
}
