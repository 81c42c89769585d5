/*
 * Reports completion of a chat operation that returns no data, or its exception.
 */
package com.elnenor.pro.fragments.DialogInbox;

public interface SimpleCallBackChat {

  void onSuccess();

  void onFailure(Exception e);

}
