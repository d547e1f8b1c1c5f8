// Stand-in for the sign-in service's token result.
package auth;

public class TokenResult {
    public String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
