/*
 * Shows the privacy policy page. The presenter is built with this fragment and asked for content
 * from onCreateView, and loadData renders the returned HTML in the WebView against a base URL from
 * AppConstant.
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
import com.elnenor.pro.fragments.FAQ.PrivacyPolicyPresenter;

public class PrivacyPolicyFragment extends Fragment {
    private PrivacyPolicyPresenter presenter;
    private WebView rv_faq;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.content_faq, container, false);
         rv_faq = (WebView)rootView.findViewById(R.id.rv_faq);
        presenter = new PrivacyPolicyPresenter(this);
        refreshData();
        rv_faq.getSettings().setJavaScriptEnabled(true);
        return rootView;
    }


    public void refreshData(){
        // presenter is null until onCreateView runs, so an earlier call does nothing.
        if (presenter!=null){
            presenter.refreshData();
        }
    }

    public void loadData(String ret) {
        // The base URL lets relative links and image paths in the HTML resolve.
        rv_faq.loadDataWithBaseURL(AppConstant.url("http://api.app.example/"), ret, "text/html", "UTF-8", null);
    }
}
