/*
 * Starts an asynchronous GET for a JSON app-data document as soon as an instance is constructed,
 * and hands the body as a string to the ICallback. The constructor returns before any result
 * arrives. A successful non-empty body is passed to run, a failed request passes an empty string,
 * and a successful but empty body calls nothing.
 */
package com.example.vido_image_status.utils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.vido_image_status.BaseActivity;

import org.json.JSONObject;

public class ApiCall {
    private JSONObject payload;
    private Constant constant;
    private BaseActivity activity;
    private ICallback iCallback;

    public ApiCall(BaseActivity activity, ICallback iCallback, JSONObject payload) {
        this.activity = activity;
        this.iCallback = iCallback;
        this.payload = payload;
        try {
            AndroidNetworking.get("https://app-data.example/appData.json")
                    .addHeaders("Content-Type", "application/json")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null && response.length() > 0 && iCallback != null) {
                                iCallback.run(response);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Callers tell failure apart by the empty argument; with a null
                            // callback both outcomes are silent.
                            if (iCallback != null) {
                                iCallback.run("");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
