/*
 * Shows a list of nutrition entries for the level passed in the starting intent, and picks a
 * protein list or a meal list by that level. onCreate reads the title and level from the intent
 * extras and calls handleRecycleViewAdapter, which sets up the RecyclerView and starts
 * LongOperation. The task first checks a per-kind cache keyed by the level. On a hit it sets the
 * adapter through runOnUiThread; on a miss it attaches a Firebase value listener at locale, then
 * nutrition, then the level. That listener refills the shared list fields, stores them in the
 * cache and installs a new adapter until onDestroy detaches it.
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
import com.melvilia.hadidiman.activity.adapter.NutritionSchedarViewAdapter;
import com.melvilia.hadidiman.activity.adapter.ProteinsViewAdapter;
import com.melvilia.hadidiman.activity.adapter.RecycleViewAdapter;
import com.melvilia.hadidiman.activity.bean.MealTypeBean;
import com.melvilia.hadidiman.activity.bean.NutritionMealBean;
import com.melvilia.hadidiman.activity.bean.ProteinBean;
import com.melvilia.hadidiman.cache.ProtienCache;
import com.melvilia.hadidiman.cache.impl.NutritionMealCache;
import com.melvilia.hadidiman.utils.AppUtils;
import com.melvilia.hadidiman.utils.LocalManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The list fields, adapter and listener are written both by the background task and by the
 * listener callbacks, so they are activity fields rather than locals.
 */
public class NutritionMealsActivity extends AppCompatActivity {

    private RecyclerView.LayoutManager layoutManager;
    private RecycleViewAdapter mAdapter;

    /**
     * Meal rows for every level other than proteins. A cache hit replaces this list, and
     * onDataChange clears and refills it.
     */
    ArrayList<NutritionMealBean> myDataset = new ArrayList<>();
    /**
     * Protein rows, used only when the level is proteins. A cache hit replaces this list, and
     * onDataChange clears and refills it.
     */
    ArrayList<ProteinBean> proteins  = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Extra keys the caller must fill. onCreate reads both from getExtras without a null check, so
     * the starting intent needs an extras bundle.
     */
    public static final String EXTRA_DATA_ARABIC_NUTRITION_LEVEL = "ARABIC_NUTRITION_LEVEL";
    public static final String EXTRA_DATA_PRICE = "food_price";
    FirebaseDatabase firebaseDatabase;
    /**
     * Assigned only on the network path, so onDestroy can tell from a non-null reference that a
     * listener was attached.
     */
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_meals_activitiy);

        Toolbar toolbar = findViewById(R.id.nutrition_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String arabicLabel = getIntent().getExtras().getString(EXTRA_DATA_ARABIC_NUTRITION_LEVEL);
        // The value stored under the food_price key is used as the nutrition level, and it selects
        // both the branch and the Firebase child.
        String nutritionLevel = getIntent().getExtras().getString(EXTRA_DATA_PRICE);

        this.setTitle(arabicLabel);
        handleRecycleViewAdapter(nutritionLevel);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen stops listening, so no later change reaches its lists and views.
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }

    /**
     * Must run after setContentView because it looks up the RecyclerView, and the task it starts
     * relies on recyclerView already being assigned.
     */
    protected void handleRecycleViewAdapter(String nutritionLevel){
        // Add settings adapter
        recyclerView = findViewById(R.id.nutrition_meals_recycle_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Execute async thread
        new LongOperation().execute(nutritionLevel);
    }

    /**
     * Does the cache lookup and listener registration off the main thread. View changes made from
     * doInBackground are posted with runOnUiThread, while Firebase delivers listener callbacks on
     * the main thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        private ProgressBar progressBar;

        /**
         * Built on the main thread inside handleRecycleViewAdapter, so the bar is found before
         * onPreExecute shows it.
         */
        LongOperation() {
            progressBar = findViewById(R.id.progressbar);
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the text proteins, in any letter case, selects the protein branch. Every other
            // level goes to the meal branch, and params[0] must be non-null.
            if(params[0].equalsIgnoreCase("proteins")){
                // A hit skips Firebase entirely, so the screen shows whatever the cache last
                // stored for this level.
                if(ProtienCache.getInstance().isExists(params[0])){
                    proteins = (ArrayList<ProteinBean>)ProtienCache.getInstance().get(params[0]);

                    mAdapter= new ProteinsViewAdapter(proteins, getApplicationContext());
                    // Posted to the main thread because views cannot be changed from
                    // doInBackground.
                    runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    runOnUiThread(() -> recyclerView.setAdapter(mAdapter));

                }else{
                    // A missing connection only shows a toast, and the listener is still attached
                    // below.
                    if(!AppUtils.isNetworkAvailable(getApplicationContext())) {
                          runOnUiThread(() -> Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show());
                    }

                    String localeStr = LocalManager.getLanguage(getApplicationContext());
                    firebaseDatabase = FirebaseDatabase.getInstance();
                    // The path is the language, then nutrition, then the level. For example,
                    // language L and level proteins reads L/nutrition/proteins.
                    databaseReference = firebaseDatabase.getReference(localeStr).child("nutrition").child(params[0]);
                    // A value listener fires once with the current data and again on every later
                    // change until onDestroy removes it. Each call rebuilds the list and overwrites
                    // the cache entry.
                    valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // Clearing first keeps repeated change events from adding the same
                            // rows twice.
                            proteins.clear();

                            for (DataSnapshot snap : dataSnapshot.getChildren()) {
                                // Each child under the level maps to one ProteinBean, kept in the
                                // snapshot's child order.
                                ProteinBean proteinBean = snap.getValue(ProteinBean.class);
                                proteins.add(proteinBean);
                            }

                            // Storing the list under the level sends the next opening of this
                            // level down the cache branch.
                            ProtienCache.getInstance().put(params[0], proteins);
                            mAdapter = new ProteinsViewAdapter(proteins, getApplicationContext());
                            // No runOnUiThread is needed here because Firebase calls the listener
                            // on the main thread.
                            recyclerView.setAdapter(mAdapter);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }

            }else {
                // Same cache-first flow as the protein branch, but uses NutritionMealCache and
                // NutritionSchedarViewAdapter.
                if (NutritionMealCache.getInstance().isExists(params[0])) {
                    myDataset = (ArrayList<NutritionMealBean>) NutritionMealCache.getInstance().get(params[0]);
                    mAdapter = new NutritionSchedarViewAdapter(myDataset, getApplicationContext());
                    runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    runOnUiThread(() -> recyclerView.setAdapter(mAdapter));

                } else {
                    if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                          runOnUiThread(() -> Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show());
                    }

                    String localeStr = LocalManager.getLanguage(getApplicationContext());
                    firebaseDatabase = FirebaseDatabase.getInstance();
                    databaseReference = firebaseDatabase.getReference(localeStr).child("nutrition").child(params[0]);
                    valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            myDataset.clear();
                            // One mapper per change event, reused for every item in that event.
                            ObjectMapper objectMapper = new ObjectMapper();

                            for (DataSnapshot snap : dataSnapshot.getChildren()) {
                                // Each child is read as a list of maps. The child's key becomes
                                // the meal key and each map becomes one MealTypeBean, so a child
                                // with two maps gives one meal with two items.
                                ArrayList<Object> items = (ArrayList<Object>) snap.getValue();
                                NutritionMealBean nutritionMealBean = new NutritionMealBean();
                                nutritionMealBean.setKey(snap.getKey());

                                List<MealTypeBean> mealTypeBeans = new ArrayList<>();

                                for (Object item : items) {
                                    try {
                                        // Each map is turned into JSON text and then read by
                                        // Jackson into a MealTypeBean.
                                        mealTypeBeans.add(objectMapper.readValue(new JSONObject((Map) item).toString(), MealTypeBean.class));
                                    } catch (IOException e) {
                                        // An item Jackson cannot read is printed and left out, and
                                        // the meal keeps its other items.
                                        e.printStackTrace();
                                    }
                                }

                                nutritionMealBean.setItems(mealTypeBeans);
                                myDataset.add(nutritionMealBean);
                            }

                            // Overwrites the cache entry for this level with the rebuilt list.
                            NutritionMealCache.getInstance().put(params[0], myDataset);
                            mAdapter = new NutritionSchedarViewAdapter(myDataset, getApplicationContext());
                            recyclerView.setAdapter(mAdapter);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }
            }
            // The returned text is never used, because onPostExecute only hides the bar.
            return "Executed";
    }

        @Override
        protected void onPostExecute(String result) {
            // Runs when doInBackground returns, not when the listener delivers data.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
