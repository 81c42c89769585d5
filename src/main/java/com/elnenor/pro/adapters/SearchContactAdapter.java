/*
 * Lists contact search results. Each row shows a name, an avatar and an icon that depends on
 * whether the person is already a contact, while swipe, delete and chat are hidden or disabled.
 * Tapping a row copies that result's fields into an Intent, sets it as the hosting activity's
 * result with code 6666, and finishes the activity, so the caller gets the chosen person back. As
 * a remove listener it drops an item and animates the removal. onEdit does nothing.
 */
package com.elnenor.pro.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.swipe.SwipeLayout;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.listeners.OnEditListener;
import com.elnenor.pro.listeners.OnRemoveListener;
import com.elnenor.pro.models.SearchContactResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchContactAdapter extends RecyclerView.Adapter<SearchContactAdapter.ViewHolder> implements OnRemoveListener, OnEditListener {

    /**
     * The caller's list, held by reference, so onRemove changes it too.
     */
    private List<SearchContactResponse.ResultSearch> items;
    private Activity activity;

    /**
     * userNeedToFind must not be null, since its size is logged straight away.
     */
    public SearchContactAdapter(List<SearchContactResponse.ResultSearch> userNeedToFind, Activity activity) {
        Log.d("checkresult", userNeedToFind.size() + "");
        this.items = userNeedToFind;
        this.activity = activity;
        // Stable ids make RecyclerView rely on getItemId to match items across changes.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_clients_contact, viewGroup, false);
        return new ViewHolder(v,this);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the result object's hashCode, so two results with equal hash codes get the
        // same id.
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.label.setText(items.get(position).getFullname());
        // The delete panel is hidden on every bind, and swiping is disabled further down so it
        // can't be revealed.
        viewHolder.delete.setVisibility(View.GONE);

        // Both listener callbacks hide the row's progress bar, on failure and on success.
        // Returning false lets Glide go on as usual: it shows the default avatar on error and sets
        // the image on success.
        Glide.with(activity)
                .load(AppConstant.url("http://api.salonapp.example/") + items.get(position).getAvatar())
                .error(R.drawable.default_avatar)

                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        viewHolder.progressSend.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        viewHolder.progressSend.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(viewHolder.imvAvatar);
        int resource;
        // Only is_in_contact == 1 picks the contact icon; any other value shows the add icon.
        if (items.get(position).getIs_in_contact() == 1) {
            resource = R.drawable.start_is_friend;
        } else {
            resource = R.drawable.add_friend_search;
        }
        viewHolder.chatImage.setVisibility(View.GONE);
        viewHolder.swipe.setSwipeEnabled(false);
        viewHolder.imvStatus.setBackgroundResource(resource);
        // The click handler keeps the position from bind time, which is also the value sent back
        // as POSITION_SEARCH.
        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData(position);
            }
        });
    }

    /**
     * Copies the result at position into an Intent, along with its position and a MODE of
     * "SEARCH". The result is set before finish() so it reaches the caller when the activity
     * closes.
     */
    private void sendData(int position) {
        Intent i = new Intent();
        i.putExtra("USER_ID_SEARCH", items.get(position).getUser_id());
        i.putExtra("FULLNAME_SEARCH", items.get(position).getFullname());
        i.putExtra("MOBILE_NUMBER_SEARCH", items.get(position).getMobile_number());
        i.putExtra("HOME_NUMBER_SEARCH", items.get(position).getHome_number());
        i.putExtra("EMAIL_SEARCH", items.get(position).getEmail());
        i.putExtra("ISFRIEND_SEARCH", items.get(position).getIs_in_contact());
        i.putExtra("AVATAR_SEARCH", items.get(position).getAvatar());
        i.putExtra("POSITION_SEARCH", position);
        i.putExtra("QB_ID", items.get(position).getQb_id());
        i.putExtra("MODE", "SEARCH");
        activity.setResult(6666, i);
        activity.finish();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onRemove(int position) {
        // position must be a valid index into items, or remove throws IndexOutOfBoundsException.
        // Only that one row is notified, so the other rows animate into place.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onEdit(int position) {

    }


    /**
     * Looks up the row's views once so each bind can reuse them. The outer adapter reads its
     * private fields directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imvAvatar;
        private TextView label;
        private ImageView imvStatus;
        private LinearLayout layoutItem;
        private LinearLayout delete;
        private SwipeLayout swipe;
        public ProgressBar progressSend;
        private ImageView chatImage;

        public ViewHolder(View itemView, SearchContactAdapter clientsContactAdapter) {
            super(itemView);
            imvAvatar = (CircleImageView) itemView.findViewById(R.id.imvAvatar);
            label = (TextView) itemView.findViewById(R.id.tvName);
            imvStatus = (ImageView) itemView.findViewById(R.id.imvStart);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layout_item);
            delete = (LinearLayout) itemView.findViewById(R.id.lnRight_delete);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe_list_item_contact);
            progressSend = (ProgressBar) itemView.findViewById(R.id.progressContact);
            chatImage = (ImageView) itemView.findViewById(R.id.imvChat);

        }
    }

}
