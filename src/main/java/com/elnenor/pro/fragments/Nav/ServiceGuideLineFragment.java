/*
 * Shows the service guidelines page. onCreateView creates the presenter and asks it for content,
 * and loadData renders the HTML it returns in the WebView, with JavaScript and automatic image
 * loading turned on.
 */
package com.elnenor.pro.fragments.Nav;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.fragments.FAQ.ServiceGuidelinePresenter;

public class ServiceGuideLineFragment extends Fragment {
    private ServiceGuidelinePresenter presenter;
    private WebView wv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_faq, container, false);
        wv = (WebView)rootView.findViewById(R.id.rv_faq);
        presenter = new ServiceGuidelinePresenter(this);
        refreshData();
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);
        return rootView;
    }

    public void refreshData(){
        // presenter is null before onCreateView, so an earlier refresh is skipped.
        if (presenter!=null){
            presenter.refreshData();
        }
    }
    public void loadData(String ret) {
        // The HTML is loaded as a string, and the base URL from AppConstant lets its relative
        // links and images resolve.
        wv.loadDataWithBaseURL(AppConstant.url("http://api.app.example/"), ret, "text/html", "UTF-8", null);
    }
}
