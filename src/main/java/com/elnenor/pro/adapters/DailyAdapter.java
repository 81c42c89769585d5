/*
 * Shows a day's bookings, one row each, with customer name, status, time range, service, date,
 * avatar and a star marker. Rows follow the order of the list passed in. The two sort methods
 * reorder that same list in place but never notify the adapter, so a caller must do that
 * afterwards for the view to change. A row click is forwarded, with its item and position, to the
 * optional DailyItemClickListener.
 */
package com.elnenor.pro.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Main.presenter.ConvertTime;
import com.elnenor.pro.models.DailyResponse;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.MyViewHolder> {

    private List<DailyResponse.ResultSet> dailies;
    private DailyItemClickListener dailyItemClickListener;
    private Activity activity;

    public DailyAdapter(List<DailyResponse.ResultSet> dailies, Activity activity) {
        this.dailies = dailies;
        this.activity = activity;
    }

    public void setDailyItemClickListener(DailyItemClickListener dailyItemClickListener) {
        this.dailyItemClickListener = dailyItemClickListener;
    }

    /**
     * Receives the clicked booking and the position it was bound at.
     */
    public interface DailyItemClickListener {
        public void onItemClick(DailyResponse.ResultSet resultSet, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView tvUsername, tvTime, tvRequire, tvDate, tvStatusNew;
        public ImageView imvFavorite;
        public CircleImageView imvAvata;
        public RelativeLayout itemDaily;
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);
            tvUsername = (CustomFontTextView) view.findViewById(R.id.tvUsername);
            tvTime = (CustomFontTextView) view.findViewById(R.id.tvTime);
            tvRequire = (CustomFontTextView) view.findViewById(R.id.tvRequire);
            tvDate = (CustomFontTextView) view.findViewById(R.id.tvDate);
            imvFavorite = (ImageView) view.findViewById(R.id.imvFavorite);
            imvAvata = (CircleImageView) view.findViewById(R.id.imvAvatarBookingItem);
            itemDaily = (RelativeLayout) view.findViewById(R.id.item_daily);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progress_Daily);
            tvStatusNew = (CustomFontTextView) view.findViewById(R.id.tvStatus);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_daily, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DailyResponse.ResultSet daily = dailies.get(position);
        holder.tvStatusNew.setText(daily.getStatus_name());
        holder.tvUsername.setText(daily.getFullname_user());
        // Start and end dates are turned into strings for ConvertTime and shown as "start - end".
        String startDay = ConvertTime.getHourFormat(daily.getStart_date() + "");
        String endDay = ConvertTime.getHourFormat(daily.getEnd_date() + "");
        holder.tvTime.setText(startDay + " - " + endDay);
        String req = daily.getService_name();
        // Both a null service name and the literal text "null" are shown as empty.
        if (daily.getService_name() == null || daily.getService_name().equals("null"))
            req = "";
        holder.tvRequire.setText(req);
        holder.tvDate.setText(ConvertTime.getDate(daily.getStart_date() + ""));

        String urlImage = AppConstant.url("http://api.service-host.example/") + daily.getAvatar();

        // Hides the spinner on both success and failure. Returning false keeps Glide's default
        // handling, which shows the loaded image or the error avatar.
        Glide.with(activity).load(urlImage).error(R.drawable.default_avatar).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.mProgressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.mProgressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imvAvata);

        // Only is_vib equal to 1 gets star1; any other value gets star2.
        if (daily.getIs_vib() == 1) {
            holder.imvFavorite.setImageResource(R.drawable.star1);
        } else {
            holder.imvFavorite.setImageResource(R.drawable.star2);
        }

        // Replaced on every bind; it reports the item and position captured here.
        holder.itemDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dailyItemClickListener != null) {
                    dailyItemClickListener.onItemClick(daily, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dailies.size();
    }

    /**
     * Orders bookings by only the last character of each status name, descending. For example,
     * with "Step 1" and "Step 2", "2".compareTo("1") is positive, so "Step 2" comes first. Names
     * ending in the same character compare equal and keep their relative order.
     */
    public void getListSortedByStatus() {
        Collections.sort(dailies, new Comparator<DailyResponse.ResultSet>() {
            @Override
            public int compare(DailyResponse.ResultSet o1, DailyResponse.ResultSet o2) {
                String item1 = o1.getStatus_name();
                String last_item1 = String.valueOf(item1.charAt(item1.length()-1));

                String item2 = o2.getStatus_name();
                String last_item2 = String.valueOf(item2.charAt(item2.length()-1));
                return last_item2.compareTo(last_item1);
            }
        });
    }

    /**
     * Orders bookings by start date, ascending, using an explicit three-way comparison rather than
     * subtraction. Equal dates return 0 and keep their order.
     */
    public void getListSortedByDate() {
        Collections.sort(dailies, new Comparator<DailyResponse.ResultSet>() {
            @Override
            public int compare(DailyResponse.ResultSet o1, DailyResponse.ResultSet o2) {

                return o1.getStart_date() >
                        o2.getStart_date() ? 1 : (o1.getStart_date() < o2.getStart_date() ? -1 : 0);
            }
        });
    }
}
