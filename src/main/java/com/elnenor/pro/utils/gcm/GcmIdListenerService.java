/*
 * Handles an instance-ID token refresh by requesting a new token, with scope "GCM", for the sender
 * id held in string resources; the returned token is not kept, and an IOException is only printed.
 */
package com.elnenor.pro.utils.gcm;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;

import java.io.IOException;

public class GcmIdListenerService extends InstanceIDListenerService {

    @Override public void onTokenRefresh() {
        super.onTokenRefresh();

        InstanceID instanceID = InstanceID.getInstance(HabfitApplication.getAppContext());
        try {
            instanceID.getToken(HabfitApplication.getAppContext().getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

}
