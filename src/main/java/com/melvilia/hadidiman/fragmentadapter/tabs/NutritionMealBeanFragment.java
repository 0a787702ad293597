/*
 * Lists the nutrition meals of the TrainingDayBean passed in the arguments. onCreateView starts an
 * AsyncTask that shows a list from NutritionMealCache when one is stored under the nutrition
 * bean's toString. Otherwise it registers a Firebase listener on the language's "nutrition" node.
 * Each snapshot rebuilds myDataset from meals the bean knows, caches a copy and sets a new
 * adapter. The fragment acts as its own item listener and shows a tapped meal's key in a toast.
 */
package com.melvilia.hadidiman.fragmentadapter.tabs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.MyNutritionMealBeanRecyclerViewAdapter;
import com.melvilia.hadidiman.activity.bean.MealTypeBean;
import com.melvilia.hadidiman.activity.bean.NutritionMealBean;
import com.melvilia.hadidiman.activity.bean.TrainingDayBean;
import com.melvilia.hadidiman.activity.bean.TrainingNutritionBean;
import com.melvilia.hadidiman.cache.impl.NutritionMealCache;
import com.melvilia.hadidiman.datastructure.MyPair;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NutritionMealBeanFragment extends Fragment
        implements MyNutritionMealBeanRecyclerViewAdapter.OnListFragmentInteractionListener {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 when the fragment has no arguments.
     */
    private int mColumnCount = 1;
    /**
     * Set to this fragment in onAttach and cleared in onDetach; every adapter built here gets it.
     */
    private MyNutritionMealBeanRecyclerViewAdapter.OnListFragmentInteractionListener mListener;


    MyNutritionMealBeanRecyclerViewAdapter mAdapter;
    RecyclerView recycleView;
    /**
     * Filled by the Firebase callback. On a cache hit it is replaced by the cached list object
     * itself.
     */
    List<NutritionMealBean> myDataset = new ArrayList<>();
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    /**
     * Kept so onDestroyView can remove the same listener it registered.
     */
    ValueEventListener valueEventListener;
    TrainingDayBean trainingDayBean;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NutritionMealBeanFragment() {
    }

    /**
     * Stores only the column count. onCreateView also needs a TrainingDayBean under
     * "EXETRA_DATA_TRAIN_DAY_BEAN" in these arguments, which the caller must add.
     */
    @SuppressWarnings("unused")
    public static NutritionMealBeanFragment newInstance(int columnCount) {
        NutritionMealBeanFragment fragment = new NutritionMealBeanFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nutritionmealbean_list, container, false);

        // The layout's root view is the RecyclerView itself, hence the direct cast.
        recycleView = (RecyclerView) view;
        // Throws if the arguments or the bean are missing, since getNutrition is called on the
        // result.
        trainingDayBean = (TrainingDayBean) getArguments().getSerializable("EXETRA_DATA_TRAIN_DAY_BEAN");
        handleRecycleView(trainingDayBean.getNutrition());
        return view;
    }

    private void handleRecycleView(TrainingNutritionBean trainingNutritionBean) {
        Context context = recycleView.getContext();
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        // The only use of mColumnCount; the list uses a LinearLayoutManager whatever its value.
        recycleView.setScrollBarSize(mColumnCount);

        LongOperation myAsync = new LongOperation();
        // doInBackground runs on a worker thread with this bean as params[0].
        myAsync.execute(trainingNutritionBean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment itself, not the host context, handles item taps.
        mListener = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that is gone stops listening, so listeners do not pile up as it is made again.
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onListFragmentInteraction(final NutritionMealBean item) {
        Toast.makeText(getContext(), item.getKey(), Toast.LENGTH_SHORT).show();


    }


    private class LongOperation extends AsyncTask<TrainingNutritionBean, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... params) {

        }

        @Override
        protected String doInBackground(TrainingNutritionBean... params) {

            final TrainingNutritionBean trainingNutritionBean = params[0];

            // On a cache hit the day's cached meals are shown and no Firebase listener is attached.
            if (NutritionMealCache.getInstance().isExists(trainingNutritionBean.toString())) {
                // The key is the bean's toString, so beans with equal strings share one cache
                // entry.
                myDataset = (ArrayList<NutritionMealBean>) NutritionMealCache.getInstance().get(trainingNutritionBean.toString());
                mAdapter = new MyNutritionMealBeanRecyclerViewAdapter(myDataset, mListener);
                // The adapter is set through post because views may only be changed on the main
                // thread.
                recycleView.post(() -> recycleView.setAdapter(mAdapter));
                return "Executed";
            }

            // The toast is only a notice; the code goes on to register the Firebase listener
            // either way.
            if (!AppUtils.isNetworkAvailable(getContext())) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getFragment().getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            String language = LocalManager.getLanguage(getContext());
            firebaseDatabase = FirebaseDatabase.getInstance();
            // The language string picks the top-level node, so each language has its own nutrition
            // data.
            databaseReference = firebaseDatabase.getReference(language).child("nutrition");

            // One mapper is made per task run and reused for every meal in every snapshot.
            final ObjectMapper objectMapper = new ObjectMapper();
            // addValueEventListener stays registered until onDestroyView removes it. onDataChange
            // runs on every change to the node, rebuilding the list and the adapter each time.
            valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Cleared first, so each snapshot replaces the list instead of adding to it.
                    myDataset.clear();
                    List<MealTypeBean> items;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // The "proteins" child is left out of the meal list.
                        if (child.getKey().equals("proteins"))
                            continue;
                        // Each child must be a map whose values are lists of meal maps. Another
                        // shape throws ClassCastException, which the IOException catch below does
                        // not handle.
                        HashMap<String, Object> map = (HashMap<String, Object>) child.getValue();
                        Set<Map.Entry<String, Object>> set = map.entrySet();
                        for (Map.Entry<String, Object> beanKeyValus : set) {
                            try {
                                for (Object o : (List<Object>) beanKeyValus.getValue()) {

                                    // The raw map becomes a JSON string so Jackson can bind it to
                                    // MealTypeBean.
                                    JSONObject typeJson = new JSONObject((Map<String, Object>) o);
                                    MealTypeBean meal = objectMapper.readValue(typeJson.toString(), MealTypeBean.class);
                                    // A null pair means the meal is not in this day's plan, so it
                                    // is skipped. Each match becomes its own NutritionMealBean
                                    // holding one item and keyed by the pair's first value.
                                    MyPair<String, Long> key = trainingNutritionBean.getId(meal.getId());
                                    if (key != null) {
                                        NutritionMealBean myMeal = new NutritionMealBean();
                                        myMeal.setKey(key.getFirst());
                                        items = new ArrayList<MealTypeBean>();
                                        items.add(meal);
                                        myMeal.setItems(items);
                                        myDataset.add(myMeal);
                                    }
                                }
                            } catch (IOException e) {
                                // A failed read stops the rest of this entry's list; the loop then
                                // moves to the next entry.
                                e.printStackTrace();
                            }
                        }
                    }
                    // A copy is cached, so a later change that clears this list leaves it intact.
                    NutritionMealCache.getInstance().put(trainingNutritionBean.toString(), new ArrayList<>(myDataset));
                    // Firebase runs onDataChange on the main thread, so the adapter is set
                    // directly, without post.
                    mAdapter = new MyNutritionMealBeanRecyclerViewAdapter(myDataset, mListener);
                    recycleView.setAdapter(mAdapter);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            // Returns right after registering; the list arrives later through onDataChange.
            return "Executed";
        }

        /**
         * Gives the anonymous Runnable access to the enclosing fragment.
         */
        private NutritionMealBeanFragment getFragment() {
            return NutritionMealBeanFragment.this;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }



}
