/*
 * Shows three rows of three images (top bookings, most liked, most viewed) sized from the screen
 * width, and fills them from TopMostPresenter while a waiting dialog is up. onCreateView binds the
 * image and label views into parallel lists, then calls loadData, which only fetches once
 * setUserVisibleHint has marked the fragment visible; each later visible hint with a view present
 * fetches again. Results are written into the lists by position, so each list's order must match
 * the order its views were added.
 */
package com.elnenor.pro.fragments.Main.salesoverview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Main.presenter.TopMostPresenter;
import com.elnenor.pro.listeners.CallbackTopMost;
import com.elnenor.pro.models.TopMostResponse;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TopMostFragment extends Fragment {


	private LinearLayout mLayoutTopMost;
	/**
	 * After setControl each list holds exactly three views in slot order 1 to 3, and
	 * setImageOfImageView indexes them by response position.
	 */
	private List<ImageView> mTopBooking = new ArrayList<>();
	private List<ImageView> mMostViewed = new ArrayList<>();
	private List<ImageView> mMostLiked = new ArrayList<>();
	private List<CustomFontTextView> mtvMostViewed = new ArrayList<>();
	private List<CustomFontTextView> mtvMostLiked = new ArrayList<>();
	private int mSize;
	private boolean checkVisibleFragment;
	private int mSizeImage;
	public Dialog loading;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.d("TopMostLog1","oncreate");
		View view = inflater.inflate(R.layout.fragment_so_top_most, container, false);
		// Screen width is stored first because setControl subtracts the side margins from it in
		// place.
		mSize = Utils.getScreenWidth(getContext());
		// Views must be bound before loadData, since its callback writes straight into these
		// lists.
		setControl(view);
		loadData();
		return view;
	}

	private void setControl(View view) {
		// The lists are fields that outlive the view, so without clearing, a recreated view would
		// append three more entries while indexes 0 to 2 still pointed at the old views.
		mTopBooking.clear();
		mMostViewed.clear();
		mMostLiked.clear();
		mtvMostViewed.clear();
		mtvMostLiked.clear();
		mTopBooking.add((ImageView) view.findViewById(R.id.imgTopBooking1));
		mTopBooking.add((ImageView) view.findViewById(R.id.imgTopBooking2));
		mTopBooking.add((ImageView) view.findViewById(R.id.imgTopBooking3));
		mMostViewed.add((ImageView) view.findViewById(R.id.imgMostViewed1));
		mMostViewed.add((ImageView) view.findViewById(R.id.imgMostViewed2));
		mMostViewed.add((ImageView) view.findViewById(R.id.imgMostViewed3));
		mMostLiked.add((ImageView) view.findViewById(R.id.imgMostLike1));
		mMostLiked.add((ImageView) view.findViewById(R.id.imgMostLike2));
		mMostLiked.add((ImageView) view.findViewById(R.id.imgMostLike3));

		mtvMostViewed.add((CustomFontTextView) view.findViewById(R.id.tvMostViewed1));
		mtvMostViewed.add((CustomFontTextView) view.findViewById(R.id.tvMostViewed2));
		mtvMostViewed.add((CustomFontTextView) view.findViewById(R.id.tvMostViewed3));

		mtvMostLiked.add((CustomFontTextView) view.findViewById(R.id.tvMostLike1));
		mtvMostLiked.add((CustomFontTextView) view.findViewById(R.id.tvMostLike2));
		mtvMostLiked.add((CustomFontTextView) view.findViewById(R.id.tvMostLike3));

		mLayoutTopMost = (LinearLayout) view.findViewById(R.id.layout_topmost);
		// Usable width is the screen width minus two margins, and each image gets half of it less
		// two paddings; a 1080 px screen with a 16 px margin and 8 px padding gives 1048, then
		// 1048 / 2 − 16 = 508. Both casts truncate the float pixel values.
		mSize = (int) (mSize - getResources().getDimension(R.dimen.distance_mergin_top_most) * 2);
		mSizeImage = (int) (mSize / 2 - (getResources().getDimension(R.dimen.padding_image) * 2));
		setSizeImage(view);

	}

	private void setSizeImage(View view) {
		List<CardView> listCardView = new ArrayList<>();
		listCardView.add((CardView) view.findViewById(R.id.cv1));
		listCardView.add((CardView) view.findViewById(R.id.cv2));
		listCardView.add((CardView) view.findViewById(R.id.cv3));
		listCardView.add((CardView) view.findViewById(R.id.cv4));
		listCardView.add((CardView) view.findViewById(R.id.cv5));
		listCardView.add((CardView) view.findViewById(R.id.cv6));
		listCardView.add((CardView) view.findViewById(R.id.cv7));
		listCardView.add((CardView) view.findViewById(R.id.cv8));
		listCardView.add((CardView) view.findViewById(R.id.cv9));
		// All nine cards share one minimum height, half the usable width.
		for (int i = 0; i < 9; i++) {
			listCardView.get(i).setMinimumHeight(mSize / 2);
		}

		for (int i = 0; i < 3; i++) {
			mMostLiked.get(i).setMinimumHeight(mSizeImage);
			mMostViewed.get(i).setMinimumHeight(mSizeImage);
			mTopBooking.get(i).setMinimumHeight(mSizeImage);
		}

	}

	void setImageOfImageView(List<TopMostResponse> listTopMost, List<ImageView> listImageView, List<CustomFontTextView> listTextView) {
		Log.d("TopMostLog5", "updatedata ");
		// Response position i is also the view position, so the response may hold at most as many
		// items as listImageView (three here); a shorter response leaves the remaining slots
		// unchanged.
		for (int i = 0; i < listTopMost.size(); i++) {
			TopMostResponse item = listTopMost.get(i);
			Log.d("TopMostLog6", "checkdata " + item);
			// Only the first slot is switched to FIT_XY after its load is queued; slots 2 and 3
			// keep centre-crop scaling.
			if (i > 0) {
				Glide.with(getContext())
						.load(AppConstant.url("http://api.example/") + item.getThumbnail())
						.centerCrop()
						.into(listImageView.get(i));
			} else {
				Glide.with(this.getContext())
						.load(AppConstant.url("http://api.example/") + item.getThumbnail())
						.centerCrop()
						.into(listImageView.get(i));
				listImageView.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
			}

			// An empty label list skips captions, which is why the top-booking row is passed a new
			// empty list. A non-empty list needs an entry for each loaded item, and every row's
			// caption shows getTotalBooking.
			if (listTextView.size() != 0) {
				listTextView.get(i).setText(item.getTotalBooking());
			}


		}
	}

	void loadData() {
		// Without the visibility flag nothing is requested, so a fragment created off screen waits
		// for setUserVisibleHint(true).
		if (checkVisibleFragment) {
			Log.d("TopMostLog3", "ondata");
			loading = Utils.getWaitingDialog(getActivity());
			loading.show();
			TopMostPresenter topMostPresenter = new TopMostPresenter();
			topMostPresenter.getDataTopMost(getActivity(), new CallbackTopMost() {
				@Override
				public void onSuccess(List<TopMostResponse> topBooking, List<TopMostResponse> mostLiked, List<TopMostResponse> mostViewed) {
					Log.d("TopMostLog4", "data");
					// The reply can arrive after the fragment is detached, when getContext no
					// longer gives a context for Glide; views are updated only while added, but
					// the dialog is dismissed either way.
					if (isAdded()) {
						setImageOfImageView(topBooking, mTopBooking, new ArrayList<>());
						setImageOfImageView(mostLiked, mMostLiked, mtvMostLiked);
						setImageOfImageView(mostViewed, mMostViewed, mtvMostViewed);
					}
					loading.dismiss();
				}

				@Override
				public void onFailure(int type) {
					// Dismissed before the isAdded check so the dialog is closed even for a
					// detached fragment.
					loading.dismiss();
					if (!isAdded()) {
						return;
					}
					if (type == 1) {
						Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(TopMostFragment.this));
					} else {
						Utils.notificationDialog(getResources().getString(R.string.mes_cannot_connect_to_server), Utils.getTopActivity(TopMostFragment.this));

					}
				}

				@Override
				public void onLoginExpired() {
					Utils.backToSignIn(getActivity());
				}
			});
		}
	}

	/**
	 * setUserVisibleHint can arrive before onCreateView. The load then waits for the view, and
	 * onCreateView starts it once the image lists are filled.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Stored even when false, in which case the next loadData call does nothing.
		checkVisibleFragment = isVisibleToUser;
		Log.d("TopMostLog2", "visible" + isVisibleToUser);
		if (getView() != null) {
			loadData();
		}
	}

}
