/*
 * Declares three GET requests whose paths are AppController constants resolved against the
 * Retrofit base URL; Gson maps each JSON array response to a list of the matching model.
 */
package com.mimelio.radiodam.webservices;

import com.mimelio.radiodam.AppController;
import com.mimelio.radiodam.model.RadioScheduleModel;
import com.mimelio.radiodam.model.RadioURLModel;
import com.mimelio.radiodam.model.RadioUpcomingModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET(AppController.GET_STREAMING_URL_SERVICE_ENDPOINT)
    Call<List<RadioURLModel>> getURL();

    @GET(AppController.GET_SCHEDULE_SERVICE_ENDPOINT)
    Call<List<RadioScheduleModel>> getSchedule();

    @GET(AppController.GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT)
    Call<List<RadioUpcomingModel>> getUpcoming();
}
