/*
 * Reads a serialized training schedule and a title from the starting intent, shows the schedule's
 * days as plain text rows, and on a tap passes the chosen day object on to TrainingDaysActivity.
 * The titles list is filled in the same order as the days list, so a row position indexes both.
 */
package com.melvilia.hadidiman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.adapter.RecycleViewAdapter;
import com.melvilia.hadidiman.activity.adapter.TrainingScheduleViewAdapter;
import com.melvilia.hadidiman.activity.bean.TrainingDayBean;
import com.melvilia.hadidiman.activity.bean.TrainingScheduleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the days of one training schedule by title; a tap opens that day.
 */
public class DisplayTrainingScheduleContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_training_schedule_content);
        setTitle(getIntent().getStringExtra(TrainingScheduleViewAdapter.EXTRA_DATA_LIST_ITEM_TEXT));

        // The intent must carry the schedule under this key. getTrainingDays returns the list that
        // init builds, and that list is empty if init never ran on this object.
        TrainingScheduleBean schedule = (TrainingScheduleBean) getIntent().getSerializableExtra(RecycleViewAdapter.EXTRA_DATA);
        final List<TrainingDayBean> days = schedule.getTrainingDays();
        List<String> titles = new ArrayList<>();
        for (TrainingDayBean day : days) {
            titles.add(day.getTitle());
        }

        ListView list = findViewById(R.id.training_days_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, TrainingDaysActivity.class);
            // The extra key is used exactly as spelled here, so whatever reads this day must use
            // the same string.
            intent.putExtra("EXETRA_DATA_TRAIN_DAY_BEAN", days.get(position));
            startActivity(intent);
        });
    }
}
