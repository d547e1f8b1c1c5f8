// Stand-in for the sign-in service's user.
package auth;

public abstract class AuthUser {
}
