package com.download.chilltime.utilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Fetches JSON objects on one request queue shared by the whole app; answers arrive on the main
 * thread.
 */
public class Requests {

    private static RequestQueue queue;

    public static void createDataFetchRequest(Context context, String url, Response.Listener<JSONObject> listener,
                                              Response.ErrorListener errorListener) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener));
    }
}
