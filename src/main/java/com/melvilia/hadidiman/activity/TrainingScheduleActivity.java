/*
 * Shows the training schedule for the level in the starting intent, with a banner ad below it.
 * onCreate reads the title and level extras; handleRecycleViewAdapter then sets up the
 * RecyclerView and starts LongOperation. The task uses the cached list for the level if there is
 * one. Otherwise it attaches a Firebase value listener at the locale, then training, then the
 * level. That listener converts each child into a TrainingScheduleBean, caches the list, hides the
 * progress bar and installs a new adapter. onDestroy removes the listener.
 */
package com.melvilia.hadidiman.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.TrainingScheduleViewAdapter;
import com.melvilia.hadidiman.activity.bean.TrainingScheduleBean;
import com.melvilia.hadidiman.cache.impl.TrainingScheduleCache;
import com.melvilia.hadidiman.utils.AppUtils;
import com.melvilia.hadidiman.utils.LocalManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class TrainingScheduleActivity extends AppCompatActivity {

    private RecyclerView.LayoutManager layoutManager;
    private TrainingScheduleViewAdapter mAdapter;
    /**
     * A cache hit replaces this list, and onDataChange clears and refills it on the network path.
     */
    ArrayList<TrainingScheduleBean> myDataset = new ArrayList<>();

    private RecyclerView recyclerView;
    FirebaseDatabase firebaseDatabase;
    /**
     * Non-null only after the network path has run, so onDestroy checks it before removing the
     * listener.
     */
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_schedule);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both extras must be present. ARABIC_TRAINING_LEVEL becomes the title, and TRAINING_LEVEL
        // is the cache key and Firebase child.
        String arabicLabel = getIntent().getExtras().getString("ARABIC_TRAINING_LEVEL");
        String trainingLevel = getIntent().getExtras().getString("TRAINING_LEVEL");

        this.setTitle(arabicLabel);
        handleRecycleViewAdapter(trainingLevel);
        loadAds();
    }

    private void loadAds() {
        // The banner view comes from activity_training_schedule, and loadAd fetches the ad
        // asynchronously.
        bannerAd = findViewById(R.id.training_page_banner_adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Runs the cache lookup and listener registration off the main thread. Unlike the nutrition
     * screen, this task leaves the progress bar to the branches that deliver data.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        private ProgressBar progressBar;
        /**
         * Built on the main thread in handleRecycleViewAdapter, so the bar is found before
         * onPreExecute shows it.
         */
        LongOperation() {
            progressBar = findViewById(R.id.progressbar);
        }

        @Override
        protected String doInBackground(String... params) {
            // A hit skips Firebase, and both view changes are posted to the main thread because
            // doInBackground runs off it.
            if(TrainingScheduleCache.getInstance().isExists(params[0])){
                myDataset =  (ArrayList<TrainingScheduleBean>) TrainingScheduleCache.getInstance().get(params[0]);
                mAdapter = new TrainingScheduleViewAdapter(myDataset, getApplicationContext());
                runOnUiThread( () ->  progressBar.setVisibility(View.GONE));
                runOnUiThread(() -> recyclerView.setAdapter(mAdapter));
            }else {
                // A missing connection only shows a toast, and the listener is still attached
                // below.
                if(!AppUtils.isNetworkAvailable(getApplicationContext())){
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(),  "No Internet Connection", Toast.LENGTH_SHORT ).show());
                }
                String localeStr = LocalManager.getLanguage(getApplicationContext());
                firebaseDatabase = FirebaseDatabase.getInstance();
                // For example, language L and level beginner read L/training/beginner.
                databaseReference = firebaseDatabase.getReference(localeStr).child("training").child(params[0]);
                // Fires with the current data and again on every change until onDestroy removes
                // it. Each call rebuilds the list and overwrites the cache entry.
                valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                         // Clearing first keeps repeated change events from adding the same rows
                         // twice.
                         myDataset.clear();
                        for (DataSnapshot snap : dataSnapshot.getChildren()) {
                            TrainingScheduleBean trainingScheduleBean = snap.getValue(TrainingScheduleBean.class);
                            // init runs only on a non-null bean, and the bean is added to the list
                            // either way, so the list has one entry per child.
                            if(trainingScheduleBean != null) {
                                trainingScheduleBean.init();
                            }
                            myDataset.add(trainingScheduleBean);
                        }

                        // Storing the list under the level sends the next opening of this level
                        // down the cache branch.
                        TrainingScheduleCache.getInstance().put(params[0], myDataset);
                        mAdapter = new TrainingScheduleViewAdapter(myDataset, getApplicationContext());
                        // Firebase calls the listener on the main thread, so the views are changed
                        // directly here.
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A failed or refused read still ends the loading state, and the list and
                        // adapter stay as they were.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            // The returned text is never used.
            return "Executed";
        }

        /**
         * Empty on purpose: the cache path hides the bar itself, and the network path hides it in
         * onDataChange or onCancelled.
         */
        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts, and hidden again only by the
            // branches above.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen stops listening, so no later change reaches its list and views.
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }

    /**
     * level is passed unchanged to the task, where it is both the cache key and the Firebase
     * child.
     */
    protected void handleRecycleViewAdapter(String level){
        // Add settings adapter
        recyclerView = findViewById(R.id.training_schedule_recycle_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Execute async thread
        new LongOperation().execute(level);
    }
}
