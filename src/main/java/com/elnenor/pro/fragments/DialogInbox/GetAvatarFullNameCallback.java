/*
 * Receives either a list of name strings or the failure of an asynchronous lookup.
 */
package com.elnenor.pro.fragments.DialogInbox;

import java.util.List;

public interface GetAvatarFullNameCallback {

  void onSuccess(List<String> nameList);

  void onFailure(Exception e);

}
