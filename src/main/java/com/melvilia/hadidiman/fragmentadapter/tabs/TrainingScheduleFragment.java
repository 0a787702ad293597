/*
 * Shows three training-level buttons and a banner ad. Tapping a button opens
 * TrainingScheduleActivity with two extras: a fixed level key and the text shown on the button.
 */
package com.melvilia.hadidiman.fragmentadapter.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.TrainingScheduleActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TrainingScheduleFragment extends Fragment implements View.OnClickListener {

    /**
     * Extra key for the fixed English level ("advanced", "beginner" or "medium").
     */
    public static final String EXTRA_DATA_TRAINING_LEVEL = "TRAINING_LEVEL";
    /**
     * Extra key for the text shown on the tapped button.
     */
    public static final String EXTRA_DATA_ARABIC_TRAINING_LEVEL = "ARABIC_TRAINING_LEVEL";

    /**
     * Creates the fragment on the first call and returns that same object afterwards.
     */
    public static TrainingScheduleFragment getInstance(){
        if(instance == null)
            instance = new TrainingScheduleFragment();
        return instance;
    }

    private static TrainingScheduleFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_training_schedule, container, false);
        view.findViewById(R.id.button_training_advanced).setOnClickListener(this);
        view.findViewById(R.id.button_training_beginner).setOnClickListener(this);
        view.findViewById(R.id.button_training_medium).setOnClickListener(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView =  view.findViewById(R.id.adView);
        adView.loadAd(adRequest);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the clicked view is a Button, which holds for the three ids registered
        // in onCreateView.
        String arabic_level = ((Button) v).getText().toString();
        String level;
        // Maps the button id to its level key. An unmatched id gives null, and that null is still
        // put into the intent.
        switch (v.getId()) {
            case R.id.button_training_advanced:
                level = "advanced";
                break;
            case R.id.button_training_beginner:
                level = "beginner";
                break;
            case R.id.button_training_medium:
                level = "medium";
                break;
            default:
                level = null;
                break;
        }

        Intent intent = new Intent(getContext(), TrainingScheduleActivity.class);
        //extract data and pass it to intent
        intent.putExtra(EXTRA_DATA_TRAINING_LEVEL ,level);
        intent.putExtra(EXTRA_DATA_ARABIC_TRAINING_LEVEL ,arabic_level);
        startActivity(intent);
    }
}
