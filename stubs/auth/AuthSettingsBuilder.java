// Stand-in for the sign-in service's settings builder.
package auth;

public class AuthSettingsBuilder {
}
