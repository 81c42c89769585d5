/*
 * Shows an HTML document in a WebView, with TermOfServicePresenter asked for the content when the
 * view is created. loadData renders the HTML text it receives against a fixed base URL.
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
import com.elnenor.pro.fragments.FAQ.TermOfServicePresenter;

public class TermOfServiceFragment extends Fragment {

    private WebView wv;
    private TermOfServicePresenter presenter;

    public TermOfServiceFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_faq, container, false);
        wv = (WebView) rootView.findViewById(R.id.rv_faq);

        // The presenter gets this fragment, and refreshData runs right away with the WebView
        // already bound.
        presenter = new TermOfServicePresenter(this);

        refreshData();

        wv.getSettings().setJavaScriptEnabled(true);

        return rootView;
    }

    public void refreshData(){
        // The check makes calls before onCreateView do nothing instead of failing.
        if (presenter != null)
            presenter.refreshData();
    }

    public void loadData(String data) {
        // The base URL resolves relative links and resources inside the HTML against the address
        // that AppConstant.url returns.
        wv.loadDataWithBaseURL(AppConstant.url("http://api.service-host.example/"), data, "text/html", "UTF-8", null);
    }

}
