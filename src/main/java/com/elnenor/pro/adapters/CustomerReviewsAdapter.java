/*
 * Lists customer reviews through CustomerReviewItemViewHolder, filling date, comment, avatar,
 * salon name and rating for each row. Row clicks go to baseListener only when it is non-null, and
 * pass the view, the position and the review. updateData swaps in a new list and redraws every
 * row.
 */
package com.elnenor.pro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.CustomerReviewsActivity;
import com.elnenor.pro.models.CustomerReview;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseListener;
import com.elnenor.pro.utils.holders.CustomerReviewItemViewHolder;

import java.util.List;

public class CustomerReviewsAdapter extends RecyclerView.Adapter<CustomerReviewItemViewHolder> {
    private CustomerReviewsActivity activity;
    private LayoutInflater layoutInflater;
    private List<CustomerReview.ResultModel> customerReviews;
    private BaseListener baseListener;

    public CustomerReviewsAdapter(CustomerReviewsActivity activity, List<CustomerReview.ResultModel> customerReviews) {
        this.activity = activity;
        this.customerReviews = customerReviews;
        // The inflater is built once from the activity and reused for every row.
        layoutInflater = LayoutInflater.from(activity);

    }

    @Override
    public CustomerReviewItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerReviewItemViewHolder(layoutInflater.inflate(R.layout.item_customer_review, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerReviewItemViewHolder holder, final int position) {
        final CustomerReview.ResultModel review = customerReviews.get(position);

        // The handler captures this bind's position and review object, so a click reports them
        // even if the list changes later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseListener != null) {
                    baseListener.onBaseListenerClick(v, position, review);
                }
            }
        });
        holder.setReviewDate(review.getDate());
        holder.setReviewMessage(review.getComment());
        holder.setUserAvatar(review.getAvatarProf(), activity);
        holder.setUserName(review.getSalonName());
        // The rating count arrives as a value that Utils.parserInt turns into the int the holder
        // expects.
        holder.setRatingValue(Utils.parserInt(review.getNumOfRate()));
    }

    @Override
    public int getItemCount() {
        return customerReviews.size();
    }

    /**
     * Keeps the given list reference itself. notifyDataSetChanged rebinds all rows because no
     * per-item changes are computed.
     */
    public void updateData(List<CustomerReview.ResultModel> data){
        this.customerReviews = data;
        notifyDataSetChanged();
    }
}
