/*
 * Builds the home screen from a ViewPager, a TabLayout bound to it, and an options menu. The
 * pager's adapter serves three fragment tabs, and the menu's settings item opens SettingsActivity.
 * The fragment array and the title-resource array are parallel: position 0 is training, 1 is
 * nutrition and 2 is videos. Adding a tab means extending both arrays together.
 */
package com.melvilia.hadidiman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.fragmentadapter.tabs.NutritionScheduleFragment;
import com.melvilia.hadidiman.fragmentadapter.tabs.TrainingScheduleFragment;
import com.melvilia.hadidiman.fragmentadapter.tabs.VideoTrainingFragment;

/**
 * The home screen: training schedules, nutrition and exercise videos in three tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Fragment[] tabs = {TrainingScheduleFragment.getInstance(), NutritionScheduleFragment.getInstance(), VideoTrainingFragment.getInstance()};
        final int[] titles = {R.string.tab_training, R.string.tab_nutrition, R.string.tab_videos};
        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only for positions the fragment manager does not
        // already hold, so a fragment that was restored is reused rather than taken from the array
        // again.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per page and labels each with getPageTitle, so the tab
        // labels come from the titles array.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
