/*
 * Previews chat attachments in a list and lets the user drop them. Each entry is handed to Glide
 * as is. The delete button removes the entry from the list passed in by the chat activity, so the
 * activity's list loses it too. The whole adapter then refreshes.
 */
package com.elnenor.pro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;

import java.util.List;

public class ItemAttachmentChatAdapter extends RecyclerView.Adapter<ItemAttachmentChatAdapter.MyViewHolder> {

    ChatActivity activity;
    /**
     * Entries are typed as Object because each is passed straight to Glide's load.
     */
    List<Object> fileList;

    public ItemAttachmentChatAdapter(ChatActivity activity, List<Object> fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment_chat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Object f = fileList.get(position);
        Glide.with(activity).load(f).into(holder.imgPreview);

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time, then refreshes every row so each
                // delete listener is rebound with the shifted positions, e.g. deleting index 0 of
                // three moves the other two to 0 and 1.
                fileList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPreview;
        ImageButton btnDelete;
        ProgressBar progressAttachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgPreview = (ImageView) itemView.findViewById(R.id.imgAttachmentPreview);
            btnDelete = (ImageButton) itemView.findViewById(R.id.btnDelete);
            progressAttachment = (ProgressBar) itemView.findViewById(R.id.progressAttachment);
        }
    }
}
