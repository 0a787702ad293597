/*
 * Shows the videos for one training day in a list, with a banner ad above or below it.
 * onCreateView reads a TrainingDayBean from the arguments, sets up the RecyclerView, and starts a
 * background task with the day's comma-separated part names and video reference ids. When every
 * part is already in VideoTrainingListCache, the task builds the list from the cache. Otherwise it
 * attaches a Firebase listener on the language's "videos" node, which stores each part's records
 * in the cache and builds the same list. onDestroyView detaches that listener.
 */
package com.melvilia.hadidiman.fragmentadapter.tabs;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.VideoListRecycleViewAdapter;
import com.melvilia.hadidiman.activity.bean.TrainingDayBean;
import com.melvilia.hadidiman.activity.bean.VideoListBean;
import com.melvilia.hadidiman.cache.impl.VideoTrainingListCache;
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
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class TrainingScheduleBottomNavFragment extends Fragment {

    /**
     * Creates the fragment on the first call and hands back that same object on every later call.
     */
    public static TrainingScheduleBottomNavFragment getInstance() {
        if(instance == null)
            instance = new TrainingScheduleBottomNavFragment();
        return instance;
    }

    /**
     * Inflated in onCreateView and used later by handleRecycleViewAdapter to find the recycler, so
     * that method needs onCreateView to have run first.
     */
    View view;
    // The recycler View ...
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private VideoListRecycleViewAdapter mAdapter;
    // my own dataset
    ArrayList<VideoListBean> myDataset = new ArrayList<>();

    // for DB connection
    FirebaseDatabase firebaseDatabase;
    /**
     * Stays null until the network path runs, which is why onDestroyView checks it before removing
     * the listener.
     */
    DatabaseReference databaseReference;
    /**
     * Holds the listener returned by addValueEventListener, so onDestroyView can detach the same
     * object.
     */
    ValueEventListener valueEventListener;

    AdView bannerAd;

    public static TrainingScheduleBottomNavFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.content_training_schedule, container, false);
        // Needs arguments that hold a TrainingDayBean under this exact key; missing arguments or a
        // missing bean cause a NullPointerException here or on the next use.
        TrainingDayBean trainingDayBean = (TrainingDayBean) getArguments().getSerializable("EXETRA_DATA_TRAIN_DAY_BEAN");
        // banner ad
        bannerAd =  view.findViewById(R.id.training_page_banner_adView);
        // Passes the comma-separated part names (for example "arms,legs") and the comma-separated
        // reference ids (for example "3,7") to the loader.
        this.handleRecycleViewAdapter(trainingDayBean.getCategory(), trainingDayBean.getTrainingIdRefs());
        loadAds();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that is gone stops listening, so each opening does not leave a listener behind.
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }

    private void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    protected void handleRecycleViewAdapter(String category, String trainingIdRefsStr) {
        // configure the Recycle View
        recyclerView = view.findViewById(R.id.training_schedule_recycle_view);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // load the related videos in background
        new LongOperation().execute(category, trainingIdRefsStr);
    }

    /**
     * Receives params[0] as the part names and params[1] as the reference ids; the returned string
     * is not used, and onPostExecute is empty.
     */
    private class LongOperation extends AsyncTask<String,Void,String> {
        String[] partsName;


        @Override
        protected String doInBackground(String... params) {
            // Kept in a field because the Firebase callback runs after doInBackground has returned
            // and still needs the part names.
            this.partsName = params[0].split(",");
            List<Long> refIds = getRefLongIds(params[1]);
            // check if the various part of the day is available in cache or not ..
            if(checkCache(this.partsName)){
                // then the records are already exists ...
                myDataset.clear();
                // then retrieve video related by their ids ...
                for(String partName: this.partsName) {
                    // The cast relies on each part's entry in the cache being an ArrayList of
                    // VideoListBean.
                    ArrayList<VideoListBean> cacheBean = (ArrayList<VideoListBean>) VideoTrainingListCache.getInstance().get(partName);
                    getRelatedVideos(refIds, cacheBean);
                }
                // then show the collected videos
                mAdapter = new VideoListRecycleViewAdapter(myDataset, getContext());
                // doInBackground runs on a worker thread, so the adapter is set through post,
                // which runs it on the UI thread.
                recyclerView.post(() -> recyclerView.setAdapter(mAdapter));
            }else{
                // no internet connection ...
                if(!AppUtils.isNetworkAvailable(getContext()))
                    getActivity().runOnUiThread(() -> Toast.makeText(getContext(),"No Internet Connection", Toast.LENGTH_SHORT).show());
                // im going to download the videos ...
                final String language = LocalManager.getLanguage(getContext());
                firebaseDatabase = FirebaseDatabase.getInstance();
                // The records are read from <language>/videos, where each child is named after a
                // part and holds that part's videos.
                databaseReference = firebaseDatabase.getReference(language).child("videos");
                // The listener stays attached until onDestroyView and runs again on every change
                // under the videos node.
                valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The listener fires again on every change, so the previous results are
                        // cleared first to avoid duplicates.
                        myDataset.clear();
                        ArrayList<VideoListBean> dataSet = new ArrayList<>();
                        for(String partName: partsName) {
                            // Cleared for each part so that, while getRelatedVideos scans it, it
                            // holds only that part's records.
                            dataSet.clear();
                            // create related Videos lists ...
                            for (DataSnapshot ds : dataSnapshot.child(partName).getChildren()) {
                                // Json deserialization ...
                                dataSet.add(ds.getValue(VideoListBean.class));
                            }
                            // Add the list to the cache map ...
                            VideoTrainingListCache.getInstance().put(partName, dataSet);
                            getRelatedVideos(refIds, dataSet);
                        }
                        // specify an adapter ...
                        mAdapter = new VideoListRecycleViewAdapter(myDataset, getContext());
                        // Firebase delivers onDataChange on the main thread, so the adapter can be
                        // set directly here, unlike the cache path.
                        recyclerView.setAdapter(mAdapter);
                    }


                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // errors are ignored
                    }
                });
            }
            return "Executed";
        }
        @Override
        protected void onPostExecute(String result) { }

        @Override
        protected void onPreExecute() {  }

        @Override
        protected void onProgressUpdate(Void... values) {  }

        /**
         * Parses the ids, for example "3,7" gives [3, 7]. For "3,x" the stream branch returns an
         * empty list, because the assignment never completes. The loop branch returns [3], the ids
         * parsed before the failure. An empty string fails at once.
         */
        protected List<Long> getRefLongIds(String refIdsStr){
            String[] refIds = refIdsStr.split(",");
            List<Long> longs = new ArrayList<Long>();
            try{
                // Streams exist only from API 24; both branches build the same list when every id
                // parses.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    longs = Arrays.stream(refIds).map( (id) -> Long.valueOf(id)).collect(Collectors.toList());
                }else
                    for (String refId: refIds
                            ) {
                        longs.add(Long.valueOf(refId));
                    }
            }catch (Exception e){
                Log.e("Parse Exception", "can't parse ref ids" + e.getMessage());
            }
            return longs;
        }

        /**
         * A single uncached part sends the whole day to the network path.
         */
        private boolean checkCache(String[] partNames){
            for (String part : partNames) {
                if(!VideoTrainingListCache.getInstance().isExists(part))
                    return false;
            }
            return true;
        }

        /**
         * For each reference id in order, appends the first video in this part with a matching id
         * and then moves to the next id. Ids not in the part add nothing. For example, refs [7, 3]
         * against part ids [3, 7] append video 7, then video 3.
         */
        private void getRelatedVideos(List<Long> refIds, ArrayList<VideoListBean> cacheBean) {
            for (Long id : refIds) {
                for (VideoListBean cacheVideo : cacheBean) {
                    if(cacheVideo.getId() == id){
                        myDataset.add(cacheVideo);
                        break;
                    }
                }
            }
        }
    }
}
