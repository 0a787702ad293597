/*
 * Hosts two bottom-navigation tabs for one training day passed in the intent under
 * EXETRA_DATA_TRAIN_DAY_BEAN: a training schedule fragment and a nutrition fragment. onCreate
 * creates the interstitial ad, sets the locale, installs the navigation listener and selects the
 * home tab, which builds the first fragment through that listener. Each tab selection reads the
 * day from the intent again, passes it to the new fragment as an argument, replaces the container
 * and sets the title. A loaded interstitial is shown right before the commit.
 */
package com.melvilia.hadidiman.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.melvilia.hadidiman.R;
import com.melvilia.hadidiman.activity.bean.TrainingDayBean;
import com.melvilia.hadidiman.fragmentadapter.tabs.NutritionMealBeanFragment;
import com.melvilia.hadidiman.fragmentadapter.tabs.TrainingScheduleBottomNavFragment;
import com.melvilia.hadidiman.utils.LocalManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TrainingDaysActivity extends AppCompatActivity {

    BottomNavigationView navigation;
    InterstitialAd interstitialAd;
    public static String interstital_ad_unit = "";

    /**
     * Requests an ad only when none is loading or ready, so calling this again does not start a
     * second request.
     */
    private void loadAds(){
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_days);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // onCreate needs both the extras and this day. The title below reads the day without a
        // null check.
        TrainingDayBean  trainDay = (TrainingDayBean) getIntent().getExtras()
                .getSerializable("EXETRA_DATA_TRAIN_DAY_BEAN");
        LocalManager.setLocale(getApplicationContext());
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the item in code fires mOnNavigationItemSelectedListener, which adds the first
        // fragment, so the listener must be set before this call.
        navigation.setSelectedItemId(R.id.navigation_home);
        // Same title the home case sets: the training label, a colon, then the day's title.
        this.setTitle(getString(R.string.bottom_nav_training)+ ": "+trainDay.getTitle());

       // Loading starts only here, after the first tab is built, so no ad is ready when the screen
       // opens.
       loadAds();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The day is read from the intent again on every selection rather than kept in a
            // field.
            TrainingDayBean  trainDay = (TrainingDayBean) getIntent().getExtras()
                    .getSerializable("EXETRA_DATA_TRAIN_DAY_BEAN");
            Bundle bundle = new Bundle();
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    final Fragment fragment = TrainingScheduleBottomNavFragment.getInstance();
                    bundle.putSerializable("EXETRA_DATA_TRAIN_DAY_BEAN", trainDay);
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                    TrainingDaysActivity.this.setTitle(getString(R.string.bottom_nav_training)+ ": "+trainDay.getTitle());
                    break;

                case R.id.navigation_dashboard:
                    final Fragment nutritionFragment = NutritionMealBeanFragment.newInstance(5);
                    bundle.putSerializable("EXETRA_DATA_TRAIN_DAY_BEAN", trainDay);
                    nutritionFragment.setArguments(bundle);

                    fragmentTransaction.replace(R.id.fragmentContainer, nutritionFragment);
                    // The nutrition tab's title uses only the nutrition label, without the day's
                    // title.
                    TrainingDaysActivity.this.setTitle(getString(R.string.bottom_nav_nutration));
                    break;
                // Any other item commits an empty transaction and still returns true below.
                default:
                    break;
            }

            // A loaded ad is shown over the screen, and the chosen fragment replaces the old one
            // either way.
            if(interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.commit();
                }
            }else {
                fragmentTransaction.commit();
            }

            // Returning true marks the tapped item as selected.
            return true;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition when this screen is left or
        // covered.
        overridePendingTransition(0, 0);
    }

}
