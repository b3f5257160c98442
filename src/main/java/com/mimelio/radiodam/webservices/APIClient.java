/*
 * Builds a new Retrofit on each call to one of three getters, each aimed at its own service base
 * URL from AppController. Gson converts the JSON and callbacks are posted to the main thread;
 * APIInterface supplies the requests made through it.
 */
package com.mimelio.radiodam.webservices;

import android.os.Handler;
import android.os.Looper;

import com.mimelio.radiodam.AppController;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    //method to build a Retrofit for a base url, calling back on the main thread as on a phone
    private static Retrofit getClient(String baseUrl) {
        // The handler on the main looper makes enqueue callbacks run on the UI thread, where the
        // screens' views may be updated.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    public static Retrofit getRadioUrl() {
        return getClient(AppController.GET_STREAMING_URL_SERVICE_BASE_URL);
    }

    public static Retrofit getRadioSchedule() {
        return getClient(AppController.GET_SCHEDULE_SERVICE_BASE_URL);
    }

    public static Retrofit getRadioUpcomingPrograms() {
        return getClient(AppController.GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL);
    }
}
