// Stand-in for the sign-in service's request settings.
package auth;

public class AuthSettings {
    public String tenantId;

    public AuthSettings(AuthSettingsBuilder builder) {
    }
}
