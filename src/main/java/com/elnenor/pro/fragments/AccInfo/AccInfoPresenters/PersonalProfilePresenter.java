/*
 * Presents the account owner's personal profile. It fetches and updates the profile and a personal
 * account ID, lists and deletes awards, changes the password, and decides whether edited fields
 * differ from the loaded ones. Every network call goes through one AccInfoClientIml built from the
 * fragment's network API. Results come back through listener callbacks and go to the fragment, the
 * MainActivity header and the parent AccInfoFragment. A shared waiting dialog is shown before most
 * requests and hidden in their callbacks, the ID is mirrored in a cache under the key UNIQUEID,
 * and an expired token sends the user back to sign-in.
 */
package com.elnenor.pro.fragments.AccInfo.AccInfoPresenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.Snackbar;

import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.adapters.AwardsAdapter;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.AccInfo.PersonalProfileFragment;
import com.elnenor.pro.fragments.Nav.AccInfoFragment;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnChangePasswordListener;
import com.elnenor.pro.listeners.OnGetPersonalProfileListener;
import com.elnenor.pro.listeners.OnGetUserAwardListener;
import com.elnenor.pro.listeners.OnGetUserUniqueIDListener;
import com.elnenor.pro.listeners.OnUpdateUniqueID;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.UpdateAccountRequest;
import com.elnenor.pro.models.UserAward;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class PersonalProfilePresenter {
    public static final String TAG = "Update Profile";

    private PersonalProfileFragment mFragment;
    private AccInfoClientIml client;
    private Snackbar snackbar;
    /**
     * Borrowed from the fragment rather than created here; showDialog and hideDialog are the only
     * places in this class that show or dismiss it.
     */
    private Dialog waitingDialog;

    /**
     * awardData is the one list handed to every AwardsAdapter built here. setAwardData swaps in a
     * new adapter over it, so callers must read getAwardAdapter again after awards reload.
     */
    private ArrayList<UserAward> awardData;
    private AwardsAdapter awardAdapter;

    /**
     * The fragment's network API and waiting dialog are each read once here, so both must already
     * be available when the presenter is constructed.
     */
    public PersonalProfilePresenter(PersonalProfileFragment fragment) {
        mFragment = fragment;
        client = new AccInfoClientIml(fragment.getNetworkApi());

        awardData = new ArrayList<>();
        awardAdapter = new AwardsAdapter(fragment, awardData);
        waitingDialog = mFragment.getWaitingDialog();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public Activity getActivity() {
        return mFragment.getActivity();
    }

    /**
     * Fetches the ID without showing the waiting dialog. Success shows and caches the ID, an empty
     * answer caches an empty string so no earlier ID stays cached, and a failure only shows a
     * toast.
     */
    public void getUserUniqueID() {
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(mFragment.getContext()));
        client.getUserUniqueID(json, new OnGetUserUniqueIDListener() {
            @Override
            public void onSuccess(String ret) {
                mFragment.setUniqueID(ret);
                CacheUtil.write(getContext(), "UNIQUEID", ret);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                e.printStackTrace();
            }

            @Override
            public void onEmpty() {
                CacheUtil.write(getContext(), "UNIQUEID", "");
                Utils.showToast(getContext(), mFragment.getString(R.string.error_empty_uniqueID));
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(mFragment.getActivity());
            }


        });
    }

    /**
     * The callbacks use the id argument, so the fragment and the cache receive the value the user
     * submitted. onExisted turns editing back on and refocuses the field so another ID can be
     * entered.
     */
    public void updateUserUniqueId(String id) {
        showDialog();
        String token = OauthUtil.getToken(mFragment.getContext());
        final JSONObject ob = new JSONObject();
        // JSONObject.put declares the checked JSONException. If building the body fails, no
        // request is sent and the catch closes the dialog.
        try {
            ob.put("token", token);
            ob.put("personal_account_id", id);
            final String json = ob.toString();
            client.updateUserUniqueID(json, new OnUpdateUniqueID() {
                @Override
                public void onSuccess() {
                    mFragment.setUniqueID(id);
                    CacheUtil.write(getContext(), "UNIQUEID", id);
                    hideDialog();
                    mFragment.updatePerInfo();
                }

                @Override
                public void onFailure(Exception e) {
                    // Checked with isAdded because the fragment may have been detached while the
                    // request ran, and a detached fragment cannot reach its resources.
                    if (mFragment.isAdded()) {
                        Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                    }
                    hideDialog();
                    e.printStackTrace();
                }

                @Override
                public void onEmpty() {
                    hideDialog();
                    Utils.showToast(getContext(), mFragment.getString(R.string.error_empty_uniqueID));
                    CacheUtil.write(getContext(), "UNIQUEID", "");
                    mFragment.requestFocusUniqueID();
                }

                @Override
                public void onExisted() {
                    hideDialog();
                    Utils.ErrorDialog(mFragment.getString(R.string.error_existed_uniqueID), getActivity());
                    mFragment.setEditButton(true);
                    mFragment.requestFocusUniqueID();
                }

                @Override
                public void onTokenExpired() {
                    hideDialog();
                    Utils.backToSignIn(mFragment.getActivity());
                }
            });
        } catch (Exception e) {
            hideDialog();
            e.printStackTrace();
        }

    }

    /**
     * One profile result updates three places in turn: the activity header, this fragment, and the
     * parent AccInfoFragment when one is found. The dialog is closed only after all three.
     */
    public void getPersonalData() {
        showDialog();
        String token = OauthUtil.getToken(mFragment.getContext());
        String json = SimpleJson.getJsonToken(token);
        client.getPersonalProfile(json, new OnGetPersonalProfileListener() {
            @Override
            public void onSuccess(PersonalProfile ret) {
                // The host activity must be a MainActivity, or this cast throws.
                MainActivity ac = (MainActivity) mFragment.getActivity();
                ac.refreshHeaderView(ret);
                mFragment.setView(ret);
                AccInfoFragment parentFragment = (AccInfoFragment) Utils.getTopFragment(mFragment);
                if (parentFragment != null) {
                    parentFragment.setPersonal(ret);
                }
                hideDialog();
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
                Utils.backToSignIn(mFragment.getActivity());
            }
        });
    }

    /**
     * Sends the request serialized by Gson, then on success fetches the profile again so every
     * view shows what the server stored. The dialog stays up across both calls, and the success
     * snackbar appears on the parent's view only after the refresh.
     */
    public void updateAccountInfo(UpdateAccountRequest updateData) {
        showDialog();
        String json = new Gson().toJson(updateData);
        client.updateAccountInfo(json, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                // The refresh request runs only when a parent AccInfoFragment is found.
                final AccInfoFragment parentFragment = (AccInfoFragment) Utils.getTopFragment(mFragment);
                if (parentFragment != null) {
                    String token = OauthUtil.getToken(mFragment.getContext());
                    String json = SimpleJson.getJsonToken(token);
                    client.getPersonalProfile(json, new OnGetPersonalProfileListener() {
                        @Override
                        public void onSuccess(PersonalProfile ret) {
                            MainActivity activity = (MainActivity) mFragment.getActivity();
                            activity.refreshHeaderView(ret);
                            mFragment.setView(ret);
                            parentFragment.setPersonal(ret);
                            hideDialog();
                            Utils.showSnack(mFragment.getResources().getString(R.string.update_successfully), parentFragment.getView());
                        }

                        @Override
                        public void onFailure(Exception e) {
                            hideDialog();
                        }


                        @Override
                        public void onTokenExpired() {
                            hideDialog();
                            Utils.backToSignIn(mFragment.getActivity());
                        }
                    });
                }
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
     * An empty answer and a failure both go through setNullAward, so the awards shown before a
     * failed reload are cleared.
     */
    public void getAwardData() {
        showDialog();
        String token = OauthUtil.getToken(getContext());
        final String json = SimpleJson.getJsonToken(token);
        client.getUserAward(json, new OnGetUserAwardListener() {
            @Override
            public void onSuccess(ArrayList<UserAward> ret) {
                setAwardData(ret);
                hideDialog();
            }

            @Override
            public void onEmpty() {
                hideDialog();
                setNullAward();
            }

            @Override
            public void onFailure(Exception e) {
                Utils.showToast(getContext(), mFragment.getResources().getString(R.string.err_connection));
                hideDialog();
                setNullAward();
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                Utils.backToSignIn(getActivity());
            }
        });

    }

    /**
     * Builds the body with String.format, where Locale.US keeps the %d digits in ASCII. For
     * example, id 7 gives "user_award_id":7 next to the token. On success the fragment is asked to
     * reload its awards before the dialog closes.
     */
    public void deleteAward(int id) {
        showDialog();
        String token = OauthUtil.getToken(getContext());
        String json = String.format(Locale.US, "{\n" +
                "            \"token\":\"%s\",\n" +
                "                \"user_award_id\":%d\n" +
                "        }", token, id);
        client.deleteAward(json, new OnCallApiListener() {
            @Override
            public void onSuccess() {
                mFragment.refreshAwardData();
                hideDialog();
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
                Utils.backToSignIn(mFragment.getActivity());
            }
        });
    }

    /**
     * Clears the shared list, passes null to the current adapter and hands that same adapter back
     * to the fragment. Unlike setAwardData, it keeps the existing adapter instance.
     */
    public void setNullAward() {
        awardData.clear();
        awardAdapter.setmData(null);
        awardAdapter.notifyDataSetChanged();
        mFragment.setAdapter(awardAdapter);
    }

    /**
     * Refills the shared list and builds a new adapter over it. The fragment receives the new
     * adapter, and this class no longer holds the old one.
     */
    public void setAwardData(ArrayList<UserAward> awards) {
        awardData.clear();
        awardData.addAll(awards);
        awardAdapter = null;
        awardAdapter = new AwardsAdapter(mFragment, awardData);
        awardAdapter.notifyDataSetChanged();
        mFragment.setAdapter(awardAdapter);
    }

    /**
     * Wraps the caller's listener so the dialog is closed before each outcome is passed on; json
     * is sent exactly as given.
     */
    public void changePassword(String json, OnChangePasswordListener ls) {
        showDialog();
        client.changePassword(json, new OnChangePasswordListener() {
            @Override
            public void onSuccess() {
                hideDialog();
                ls.onSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                hideDialog();
                ls.onFailure(e);
            }

            @Override
            public void onTokenExpired() {
                hideDialog();
                ls.onTokenExpired();
            }
        });
    }

    /**
     * Returns true when any edited value differs from the loaded profile. The ID and five string
     * fields are compared first, and experience, about and award description are checked only if
     * all of those match. For example, with matching names and ID, originalData experience null
     * and updateData experience 3, null becomes "0", 0 != 3, and the result is true.
     */
    public boolean checkData(UpdateAccountRequest updateData, PersonalProfile originalData, String newID, String oldID) {
        boolean newData;
        // equals is called on newID and on each updateData getter, so those values must be
        // non-null. A null on the originalData side makes the comparison false and counts as a
        // change.
        if (newID.equals(oldID) && updateData.getFirstname().equals(originalData.getFirstname()) && updateData.getLastname().equals(originalData.getLastname())
                && updateData.getPhone().equals(originalData.getPhone()) && updateData.getMobile().equals(originalData.getMobile())
                && updateData.getJobType().equals(originalData.getJobType())) {
            // Side effect: a null experience on originalData is replaced by "0" so parseInt has a
            // number to read. A non-numeric string would make parseInt throw
            // NumberFormatException.
            if (originalData.getYearofExperience() == null) {
                originalData.setYearofExperience("0");
            }
            newData = updateData.getYearofExperience() != Integer.parseInt(originalData.getYearofExperience())
                    || !updateData.getAbout().equals(originalData.getAbout())
                    || !updateData.getAwardDescription().equals(originalData.getAwardDescription());
        } else {
            newData = true;
        }
        return newData;
    }

    /**
     * The isShowing check keeps a second request started while the dialog is up from showing it
     * again; hideDialog does the same for dismiss.
     */
    private void showDialog() {
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    private void hideDialog() {
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public AwardsAdapter getAwardAdapter() {
        return awardAdapter;
    }
}
