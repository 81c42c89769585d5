/*
 * Shows the terms page inside a WebView and closes itself when the back arrow is tapped. When its
 * view is created it builds a presenter, attaches itself and asks for the page; the presenter
 * answers through the three TermsView callbacks. The presenter is attached again on resume,
 * detached on stop and told to destroy on view teardown, so callbacks only reach a started screen.
 */
package com.elnenor.pro.ui.view.terms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;

/**
 * Terms and conditions shown from the welcome screen, before signing up.
 */
public class TermsFragment extends Fragment implements Terms.TermsView {
    private ImageView ivBack;
    private WebView wvTerms;

    private Terms.TermsPresenter presenter;

    public static TermsFragment newInstance() {
        return new TermsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initAction();

        // A new presenter is made each time the view is built, and onResume relies on this having
        // run first so that the field is not null.
        presenter = new TermsPresenterImpl((HabfitApplication) getActivity().getApplication());
        presenter.attachView(this);
        presenter.fetchTermsPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needed because onStop detaches the presenter; without this a screen returning from the
        // background would get no further callbacks.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroyView();
    }

    @Override
    public void initView(View view) {
        ivBack = (ImageView) view.findViewById(R.id.terms_iv_back);
        wvTerms = (WebView) view.findViewById(R.id.terms_wv);
    }

    @Override
    public void initAction() {
        ivBack.setOnClickListener(v -> getFragmentManager().popBackStack());
    }

    @Override
    public void onFetchingTermsPageSuccess(String source) {
        // The HTML arrives as a string, so it is loaded as data with no base URL instead of being
        // fetched by the WebView.
        wvTerms.loadDataWithBaseURL(null, source, "text/html", "UTF-8", null);
    }

    @Override
    public void onFetchingTermsPageFail(Throwable e) {
        // A failure is only logged, so the page simply stays blank.
        Log.e("ERROR", "Fetching terms fail!", e);
    }

    @Override
    public void onFetchingTermsPageComplete() {
    }
}
