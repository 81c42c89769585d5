/*
 * Holds one review row: the avatar, name, rating, date and message views are looked up once at
 * construction, and each setter writes one value into its view, so an adapter can refill a reused
 * row.
 */
package com.elnenor.pro.utils.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomerReviewItemViewHolder extends RecyclerView.ViewHolder {

    private CircleImageView civUserAvatar;
    private CustomFontTextView tvUserName;
    private RatingBar rbUserRating;
    private CustomFontTextView tvReviewDate;
    private CustomFontTextView tvReviewMessage;

    public CustomerReviewItemViewHolder(View itemView) {
        super(itemView);

        civUserAvatar = (CircleImageView) itemView.findViewById(R.id.civUserAvatar);
        tvUserName = (CustomFontTextView) itemView.findViewById(R.id.tvUserName);
        rbUserRating = (RatingBar) itemView.findViewById(R.id.rbUserRating);
        tvReviewDate = (CustomFontTextView) itemView.findViewById(R.id.tvReviewDate);
        tvReviewMessage = (CustomFontTextView) itemView.findViewById(R.id.tvReviewMessage);
    }

    /**
     * Loads the avatar through Glide, using the given context for the request; the image is
     * center-cropped, the logo background shows until loading finishes, and the result fades in.
     */
    public void setUserAvatar(String userAvatarUrl, Context context)
    {
        Glide.with(context)
                .load(userAvatarUrl)
                .centerCrop()
                .placeholder(R.drawable.logo_background)
                .animate(android.R.anim.fade_in)
                .into(civUserAvatar);
    }

    public void setUserName(String userName)
    {
        tvUserName.setText(userName);
    }

    public void setReviewDate(String reviewDate)
    {
        tvReviewDate.setText(reviewDate);
    }

    public void setReviewMessage(String reviewMessage)
    {
        tvReviewMessage.setText(reviewMessage);
    }

    /**
     * The whole-number rating is widened to a float for the RatingBar, e.g. 4 sets a rating of
     * 4.0.
     */
    public void setRatingValue(int ratingValue)
    {
        rbUserRating.setRating(ratingValue);
    }
}
