// Stand-in for the sign-in service's entry point, one per app.
package com.google.firebase.auth;

import apps.AppInstance;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    static final Map<AppInstance, FirebaseAuth> ALL = new HashMap<>();
    public final AppInstance a;
    public final AuthClient e = new AuthClient();
    public String i;

    FirebaseAuth(AppInstance app) {
        a = app;
    }

    public static synchronized FirebaseAuth getInstance(AppInstance app) {
        return ALL.computeIfAbsent(app, FirebaseAuth::new);
    }
}
