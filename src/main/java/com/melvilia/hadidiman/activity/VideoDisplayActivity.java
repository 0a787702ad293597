/*
 * Reads a serialized video from the starting intent and titles the screen with its name. It plays
 * the video's URL in a VideoView that has a MediaController for play and seek controls, and lists
 * the video's steps below in a RecyclerView.
 */
package com.melvilia.hadidiman.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.RecycleViewAdapter;
import com.melvilia.hadidiman.activity.adapter.TrainingStepsViewAdapter;
import com.melvilia.hadidiman.activity.bean.VideoListBean;

/**
 * Plays one exercise video and lists its steps.
 */
public class VideoDisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);
        VideoListBean video = (VideoListBean) getIntent().getSerializableExtra(RecycleViewAdapter.EXTRA_DATA);
        setTitle(video.getName());

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(video.getUrl()));
        // start may be called before the video is prepared; VideoView begins playback once the
        // video is ready.
        videoView.start();

        RecyclerView steps = findViewById(R.id.steps_recycle_view);
        steps.setLayoutManager(new LinearLayoutManager(this));
        // The steps list is handed to the adapter as it is, not copied.
        steps.setAdapter(new TrainingStepsViewAdapter(video.getSteps(), this));
    }
}
