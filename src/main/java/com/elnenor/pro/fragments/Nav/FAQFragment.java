/*
 * Shows FAQ content as HTML in a WebView: FAQPresenter is asked to refresh when the view is
 * created, and loadData renders whatever HTML string it is given.
 */
package com.elnenor.pro.fragments.Nav;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.fragments.FAQ.FAQPresenter;

public class FAQFragment extends Fragment {
    private FAQPresenter presenter;
    private WebView wv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_faq, container, false);
        wv = (WebView) rootView.findViewById(R.id.rv_faq);
        presenter = new FAQPresenter(this);
        refreshData();
        wv.getSettings().setJavaScriptEnabled(true);
        return rootView;
    }

    public void refreshData(){
        // The null check lets refreshData be called before onCreateView without failing; in that
        // case it does nothing.
        if(presenter != null) {
            presenter.refreshData();
        }
    }

    public void loadData(String ret){
        // The base URL from AppConstant.url lets relative links and resources inside the HTML
        // resolve against it; no history URL is recorded.
        wv.loadDataWithBaseURL(AppConstant.url("http://api.sample.example/"),ret,"text/html", "UTF-8",null);
    }
}
