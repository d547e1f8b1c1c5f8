// Stand-in for the sign-in service's client: refuses every call and keeps what it was asked.
package com.google.firebase.auth;

import apps.AppInstance;
import auth.AuthSettings;
import com.google.android.gms.tasks.Task;

public class AuthClient {
    public AppInstance app;
    public AuthSettings settings;
    public String token;

    public Task zza(AppInstance app, AuthSettings settings, String token) {
        this.app = app;
        this.settings = settings;
        this.token = token;
        return new Task(null, new IllegalStateException("sign-in service unavailable"));
    }
}
