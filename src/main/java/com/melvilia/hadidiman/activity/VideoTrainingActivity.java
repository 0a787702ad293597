/*
 * Shows the videos of one body part, taken from VideoTrainingListCache when it holds them and
 * otherwise from a Firebase value listener. The listener turns each child of the path into a
 * VideoListBean, stores the list in the cache under the part name, and replaces the adapter. Later
 * openings of the same part therefore skip the database. The three fields let onDestroy detach the
 * listener that onCreate attached.
 */
package com.melvilia.hadidiman.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.VideoListRecycleViewAdapter;
import com.melvilia.hadidiman.activity.bean.VideoListBean;
import com.melvilia.hadidiman.cache.impl.VideoTrainingListCache;
import com.melvilia.hadidiman.fragmentadapter.tabs.VideoTrainingFragment;
import com.melvilia.hadidiman.utils.AppUtils;
import com.melvilia.hadidiman.utils.LocalManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Lists the exercise videos of one body part, from the cache or the Firebase path
 * "<language>/videos/<part>".
 */
public class VideoTrainingActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_training_schedule);
        setTitle(getIntent().getStringExtra(VideoTrainingFragment.EXTRA_DATA));
        final String part = getIntent().getStringExtra(VideoTrainingFragment.EXTRA_DATA_PART_NAME);

        recyclerView = findViewById(R.id.training_schedule_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // On a cache hit the method returns before any listener is made, so databaseReference
        // stays null and onDestroy skips the removal.
        if (VideoTrainingListCache.getInstance().isExists(part)) {
            showVideos((ArrayList<VideoListBean>) VideoTrainingListCache.getInstance().get(part));
            return;
        }
        // Without a network the toast only informs the user; the listener is still attached below.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        databaseReference = FirebaseDatabase.getInstance().getReference(LocalManager.getLanguage(getApplicationContext()))
                .child("videos").child(part);
        // addValueEventListener returns the listener it was given, which is kept for removal. The
        // listener fires with the current data and again on every change, each time rebuilding the
        // list and overwriting the cache entry.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<VideoListBean> videos = new ArrayList<>();
                for (DataSnapshot snap : dataSnapshot.getChildren()) {
                    videos.add(snap.getValue(VideoListBean.class));
                }
                VideoTrainingListCache.getInstance().put(part, videos);
                showVideos(videos);
            }

            // On cancellation nothing is shown: the list never gets an adapter and the cache is
            // not filled.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }

    private void showVideos(ArrayList<VideoListBean> videos) {
        recyclerView.setAdapter(new VideoListRecycleViewAdapter(videos, this));
    }
}
