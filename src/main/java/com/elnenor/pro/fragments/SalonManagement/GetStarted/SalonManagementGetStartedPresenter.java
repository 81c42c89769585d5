/*
 * Holds the actions the get-started fragment passes on, and keeps a reference to that fragment so
 * it can launch screens from it. goToCreateSalonScreen opens CreateSalonActivity through the
 * fragment, so it needs the fragment attached to an activity.
 */
package com.elnenor.pro.fragments.SalonManagement.GetStarted;

import android.app.Dialog;
import android.content.Intent;

import com.elnenor.pro.activities.CreateSalonActivity;

public class SalonManagementGetStartedPresenter {
    private SalonManagementGetStartedFragment mFragment;
    private Dialog waitingDialog;

    public SalonManagementGetStartedPresenter(SalonManagementGetStartedFragment fragment)
    {
        this.mFragment = fragment;
        waitingDialog = mFragment.getWaitingDialog();
    }

    public void playOrStopVideo()
    {
    }

    public void goToCreateSalonScreen()
    {
        Intent intent = new Intent(mFragment.getActivity(), CreateSalonActivity.class);
        mFragment.startActivity(intent);
    }
}
