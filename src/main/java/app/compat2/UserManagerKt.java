/*
 * Asks the UserManager system service whether the calling user is unlocked.
 */
package app.compat2;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerKt {
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
