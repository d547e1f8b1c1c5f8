// Stand-in for the sign-in service's signed-in user of one app.
package users;

import auth.AuthUser;

public class UserRecord extends AuthUser {
    public String appName;

    public UserRecord(String appName) {
        this.appName = appName;
    }
}
