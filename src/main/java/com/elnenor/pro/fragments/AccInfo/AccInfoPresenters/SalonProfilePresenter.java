/*
 * Drives the salon profile screen by sending requests through AccInfoClientIml and passing each
 * result back to the SalonProfileFragment it was built with. The network methods show the
 * fragment's waiting dialog before the request, and every callback branch dismisses it. An expired
 * token in any callback sends the user back to sign-in. Most requests send a JSON body holding the
 * OAuth token, some with an extra id. Photo library results are copied into one shared list, which
 * a freshly built adapter wraps before it is handed to the fragment.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoPresenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.SalonPhotoLibAdapter;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.AccInfo.SalonProfileFragment;
import com.elnenor.pro.fragments.Nav.AccInfoFragment;
import com.elnenor.pro.fragments.SalonManagement.SalonManagementMainboardFragment;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetSalonPhotoLib;
import com.elnenor.pro.listeners.OnGetSalonProfileListener;
import com.elnenor.pro.models.SalonPhotoLib;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.models.UpdateSalonRequest;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseCallBack2;

import java.util.ArrayList;
import java.util.Locale;

public class SalonProfilePresenter {
    public static final String TAG = "SalonProfilePresenter";
    /**
     * Key under which setView caches the current salon's id through CacheUtil.
     */
    public static final String SalonID = "SalonID";
    public SalonProfileFragment mFragment;
    public AccInfoClientIml client;
    /**
     * Created once in the constructor and then only refilled in place, so the same list object is
     * shared by every adapter built over it.
     */
    public ArrayList<SalonPhotoLib> salonPhotoLib;
    public SalonPhotoLibAdapter salonPhotoLibAdapter;
    /**
     * Taken from the fragment and shared by every request; showDialog and hideDialog check
     * isShowing, so repeated calls are harmless.
     */
    public Dialog waitingDialog;
    public int imageWidth;

    public SalonProfilePresenter(SalonProfileFragment fr) {
        mFragment = fr;
        // The client uses the fragment's network API, so the fragment must be able to supply it
        // when the presenter is constructed.
        client = new AccInfoClientIml(fr.getNetworkApi());
        salonPhotoLib = new ArrayList<>();
        // Starts with an empty list; setSalonPhotoLib later swaps in a new adapter over the same
        // list.
        salonPhotoLibAdapter = new SalonPhotoLibAdapter(fr, salonPhotoLib);
        waitingDialog = fr.getWaitingDialog();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public Activity getActivity() {
        return mFragment.getActivity();
    }

    /**
     * send the update account info data to server and reload the salon profile
     *
     * @param updateData info to be updated
     */
    public void updateAccountInfo(UpdateSalonRequest updateData) {
        showDialog();
        // Gson turns the whole request object into the JSON body, so every field set on updateData
        // is sent.
        String info = new Gson().toJson(updateData);

        // Two steps: the update call, then a profile re-fetch on success, so the screen shows what
        // the server stored rather than what the user typed.
        client.updateSalonAccountInfo(info, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                // The re-fetch body carries only the token, as built by SimpleJson.getJsonToken.
                String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));
                client.getSalonProfile(json, new OnGetSalonProfileListener() {
                    @Override
                    public void onSuccess(SalonProfile ret) {
                        // The fragment returned by Utils.getTopFragment decides the follow-up: an
                        // AccInfoFragment gets the fresh profile, a
                        // SalonManagementMainboardFragment is taken out of edit mode, and any
                        // other result gets neither.
                        Fragment parentFragment = Utils.getTopFragment(mFragment);
                        if (parentFragment != null && parentFragment instanceof AccInfoFragment) {
                            ((AccInfoFragment) parentFragment).setSalon(ret);
                        } else if (parentFragment != null && parentFragment instanceof SalonManagementMainboardFragment) {
                            ((SalonManagementMainboardFragment) parentFragment).exitEditMode();
                        }
                        mFragment.initializeLayout(ret);
                        // After a save the form is read-only.
                        mFragment.setEdit(false);
                        // Turns off the editable items together with the edit flag set above.
                        mFragment.enableItem(false);
                        Utils.showToast(getContext(), mFragment.getResources().getString(R.string.update_successfully));
                        // The dialog is dismissed only after the layout and toast are updated, and
                        // only in this inner callback; the outer onSuccess leaves dismissal to the
                        // re-fetch.
                        hideDialog();
                    }

                    @Override
                    public void onEmpty() {
                        // An empty or failed re-fetch only closes the dialog, with no toast, even
                        // though the update itself already succeeded.
                        hideDialog();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onTokenExpired() {
                        hideDialog();
                        Utils.backToSignIn(getActivity());
                    }
                });

            }

            @Override
            public void onFailure(Exception e) {
                hideDialog();
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                e.printStackTrace();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * call network to request salon profile data
     */
    public void getSalonData() {
        // Fetches the salon profile owned by the token holder. On success it goes through setView,
        // which also caches the salon id.
        showDialog();
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));
        client.getSalonProfile(json, new OnGetSalonProfileListener() {
            @Override
            public void onSuccess(SalonProfile ret) {
                setView(ret);
                hideDialog();
            }

            @Override
            public void onEmpty() {
                // With no profile returned, the fragment is told there is no data to show.
                mFragment.updateLayoutData(false);
                hideDialog();
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is only logged to the stack trace; the layout is left as it was.
                e.printStackTrace();
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * set the salon profile to layout to display and cache the salon id
     *
     * @param s salon profile data
     */
    public void setView(SalonProfile s) {
        // The layout is filled before the id is cached, so s must be non-null;
        // s.getHair_salon_id() is read right after.
        mFragment.initializeLayout(s);
        // Later screens can read this id back from the cache under the SalonID key.
        CacheUtil.write(getContext(), SalonID, s.getHair_salon_id());
    }

    /**
     * request photo lib data from server
     */
    public void getPhotoLibData(int hair_salon_id) {
        Log.d(TAG, "getPhotoLibData: " + hair_salon_id);
        // Ids of zero or below skip the request, and the fragment is shown an empty library with a
        // zero indicator, the same as onEmpty. For example, an id of 0 goes straight to the else
        // branch.
        if (hair_salon_id > 0) {
            showDialog();
            String token = OauthUtil.getToken(mFragment.getContext());
            // Locale.US keeps %d as ASCII digits whatever the device locale is. An id of 42 gives
            // "hair_salon_id":42 next to the quoted token.
            String s = String.format(Locale.US, "{\n" +
                    "            \"token\":\"%s\",\n" +
                    "                \"hair_salon_id\":%d\n" +
                    "        }", token, hair_salon_id);
            client.getSalonPhotoLib(s, new OnGetSalonPhotoLib() {
                @Override
                public void onSuccess(ArrayList<SalonPhotoLib> ret) {
                    // The list is filled and the adapter replaced before the indicator is sized to
                    // the number of photos returned.
                    setSalonPhotoLib(ret);
                    Log.d(TAG, "onSuccess: ");
                    mFragment.setIndicator(ret.size());
                    hideDialog();
                }

                @Override
                public void onEmpty() {
                    mFragment.setNullPhotoLib();
                    mFragment.setIndicator(0);
                    Log.d(TAG, "onEmpty: ");
                    hideDialog();
                }

                @Override
                public void onFailure(Exception e) {
                    // A failure shows the connection error toast and then resets the library to
                    // empty, so old photos are not left on screen.
                    Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                    mFragment.setNullPhotoLib();
                    mFragment.setIndicator(0);
                    e.printStackTrace();
                    Log.d(TAG, "onFailure: ");
                    hideDialog();
                }

                @Override
                public void onTokenExpired() {
                    hideDialog();
                    Utils.backToSignIn(getActivity());
                }
            });
        } else {
            // hideDialog does nothing here because no dialog was shown on this path; isShowing is
            // false.
            hideDialog();
            mFragment.setIndicator(0);
            mFragment.setNullPhotoLib();
        }


    }


    public void deleteSalonPhoto(int id) {
        showDialog();
        String token = OauthUtil.getToken(mFragment.getContext());
        // Same body shape as the library request, but keyed by hair_salon_image_id, the id of the
        // single image to delete.
        String s = String.format(Locale.US, "{\n" +
                "            \"token\":\"%s\",\n" +
                "                \"hair_salon_image_id\":%d\n" +
                "        }", token, id);
        client.deleteSalonPhoto(s, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                // On success the fragment reloads the whole library instead of removing the item
                // from the local list.
                mFragment.refreshSalonPhotolib();
                hideDialog();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                e.printStackTrace();
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * request to join Hair salon
     *
     * @param salon_id salon id to be requested join
     */
    public void requestJoinSalon(String salon_id) {
        showDialog();
        // Unlike the token-only requests, this call takes the activity and the raw salon id; what
        // the client builds from them is up to AccInfoClientIml.
        client.requestJoinSalon(mFragment.getActivity(), salon_id, new BaseCallBack2() {
            @Override
            public void onError(String message) {
                // onError shows the server's own message, while onFailure below falls back to a
                // fixed string resource.
                Utils.showToast(getContext(), message);
                hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                mFragment.showSalonRequestDialog();
                hideDialog();
            }

            @Override
            public void onFailure(Object data) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.error_request_join_salon));
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * cancel the join salon request that had been sent before
     */
    public void requestCancelJoinSalon() {
        showDialog();
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));
        // Cancels whatever pending join request belongs to the token's account, so no salon id is
        // passed.
        client.requestCancelJoinSalon(mFragment.getActivity(), json, new BaseCallBack2() {
            @Override
            public void onError(String message) {
                Utils.showToast(getContext(), message);
                hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                // The fragment decides how the screen changes once the request is withdrawn.
                mFragment.onCancelRequestJoinSalonSuccess();
                hideDialog();
            }

            @Override
            public void onFailure(Object data) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.error_cancel_request_join_salon));
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * Delete the salon account
     */
    public void deleteSalonAccount() {
        showDialog();
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));
        // Only the token is sent; the fragment handles navigation after deletion in
        // deleteSalonAccountSuccess.
        client.deleteSalonAccount(json, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                mFragment.deleteSalonAccountSuccess();
                hideDialog();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                e.printStackTrace();
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * check whether the data that will be sent to server is changed
     * returns true if any field differs from the old data
     */
    public boolean checkData(UpdateSalonRequest updateData, SalonProfile oldData) {
        // Starts as "changed" and becomes false only when every compared field matches. The string
        // fields of updateData are compared with equals, so they must be non-null or a
        // NullPointerException is thrown.
        boolean check = true;
        // First group: name, phone, both address lines, both codes and country. If any of these
        // differs, the method returns true at once.
        if (updateData.getName().equals(oldData.getName())
                && updateData.getPhone().equals(oldData.getPhone())
                && updateData.getAddress1().equals(oldData.getAddress1())
                && updateData.getAddress2().equals(oldData.getAddress2())
                && updateData.getCode().equals(oldData.getCode())
                && updateData.getCountry().equals(oldData.getCountry())
                && updateData.getCode2().equals(oldData.getCode2())) {

            if (updateData.getYear_of_experience() == 0) {
                updateData.setYear_of_experience(0);
            }
            // Second group: years of experience, about, website and the four social links. For
            // example, if only the Instagram handle differs, the method still returns true.
            if (updateData.getYear_of_experience() == oldData.getYear_of_experience()
                    && updateData.getAbout().equals(oldData.getAbout())
                    && updateData.getWebsite().equals(oldData.getWebsite())

                    && updateData.getFacebook().equals(oldData.getFacebook())
                    && updateData.getTwitter().equals(oldData.getTwitter())
                    && updateData.getPinterest().equals(oldData.getPinterest())
                    && updateData.getInstagram().equals(oldData.getInstagram())) {
                // Reached only when both groups match, meaning nothing was edited and an update
                // call can be skipped.
                check = false;
            }
        }

        return check;

    }

    public ArrayList<SalonPhotoLib> getSalonPhotoLib() {
        return salonPhotoLib;
    }

    public void setSalonPhotoLib(ArrayList<SalonPhotoLib> a) {
        Log.d(TAG, "setSalonPhotoLib: ");
        // Clearing and refilling keeps the same list instance, so callers holding
        // getSalonPhotoLib's result see the new contents.
        this.salonPhotoLib.clear();
        this.salonPhotoLib.addAll(a);
        salonPhotoLibAdapter = null;
        // The new adapter wraps the refilled list and replaces the field, so
        // getSalonPhotoLibAdapter returns this instance from now on.
        salonPhotoLibAdapter = new SalonPhotoLibAdapter(mFragment, salonPhotoLib);
        salonPhotoLibAdapter.notifyDataSetChanged();
        // The fragment must attach the adapter for the new photos to appear.
        mFragment.setAdapter(salonPhotoLibAdapter);
    }

    public SalonPhotoLibAdapter getSalonPhotoLibAdapter() {
        return salonPhotoLibAdapter;
    }

    private void showDialog() {
        // The isShowing check keeps a second request from calling show on a dialog that is already
        // visible.
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    private void hideDialog() {
        // The same check makes this safe to call on paths that never showed the dialog.
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public void leaveSalon() {
        showDialog();
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));
        // Leaving sends only the token; the fragment's leaveSalonSuccess handles the screen
        // afterwards.
        client.leaveSalon(json, new BaseCallBack2() {
            @Override
            public void onError(String message) {
                hideDialog();
                Utils.showToast(getContext(), message);
            }

            @Override
            public void onSuccess(Object data) {
                mFragment.leaveSalonSuccess();
                hideDialog();
            }

            @Override
            public void onFailure(Object data) {
                // onFailure shows the generic connection error rather than a server message.
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }

    /**
     * call api to get the salon profile that the pro has joined
     */
    public void getSalonJoinedOfProProfile() {
        showDialog();
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(getContext()));
        // Same handling as getSalonData, but this endpoint returns the salon the pro has joined
        // rather than one they own. Success still goes through setView, so that salon's id becomes
        // the cached SalonID.
        client.getSalonJoinedOfProProfile(json, new OnGetSalonProfileListener() {
            @Override
            public void onSuccess(SalonProfile salonProfile) {
                setView(salonProfile);
                hideDialog();
            }

            @Override
            public void onEmpty() {
                // No joined salon is reported to the fragment as no data.
                mFragment.updateLayoutData(false);
                hideDialog();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                hideDialog();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });
    }
}
