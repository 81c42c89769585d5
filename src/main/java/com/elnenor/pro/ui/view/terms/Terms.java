/*
 * Contract for the terms screen: the presenter fetches the terms page and reports to the view a
 * page source, a failure, or completion.
 */
package com.elnenor.pro.ui.view.terms;

import com.elnenor.pro.ui.view.base.BasePresenter;
import com.elnenor.pro.ui.view.base.BaseView;

interface Terms {

    interface TermsPresenter extends BasePresenter<TermsView> {
        void fetchTermsPage();
    }

    interface TermsView extends BaseView {
        void onFetchingTermsPageSuccess(String source);
        void onFetchingTermsPageFail(Throwable e);
        void onFetchingTermsPageComplete();
    }
}
