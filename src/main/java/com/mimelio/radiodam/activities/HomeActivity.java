/*
 * Shows the schedule and upcoming lists it receives as intent extras, one text line per item, and
 * plays a stream URL through a MediaPlayer toggled by one button. navigate packs the extras that
 * onCreate unpacks. Each tap calls playPause, which moves the player through create, prepare,
 * pause and resume using mMediaPlayer and mPrepared. onDestroy releases any player left.
 */
package com.mimelio.radiodam.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimelio.radiodam.R;
import com.mimelio.radiodam.model.RadioScheduleModel;
import com.mimelio.radiodam.model.RadioUpcomingModel;
import com.mimelio.radiodam.utils.LocaleHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    //Declare objects
    private MediaPlayer mMediaPlayer;
    private Button mPlayButton;
    private String mRadioUrl;
    /**
     * True once the player has prepared, which lets playPause tell a paused stream from one still
     * buffering.
     */
    private boolean mPrepared;

    //method to open the home screen with the schedule, the upcoming programs and the stream url
    public void navigate(Activity activity, List<RadioScheduleModel> radioScheduleModelList,
                         List<RadioUpcomingModel> radioUpcomingModelList, String radioUrl) {
        // Uses no state of its own instance, so a HomeActivity that was never started can open the
        // screen.
        Intent intent = new Intent(activity, HomeActivity.class);
        // The lists must really be Serializable, such as an ArrayList, or the cast throws; a null
        // list passes through and arrives as null.
        intent.putExtra("schedule", (Serializable) radioScheduleModelList);
        intent.putExtra("upcoming", (Serializable) radioUpcomingModelList);
        intent.putExtra("url", radioUrl);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mRadioUrl = getIntent().getStringExtra("url");
        List<RadioScheduleModel> radioScheduleModelList =
                (List<RadioScheduleModel>) getIntent().getSerializableExtra("schedule");
        List<RadioUpcomingModel> radioUpcomingModelList =
                (List<RadioUpcomingModel>) getIntent().getSerializableExtra("upcoming");

        // Each item gives one line, e.g. Lundi, 08:00, Matin makes "Lundi 08:00 Matin\n". The trim
        // then drops the final newline, and a null list leaves the text empty.
        StringBuilder schedule = new StringBuilder();
        if (radioScheduleModelList != null) {
            for (RadioScheduleModel item : radioScheduleModelList) {
                schedule.append(item.getDay()).append(" ").append(item.getTime())
                        .append(" ").append(item.getTitle()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.scheduleText)).setText(schedule.toString().trim());

        StringBuilder upcoming = new StringBuilder();
        if (radioUpcomingModelList != null) {
            for (RadioUpcomingModel item : radioUpcomingModelList) {
                upcoming.append(item.getTime()).append(" ").append(item.getTitle()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.upcomingText)).setText(upcoming.toString().trim());

        mPlayButton = findViewById(R.id.playButton);
        // A null or empty URL leaves the button disabled, so no player is built without a source.
        mPlayButton.setEnabled(mRadioUrl != null && !mRadioUrl.equals(""));
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPause();
            }
        });
    }

    //method to start the stream, or pause and resume it
    private void playPause() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mRadioUrl);
            } catch (IOException e) {
                // No player is kept when the source fails, so the next tap starts over, and the
                // label stays as it was.
                mMediaPlayer.release();
                mMediaPlayer = null;
                return;
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Set before start, so a tap after a later pause resumes the player rather
                    // than dropping it.
                    mPrepared = true;
                    mp.start();
                }
            });
            // Returns at once and onPrepared runs later, so the label reads Pause while the stream
            // is still buffering.
            mMediaPlayer.prepareAsync();
            mPlayButton.setText(R.string.pause);
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayButton.setText(R.string.play);
        } else if (!mPrepared) {
            //still buffering, or failed to prepare: drop the player so that the next tap starts afresh
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPlayButton.setText(R.string.play);
        } else {
            mMediaPlayer.start();
            mPlayButton.setText(R.string.pause);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the layout's strings load in the language LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
