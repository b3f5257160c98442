/*
 * Shows a full-screen splash image, then gathers a streaming URL, a schedule list and an
 * upcoming-programs list and passes them to HomeActivity.navigate. For each service, loadActivity
 * either enqueues a Retrofit call through APIClient or fills in a default at once. Each source
 * sets its own completion flag, and the step that completes the set triggers the navigation. When
 * no service is configured, it waits 3000 ms and navigates with the static streaming URL. A failed
 * URL fetch shows a Retry dialog that resets the flags and reruns loadActivity, while a
 * connectivity receiver shows a blocking dialog when offline and recreates the activity once the
 * network returns.
 */
package com.mimelio.radiodam.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mimelio.radiodam.AppController;
import com.mimelio.radiodam.R;
import com.mimelio.radiodam.model.RadioScheduleModel;
import com.mimelio.radiodam.model.RadioURLModel;
import com.mimelio.radiodam.model.RadioUpcomingModel;
import com.mimelio.radiodam.utils.LocaleHelper;
import com.mimelio.radiodam.utils.SharedPrefsUtils;
import com.mimelio.radiodam.webservices.APIClient;
import com.mimelio.radiodam.webservices.APIInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    //Declare objects
    private List<RadioURLModel> mRadioURLModelList;
    /**
     * Both lists stay null unless a 200 response fills them, and they are passed on unchanged, so
     * navigate can receive null for either one.
     */
    private List<RadioScheduleModel> mRadioScheduleModelList;
    private List<RadioUpcomingModel> mRadioUpcomingModelList;
    /**
     * Streaming URL passed to navigation: the first entry from the URL service, STREAMING_URL, or
     * an empty string.
     */
    private String mRadioUrl;

    //Declare boolean objects
    private boolean getScheduleCallCompleted = false;
    /**
     * There is one flag per data source, and navigation happens only when all three are true.
     * Retrofit on Android delivers callbacks on the main thread, so these flags are read and
     * written on a single thread.
     */
    private boolean getUpcomingCallCompleted = false;
    private boolean getRadioUrlCompleted = false;

    //Declare AlertDialog
    private AlertDialog mDialog;


    //method to reset the call completion flags
    private void initialize() {
        // Each load must start from all-false flags; otherwise true values left from a failed
        // attempt could satisfy the navigation check too early.
        getScheduleCallCompleted = false;
        getUpcomingCallCompleted = false;
        getRadioUrlCompleted = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        initialize();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadActivity();
    }

    //method to load the next activity
    private void loadActivity() {
        // Overwrites these stored values with false and empty strings on every load, including
        // each Retry.
        SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "finish", false);
        SharedPrefsUtils.setStringPreference(getApplicationContext(), "data", "");
        SharedPrefsUtils.setStringPreference(getApplicationContext(), "hours", "");
        SharedPrefsUtils.setStringPreference(getApplicationContext(), "min", "");


        RelativeLayout splashScreenLayout = findViewById(R.id.splashScreenLayout);

        splashScreenLayout.setBackgroundResource(R.drawable.splash_screen);

        // The receiver shows the offline dialog and recreates the activity on reconnect, and
        // onDestroy unregisters it.
        this.registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // When offline, the method stops here and the splash stays up until the receiver reacts to
        // a connectivity change.
        if (isNetworkAvailable()) {
            //No service is fully configured (endpoint and base url), use the static streaming url
            if ((AppController.GET_SCHEDULE_SERVICE_ENDPOINT.equals("") ||
                    AppController.GET_SCHEDULE_SERVICE_BASE_URL.equals("")) &&
                    (AppController.GET_STREAMING_URL_SERVICE_ENDPOINT.equals("") ||
                    AppController.GET_STREAMING_URL_SERVICE_BASE_URL.equals("")) &&
                    (AppController.GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL.equals("") ||
                    AppController.GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT.equals(""))) {
                // No service has both parts set, so nothing is fetched. After a fixed 3000 ms
                // delay it navigates with both lists null and mRadioUrl taken from STREAMING_URL,
                // and no flags are used on this path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppController.STREAMING_URL.equals(""))
                            mRadioUrl = AppController.STREAMING_URL;
                        else
                            mRadioUrl = "";

                        HomeActivity homeActivity = new HomeActivity();
                        homeActivity.navigate(SplashScreenActivity.this,
                                mRadioScheduleModelList,
                                mRadioUpcomingModelList, mRadioUrl);
                    }
                }, 3000);
            } else {
                //Call API for streaming
                if (!AppController.GET_STREAMING_URL_SERVICE_ENDPOINT.equals("")) {
                    if (!AppController.GET_STREAMING_URL_SERVICE_BASE_URL.equals("")) {
                        // The response arrives after loadActivity has returned, so by then the
                        // schedule and upcoming blocks below have already set their flags or
                        // enqueued their calls.
                        APIInterface apiInterface = APIClient.getRadioUrl().create(APIInterface.class);
                        Call<List<RadioURLModel>> call = apiInterface.getURL();
                        call.enqueue(new Callback<List<RadioURLModel>>() {
                            @Override
                            public void onResponse(Call<List<RadioURLModel>> call, Response<List<RadioURLModel>> response) {
                                if (response.code() == 200) {
                                    mRadioURLModelList = response.body();
                                    // Only the first entry is used, and a null or empty body gives
                                    // an empty URL instead of an error.
                                    if (mRadioURLModelList != null && mRadioURLModelList.size() > 0) {
                                        mRadioUrl = mRadioURLModelList.get(0).getUrl();
                                    } else {
                                        mRadioUrl = "";
                                    }

                                    // Example: with schedule and upcoming both unconfigured, their
                                    // flags were already set during loadActivity, so this line
                                    // completes the set and the check below navigates at once.
                                    getRadioUrlCompleted = true;

                                    if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                                        HomeActivity homeActivity = new HomeActivity();
                                        homeActivity.navigate(SplashScreenActivity.this,
                                                mRadioScheduleModelList,
                                                mRadioUpcomingModelList, mRadioUrl);
                                    }
                                } else {
                                    // Any non-200 status leaves the URL flag false, so nothing
                                    // navigates until the user presses Retry and the whole load
                                    // runs again.
                                    showDialog();
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RadioURLModel>> call, Throwable t) {
                                call.cancel();
                                // A network failure also leaves the URL flag unset and shows the
                                // Retry dialog; unlike the other two sources, a URL failure holds
                                // the splash screen.
                                showDialog();

                                if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                                    HomeActivity homeActivity = new HomeActivity();
                                    homeActivity.navigate(SplashScreenActivity.this,
                                            mRadioScheduleModelList,
                                            mRadioUpcomingModelList, mRadioUrl);
                                }
                            }
                        });
                    } else {
                        // The endpoint is set but there is no base URL, so the fallback URL is
                        // used without a request.
                        getRadioUrlCompleted = true;
                        if (!AppController.STREAMING_URL.equals(""))
                            mRadioUrl = AppController.STREAMING_URL;
                        else
                            mRadioUrl = "";

                        if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                            HomeActivity homeActivity = new HomeActivity();
                            homeActivity.navigate(SplashScreenActivity.this,
                                    mRadioScheduleModelList,
                                    mRadioUpcomingModelList, mRadioUrl);
                        }
                    }
                } else {
                    // With no URL endpoint, the fallback URL is used and the flag is set before
                    // any request, so the other two sources decide when to navigate.
                    getRadioUrlCompleted = true;
                    if (!AppController.STREAMING_URL.equals(""))
                        mRadioUrl = AppController.STREAMING_URL;
                    else
                        mRadioUrl = "";

                    if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                        HomeActivity homeActivity = new HomeActivity();
                        homeActivity.navigate(SplashScreenActivity.this,
                                mRadioScheduleModelList,
                                mRadioUpcomingModelList, mRadioUrl);
                    }
                }

                //Call for get schedule
                if (!AppController.GET_SCHEDULE_SERVICE_ENDPOINT.equals("")) {
                    if (!AppController.GET_SCHEDULE_SERVICE_BASE_URL.equals("")) {
                        APIInterface apiInterface = APIClient.getRadioSchedule().create(APIInterface.class);
                        Call<List<RadioScheduleModel>> call = apiInterface.getSchedule();
                        call.enqueue(new Callback<List<RadioScheduleModel>>() {
                            @Override
                            public void onResponse(Call<List<RadioScheduleModel>> call, Response<List<RadioScheduleModel>> response) {
                                if (response.code() == 200) {
                                    // A non-200 response leaves the list as it was but still
                                    // counts as completed, so a schedule error never blocks
                                    // navigation.
                                    mRadioScheduleModelList = response.body();
                                }

                                getScheduleCallCompleted = true;

                                if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                                    HomeActivity homeActivity = new HomeActivity();
                                    homeActivity.navigate(SplashScreenActivity.this,
                                            mRadioScheduleModelList,
                                            mRadioUpcomingModelList, mRadioUrl);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RadioScheduleModel>> call, Throwable t) {
                                call.cancel();
                                // Failures count as completed too, and the screen moves on with
                                // whatever schedule value is already held.
                                getScheduleCallCompleted = true;

                                if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                                    HomeActivity homeActivity = new HomeActivity();
                                    homeActivity.navigate(SplashScreenActivity.this,
                                            mRadioScheduleModelList,
                                            mRadioUpcomingModelList, mRadioUrl);
                                }
                            }
                        });
                    } else {
                        // No navigation check is needed here, because the upcoming block below
                        // always runs next in the same call and checks all three flags.
                        getScheduleCallCompleted = true;
                        mRadioScheduleModelList = null;
                    }
                } else {
                    getScheduleCallCompleted = true;
                    mRadioScheduleModelList = null;
                }

                //Call for get upcoming programs
                if (!AppController.GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT.equals("")) {
                    if (!AppController.GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL.equals("")) {
                        APIInterface apiInterface = APIClient.getRadioUpcomingPrograms().create(APIInterface.class);
                        Call<List<RadioUpcomingModel>> call = apiInterface.getUpcoming();
                        call.enqueue(new Callback<List<RadioUpcomingModel>>() {
                            @Override
                            public void onResponse(Call<List<RadioUpcomingModel>> call, Response<List<RadioUpcomingModel>> response) {
                                if (response.code() == 200) {
                                    // Same rule as the schedule call: only a 200 replaces the
                                    // list, and the flag is set whatever the status.
                                    mRadioUpcomingModelList = response.body();
                                }

                                getUpcomingCallCompleted = true;

                                if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                                    HomeActivity homeActivity = new HomeActivity();
                                    homeActivity.navigate(SplashScreenActivity.this,
                                            mRadioScheduleModelList,
                                            mRadioUpcomingModelList, mRadioUrl);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RadioUpcomingModel>> call, Throwable t) {
                                call.cancel();
                                // Example: the URL and schedule are already done and this call
                                // fails, so this sets the last flag and navigation proceeds with
                                // the upcoming list still null.
                                getUpcomingCallCompleted = true;

                                if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                                    HomeActivity homeActivity = new HomeActivity();
                                    homeActivity.navigate(SplashScreenActivity.this,
                                            mRadioScheduleModelList,
                                            mRadioUpcomingModelList, mRadioUrl);
                                }
                            }
                        });
                    } else {
                        getUpcomingCallCompleted = true;
                        mRadioUpcomingModelList = null;

                        // These synchronous steps run last, so when neither other source has a
                        // request pending, for example when the URL and schedule are both
                        // unconfigured, this check navigates immediately.
                        if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                            HomeActivity homeActivity = new HomeActivity();
                            homeActivity.navigate(SplashScreenActivity.this,
                                    mRadioScheduleModelList,
                                    mRadioUpcomingModelList, mRadioUrl);
                        }
                    }
                } else {
                    getUpcomingCallCompleted = true;
                    mRadioUpcomingModelList = null;

                    // This is the same final check for the case where the upcoming service has no
                    // endpoint.
                    if (getUpcomingCallCompleted && getScheduleCallCompleted && getRadioUrlCompleted) {
                        HomeActivity homeActivity = new HomeActivity();
                        homeActivity.navigate(SplashScreenActivity.this,
                                mRadioScheduleModelList,
                                mRadioUpcomingModelList, mRadioUrl);
                    }
                }
            }
        }
    }

    private void showDialog() {
        // The dialog is not cancelable, so it closes only through Retry, the connectivity receiver
        // or onDestroy.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Unable to fetch URL");
        alert.setMessage("Failed to fetch url from the server. Check internet connection and retry");

        alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Flags are cleared first so that true values from the failed attempt cannot
                // satisfy the navigation check.
                initialize();
                loadActivity();
            }
        });

        alert.setCancelable(false);
        // Storing it in mDialog lets the receiver and onDestroy dismiss it later.
        mDialog = alert.create();
        mDialog.show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network is active, and that case
        // counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showNetworkCheckingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.lost_internet));
        builder.setMessage(getString(R.string.no_internet));
        // With no buttons and no cancel, this dialog stays until the receiver sees the network
        // return or the activity is destroyed.
        builder.setCancelable(false);

        // An earlier dialog, such as the Retry dialog, is dismissed first so that only one is
        // shown.
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = builder.create();
        mDialog.show();
    }

    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isNetworkAvailable()) {
                showNetworkCheckingDialog();
            } else {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();

                        // Example: the offline dialog is showing and the network returns, so the
                        // dialog closes and recreate runs onCreate again, which resets the flags
                        // and restarts loading.
                        recreate();
                    }
                    // When no dialog is showing, the reference is only cleared and nothing
                    // reloads.
                    mDialog = null;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }

        this.unregisterReceiver(mConnectivityChangeReceiver);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped through LocaleHelper before the activity uses it, and then
        // the fixed LANGUAGE setting is applied.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        LocaleHelper.setLocale(this, AppController.LANGUAGE);
    }
}
