package com.mimelio.radiodam.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    //method to apply the chosen language to a screen's context
    public static Context onAttach(Context context) {
        // With nothing saved, the device language is used and then saved, so later device language
        // changes aren't followed.
        String language = SharedPrefsUtils.getStringPreference(context, SELECTED_LANGUAGE,
                Locale.getDefault().getLanguage());
        return setLocale(context, language);
    }

    //method to remember a language and apply it to the context's resources
    public static Context setLocale(Context context, String language) {
        SharedPrefsUtils.setStringPreference(context, SELECTED_LANGUAGE, language);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Only a language code such as "fr" is set, with no country.
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The same context comes back, with its resources changed in place.
        return context;
    }
}
