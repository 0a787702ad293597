package com.melvilia.hadidiman.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's language, kept in the default SharedPreferences. It is also the first segment of every
 * database path.
 */
public class LocalManager {

    private static final String LANGUAGE_SHARED_PREFERENCES_LABEL = "LANGUAGE";

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_SHARED_PREFERENCES_LABEL, "ar");
    }

    /**
     * Applies the app's language to the context's resources.
     */
    public static void setLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(getLanguage(context)));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
