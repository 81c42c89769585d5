/*
 * Shows reviews in a RecyclerView, one row per review. Each row has an avatar loaded with Glide,
 * the reviewer's name, a date built from a seconds timestamp, the comment, and a 0 to 5 star
 * rating shown by hiding star images. The width given to the constructor goes into a static field
 * that every newly created holder reads to size its avatar. Because it is static, the value is
 * shared by all instances, and the last constructed adapter's width applies to holders created
 * afterwards. A null review list yields zero items, and binding then does nothing.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.models.Review;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontAdvancedTextView;
import com.elnenor.pro.utils.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewAdapterItem> {

    private Context context;
    private ArrayList<Review> mData;
    public static final String TAG = "Review Adapter";
    /**
     * Static so the static holder class can read it; each constructor call overwrites it.
     */
    public static int imageWidth;
    /**
     * Uses the default locale and is reused across binds of this adapter.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");

    public ReviewAdapter(Context fr, ArrayList<Review> mData, int maxWidth) {
        this.imageWidth = maxWidth;
        this.context = fr;
        this.mData = mData;
    }

    @Override
    public ReviewAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_review, parent, false);
        return new ReviewAdapterItem(view);
    }

    @Override
    public void onBindViewHolder(ReviewAdapterItem holder, int position) {
        // getItemCount returns 0 for a null list, so this guard only matters if binding is
        // requested anyway.
        if (mData != null) {
            Log.d(TAG, "onBindViewHolder: " + mData.get(holder.getAdapterPosition()).getDate());
            // The avatar URL is the base string from AppConstant.url with the review's avatar path
            // appended directly, with no separator added.
            String avatarUrl = AppConstant.url("http://api.example/") + mData.get(holder.getAdapterPosition()).getAvatar();
            // The image is loaded as a bitmap no larger than the target view, center-cropped, with
            // a placeholder while it loads and a fade-in animation.
            Glide
                    .with(context)
                    .load(avatarUrl).asBitmap().atMost()
                    .centerCrop()
                    .placeholder(R.drawable.logo_background)
                    .animate(R.anim.fade_in)
                    .into(holder.imvReviewer);
            holder.tvReviewer.setText(mData.get(holder.getAdapterPosition()).getFullname());

            Calendar calendar = Calendar.getInstance();
            // The review date is a string of seconds since the epoch, multiplied by 1000 as a long
            // to get milliseconds; for example "1500000000" becomes 1500000000000. A non-numeric
            // string throws NumberFormatException.
            calendar.setTimeInMillis(Long.parseLong(mData.get(holder.getAdapterPosition()).getDate()) * 1000);
            holder.tvReviewDate.setText(simpleDateFormat.format(calendar.getTime()));
            holder.tvReviewBody.setText(mData.get(holder.getAdapterPosition()).getComment());

            // Stars fill from the right. A rating n keeps the last n images, counting back from
            // imvRate5, visible and hides the first 5 − n; for example "3" hides imvRate1 and
            // imvRate2 and shows imvRate3 to imvRate5. A value outside "0" to "5" matches no case
            // and leaves the visibilities from the recycled row.
            switch (mData.get(holder.getAdapterPosition()).getNum_of_rate()) {
                case "5":
                    holder.imvRate1.setVisibility(View.VISIBLE);
                    holder.imvRate2.setVisibility(View.VISIBLE);
                    holder.imvRate3.setVisibility(View.VISIBLE);
                    holder.imvRate4.setVisibility(View.VISIBLE);
                    holder.imvRate5.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    holder.imvRate1.setVisibility(View.GONE);
                    holder.imvRate2.setVisibility(View.VISIBLE);
                    holder.imvRate3.setVisibility(View.VISIBLE);
                    holder.imvRate4.setVisibility(View.VISIBLE);
                    holder.imvRate5.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.imvRate1.setVisibility(View.GONE);
                    holder.imvRate2.setVisibility(View.GONE);
                    holder.imvRate3.setVisibility(View.VISIBLE);
                    holder.imvRate4.setVisibility(View.VISIBLE);
                    holder.imvRate5.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.imvRate1.setVisibility(View.GONE);
                    holder.imvRate2.setVisibility(View.GONE);
                    holder.imvRate3.setVisibility(View.GONE);
                    holder.imvRate4.setVisibility(View.VISIBLE);
                    holder.imvRate5.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    holder.imvRate1.setVisibility(View.GONE);
                    holder.imvRate2.setVisibility(View.GONE);
                    holder.imvRate3.setVisibility(View.GONE);
                    holder.imvRate4.setVisibility(View.GONE);
                    holder.imvRate5.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    holder.imvRate1.setVisibility(View.GONE);
                    holder.imvRate2.setVisibility(View.GONE);
                    holder.imvRate3.setVisibility(View.GONE);
                    holder.imvRate4.setVisibility(View.GONE);
                    holder.imvRate5.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Static nested class, so it can reach only static adapter state such as imageWidth.
     */
    static class ReviewAdapterItem extends RecyclerView.ViewHolder {
        private CircleImageView imvReviewer;
        private CustomFontTextView tvReviewer;
        private CustomFontTextView tvReviewDate;
        private CustomFontAdvancedTextView tvReviewBody;
        private ImageView imvRate1, imvRate2, imvRate3, imvRate4, imvRate5;

        public ReviewAdapterItem(View itemView) {
            super(itemView);
            imvReviewer = (CircleImageView) itemView.findViewById(R.id.imvReviewer);
            tvReviewer = (CustomFontTextView) itemView.findViewById(R.id.tvReviewer);
            tvReviewDate = (CustomFontTextView) itemView.findViewById(R.id.tvReviewDate);
            tvReviewBody = (CustomFontAdvancedTextView) itemView.findViewById(R.id.tvReviewBody);
            imvRate1 = (ImageView) itemView.findViewById(R.id.imvRate1);
            imvRate2 = (ImageView) itemView.findViewById(R.id.imvRate2);
            imvRate3 = (ImageView) itemView.findViewById(R.id.imvRate3);
            imvRate4 = (ImageView) itemView.findViewById(R.id.imvRate4);
            imvRate5 = (ImageView) itemView.findViewById(R.id.imvRate5);
            // Replaces the avatar's layout params with a square of imageWidth by imageWidth.
            LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            imvReviewer.setLayoutParams(parmas);
        }
    }
}
