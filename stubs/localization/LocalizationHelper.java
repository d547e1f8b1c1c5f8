// Stand-in for the engine's localization plugin: its context and locale-code parsing.
package localization;

import android.content.Context;

import java.util.Locale;

public class LocalizationHelper {
    public Context context;

    public LocalizationHelper(Context context) {
        this.context = context;
    }

    // Language, then an optional 4-letter script, then an optional region; "-" or "_" between.
    public static Locale localeFromString(String code) {
        String[] parts = code.split("[-_]");
        var builder = new Locale.Builder().setLanguage(parts[0]);
        int i = 1;
        if (i < parts.length && parts[i].length() == 4) builder.setScript(parts[i++]);
        if (i < parts.length) builder.setRegion(parts[i]);
        return builder.build();
    }
}
