/*
 * Drives the salon get-started screen, which has a tutorial video area with a play overlay and a
 * button to create a salon. The fragment looks up its views, sets itself as the click, touch and
 * completion listener, and passes play taps and create-button clicks to
 * SalonManagementGetStartedPresenter. It builds that presenter in onCreate, so the presenter
 * exists before any view callback fires. The fragment keeps the overlay in step with the video
 * itself: the overlay shows on resume when the video is not playing, and again when playback
 * completes.
 */
package com.elnenor.pro.fragments.SalonManagement.GetStarted;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;
import com.elnenor.pro.ui.view.salon_tutorial.SalonTutorialActitivy;
import com.elnenor.pro.utils.baseview.BaseFragment;

public class SalonManagementGetStartedFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener,MediaPlayer.OnCompletionListener{
    private VideoView videoView;
    private LinearLayout llPlayVideo;
    private Button btnCreateSalonNow;

    private SalonManagementGetStartedPresenter presenter;

    private static final String TUTORIAL_VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the listeners set there can
        // reach a presenter.
        presenter = new SalonManagementGetStartedPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        // init view
        videoView = rootView.findViewById(R.id.videoView);
        llPlayVideo = rootView.findViewById(R.id.llPlayVideo);
        btnCreateSalonNow = rootView.findViewById(R.id.btnCreateSalonNow);

        // handle listener
        videoView.setOnTouchListener(this);
        videoView.setOnCompletionListener(this);
        llPlayVideo.setOnClickListener(this);
        btnCreateSalonNow.setOnClickListener(this);

        // show tutorial screen
        if(((HabfitApplication)getActivity().getApplication()).isFirstOpenSalon())
        {
            getActivity().startActivity(new Intent(getActivity(), SalonTutorialActitivy.class));
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_salon_management_main;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the play overlay only when the video is not already playing.
        setVideoPlayVisibility(!getVideoView().isPlaying());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here, so getVideoView returns null from this point on.
        videoView = null;
    }

    @Override
    public void onClick(View v) {
        if(v == llPlayVideo)
        {
            presenter.playOrStopVideo();
        }
        else if(v == btnCreateSalonNow)
        {
            presenter.goToCreateSalonScreen();
        }
    }

    public void setVideoPlayVisibility(boolean shouldShowPlayText)
    {
        // true shows the overlay (VISIBLE); false uses GONE, which removes it from the layout
        // rather than only hiding it.
        llPlayVideo.setVisibility(shouldShowPlayText?View.VISIBLE:View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v == videoView)
        {
            presenter.playOrStopVideo();
        }
        // Returning false does not consume the event, so the VideoView's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback has ended, so the play overlay comes back.
        setVideoPlayVisibility(true);
    }
}
