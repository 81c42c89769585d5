/*
 * Shows the welcome screen: a paged carousel with a dot indicator, a sign-up button, an email
 * sign-in link, and a text whose terms phrase is tappable. Views are looked up once the layout is
 * inflated and are then wired. Sign-up and sign-in first check connectivity and show a toast when
 * offline. Each of the three navigations replaces the content of the auth container and pushes the
 * change onto the back stack.
 */
package com.elnenor.pro.ui.view.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.pro.R;
import com.elnenor.pro.ui.adapter.WelcomePagerAdapter;
import com.elnenor.pro.ui.view.signin.SignInFragment;
import com.elnenor.pro.ui.view.signup.SignUpFragment;
import com.elnenor.pro.ui.view.terms.TermsFragment;
import com.elnenor.pro.utils.network.NetworkUtils;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeFragment extends Fragment {

    /**
     * Bound in initView and null until onViewCreated runs.
     */
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private LinearLayout llSignup;
    private TextView tvTerms;
    private TextView tvEmailLogin;

    public static WelcomeFragment newInstance() {
        // Attaches an empty argument bundle, because the fragment takes no parameters.
        Bundle args = new Bundle();
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initAction uses the views it looks up, which are null
        // before that.
        initView(view);
        initAction();
    }

    private void initView(View view) {
        viewPager           = (ViewPager)view.findViewById(R.id.welcome_viewpager);
        circleIndicator     = (CircleIndicator)view.findViewById(R.id.welcome_circle_indicator);
        llSignup            = (LinearLayout)view.findViewById(R.id.welcome_ll_signup);
        tvTerms             = (TextView)view.findViewById(R.id.welcome_tv_terms);
        tvEmailLogin        = (TextView)view.findViewById(R.id.welcome_tv_email_login);
    }

    private void initAction() {
        viewPager.setAdapter(new WelcomePagerAdapter(getActivity()));
        circleIndicator.setViewPager(viewPager);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan set
        // below.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setText(setClickConditionsAndTerms());
        llSignup.setOnClickListener(view -> {
            // Sign-up opens only with a connection; when offline, the user stays here and sees a
            // toast.
            if (!NetworkUtils.checkNetworkConnection(getActivity())) {
                Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
            } else {
                // addToBackStack lets Back undo the replace and return to this screen.
                getFragmentManager().beginTransaction().replace(R.id.auth_fragment_container, SignUpFragment.newInstance(), SignUpFragment.class.getSimpleName())
                        .addToBackStack(null)
                        .commit();
            }
        });
        tvEmailLogin.setOnClickListener(view -> {
            // Same check and navigation as sign-up, but it leads to the sign-in screen instead.
            if (!NetworkUtils.checkNetworkConnection(getActivity())) {
                Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.auth_fragment_container, SignInFragment.newInstance(), SignInFragment.class.getSimpleName())
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    private SpannableStringBuilder setClickConditionsAndTerms() {
        String terms = getString(R.string.signUpTitleBottom);
        SpannableStringBuilder ssb = new SpannableStringBuilder(terms);
        int colorOfTermAndCondition = ContextCompat.getColor(getActivity(), R.color.WhiteFonts);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                    // Opens the terms screen the same way, but without a connectivity check.
                    getFragmentManager().beginTransaction().replace(R.id.auth_fragment_container, TermsFragment.newInstance(), TermsFragment.class.getSimpleName())
                            .addToBackStack(null)
                            .commit();
            }
        };
        final String termsConditionText = getResources().getString(R.string.terms_and_conditions);
        // The search ignores case, so the phrase must appear in the sign-up text in some casing.
        // If it is absent, indexOf returns -1 and the setSpan calls below throw.
        int termsConditionIndex = terms.toLowerCase().indexOf(termsConditionText.toLowerCase());
        ssb.clearSpans();
        // All three spans cover the same range. For example, a 20-character phrase found at index
        // 30 marks characters 30 to 49 (end 50 exclusive) as underlined, tappable and colored.
        ssb.setSpan(new UnderlineSpan(), termsConditionIndex, termsConditionIndex + termsConditionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan, termsConditionIndex, termsConditionIndex + termsConditionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(colorOfTermAndCondition), termsConditionIndex, termsConditionIndex + termsConditionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
