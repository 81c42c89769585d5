/*
 * Persists one QuickBlox user in shared preferences through SharedPrefsHelper and rebuilds it
 * later. saveQbUser writes the id, login, password, full name and custom data under fixed keys.
 * getQbUser reads them back only when hasQbUser finds both login and password, and removeQbUser
 * clears the keys that hasQbUser relies on. All methods are static, so the stored preferences are
 * the only state they share.
 */
package com.elnenor.pro.utils.chat;

import android.content.Context;

import com.quickblox.users.model.QBUser;

public class SharedPrefsChatUtils {

    private static final String QB_USER_ID = "qb_user_id";
    private static final String QB_USER_LOGIN = "qb_user_login";
    private static final String QB_USER_PASSWORD = "qb_user_password";
    private static final String QB_USER_FULL_NAME = "qb_user_full_name";
    /**
     * Key for the user's custom data, which getQbUser restores with setCustomData rather than as a
     * separate field.
     */
    private static final String QB_USER_AVATAR= "qb_user_avatar";

    public static void saveQbUser(Context context, QBUser qbUser) {
        SharedPrefsHelper.write(context, QB_USER_ID, qbUser.getId());
        SharedPrefsHelper.write(context, QB_USER_LOGIN, qbUser.getLogin());
        SharedPrefsHelper.write(context, QB_USER_PASSWORD, qbUser.getPassword());
        SharedPrefsHelper.write(context, QB_USER_FULL_NAME, qbUser.getFullName());
        SharedPrefsHelper.write(context, QB_USER_AVATAR, qbUser.getCustomData());
    }

    public static void removeQbUser(Context context){
        SharedPrefsHelper.delete(context, QB_USER_ID);
        SharedPrefsHelper.delete(context, QB_USER_LOGIN);
        SharedPrefsHelper.delete(context, QB_USER_PASSWORD);
        SharedPrefsHelper.delete(context,QB_USER_FULL_NAME);
    }
    public static boolean hasQbUser(Context context) {
        // Only login and password are checked, so a stored id or full name alone does not count as
        // a saved user.
        return SharedPrefsHelper.hasKey( context, QB_USER_LOGIN) && SharedPrefsHelper.hasKey(context, QB_USER_PASSWORD);
    }

    public static QBUser getQbUser(Context context) {
        QBUser qbUser = null;

        // Without a stored login and password the method returns null, even if other keys remain.
        if (hasQbUser(context)) {
            // The casts expect read to return the same types that saveQbUser wrote: an Integer for
            // the id and a String for each of the other values.
            Integer id = (Integer) SharedPrefsHelper.read(context, QB_USER_ID);
            String login = (String) SharedPrefsHelper.read(context, QB_USER_LOGIN);
            String password = (String) SharedPrefsHelper.read(context, QB_USER_PASSWORD);
            String fullName = (String) SharedPrefsHelper.read(context, QB_USER_FULL_NAME);
            String avatar = (String) SharedPrefsHelper.read(context, QB_USER_AVATAR);

            qbUser = new QBUser(login, password);
            qbUser.setId(id);
            qbUser.setFullName(fullName);
            qbUser.setCustomData(avatar);
        }

        return qbUser;
    }
}
