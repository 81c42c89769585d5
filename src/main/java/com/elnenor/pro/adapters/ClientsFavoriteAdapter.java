/*
 * Shows a client's favourite contacts in a RecyclerView with sticky letter headers. Each row shows
 * a name, an avatar and a chat icon. The adapter reads rows from the list reference that
 * PersonDataProvider.getItems() returns at construction, while onRemove deletes through the
 * provider, so the two must refer to the same list for rows and count to stay in step. Tapping a
 * row or its icon opens ChatActivity when the contact can be chatted with; otherwise it shows a
 * snackbar in the fragment's view. Headers group rows by the upper-cased first letter of each
 * username's first name.
 */
package com.elnenor.pro.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.fragments.Main.clients.ClientsFavoriteFragment;
import com.elnenor.pro.listeners.OnRemoveListener;
import com.elnenor.pro.models.ListContactResponse;
import com.elnenor.pro.models.PersonDataProvider;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClientsFavoriteAdapter extends RecyclerView.Adapter<ClientsFavoriteAdapter.ViewHolder> implements OnRemoveListener, StickyHeaderAdapter<ClientsFavoriteAdapter.HeaderHolder> {
    private ClientsFavoriteFragment fragment;
    private PersonDataProvider personDataProvider;
    private List<ListContactResponse.ListResult> items;
    public ClientsFavoriteAdapter(PersonDataProvider personDataProvider, ClientsFavoriteFragment fragment) {
        this.personDataProvider = personDataProvider;
        // Taken once here; every later read of rows goes through this reference, not back through
        // the provider.
        this.items = this.personDataProvider.getItems();
        this.fragment = fragment;
        // Stable ids let RecyclerView match rows across changes such as onRemove; they come from
        // getItemId below.
        setHasStableIds(true);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_item_clients_favorite, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item object's hashCode, so row identity rests on how ListResult defines
        // hashCode.
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.label.setText(items.get(position).getUsername());
        // The chat icon is visible only for contacts that have a user_contact_id.
        if (items.get(position).getUser_contact_id() == null) {
            viewHolder.imgChat.setVisibility(View.GONE);
        } else {
            viewHolder.imgChat.setVisibility(View.VISIBLE);
        }
        // Both branches load the base URL plus the image path. This branch shows the default
        // avatar as a placeholder and hides the spinner at once. The other branch keeps the
        // spinner until Glide reports success or failure.
        if (items.get(position).getImage() == null) {
            Glide.with(fragment).
                    load(AppConstant.url("http://api.service-host.example/")+items.get(position).getImage())
                    .placeholder(R.drawable.default_avatar).into(viewHolder.imvAvatar);
            viewHolder.mProgressBar.setVisibility(View.GONE);
        } else {
            Glide.with(fragment).
                    load(AppConstant.url("http://api.service-host.example/")+items.get(position).getImage())
                    .error(R.drawable.default_avatar)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            viewHolder.mProgressBar.setVisibility(View.GONE);
                            // Returning false leaves Glide's own handling in place, so the error
                            // drawable is still shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            viewHolder.mProgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into the avatar
                            // view.
                            return false;
                        }
                    }).into(viewHolder.imvAvatar);
        }
        // Chat needs both a user_contact_id and a non-empty qb id; any other row gets the snackbar
        // handlers instead.
        if (items.get(position).getUser_contact_id() != null && !items.get(position).getQb_id().equalsIgnoreCase("")) {
            // Holders are reused, so both listeners are replaced on every bind. The position is
            // captured from getAdapterPosition at bind time.
            viewHolder.itemView.setOnClickListener(getChatListener(viewHolder.getAdapterPosition()));
            viewHolder.imgChat.setOnClickListener(getChatListener(viewHolder.getAdapterPosition()));
        } else {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showSnack(fragment.getString(R.string.can_not_chat_with_user), fragment.getView());
                }
            });
            viewHolder.imgChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showSnack(fragment.getString(R.string.can_not_chat_with_user), fragment.getView());
                }
            });
        }
    }

    /**
     * The returned handler reads the item at the given position from items at click time, not at
     * bind time.
     */
    private View.OnClickListener getChatListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(fragment.getContext(), ChatActivity.class);
                // Tabs are removed and the cleaned id is written back into the item, so later
                // clicks already see it. For example, "ab\tc" becomes "abc".
                if (items.get(position).getQb_id().contains("\t")) {
                    items.get(position).setQb_id(items.get(position).getQb_id().replace("\t", ""));
                }
                // The cleaned qb id travels under the key user_contact_id, with image and
                // username. requestCode is only an ordinary extra here, since the activity is
                // started with startActivity.
                i.putExtra("requestCode", 150);
                i.putExtra("user_contact_id", "" + items.get(position).getQb_id());
                i.putExtra("image", items.get(position).getImage());
                i.putExtra("username", items.get(position).getUsername());
                fragment.getContext().startActivity(i);

            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once per inflated row; label is found as a CustomFontTextView
     * and kept as a TextView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private CircleImageView imvAvatar;
        private ProgressBar mProgressBar;
        private LinearLayout layoutItem;
        private ImageView imgChat;

        public ViewHolder(View itemView) {
            super(itemView);
            imvAvatar = (CircleImageView) itemView.findViewById(R.id.imvAvatar);
            label = (CustomFontTextView) itemView.findViewById(R.id.tvName);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressFavorite);
            layoutItem = (LinearLayout)itemView.findViewById(R.id.layout_item);
            imgChat = (ImageView) itemView.findViewById(R.id.imvChat);
        }
    }

    /**
     * Removes through the provider first, then reports just that position. Notifying before the
     * removal would give RecyclerView an item count that doesn't yet match.
     */
    @Override
    public void onRemove(int position) {
        personDataProvider.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Rows whose first letter matches share an id and so one header. For example, "anna" and
     * "Alex" both give "A", whose hashCode is 65. A position past the end gives 0.
     */
    @Override
    public long getHeaderId(int position) {
        return position < items.size() ? Utils.getFirstName(items.get(position).getUsername()).toUpperCase().subSequence(0, 1).hashCode() : 0;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_header_clients_contact, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Uses the same derivation as getHeaderId, so the letter shown matches the grouping.
        viewholder.header.setText(Utils.getFirstName(items.get(position).getUsername()).toUpperCase().subSequence(0, 1));
    }

    static class HeaderHolder extends RecyclerView.ViewHolder{
        public CustomFontTextView header;
        public HeaderHolder(View itemView) {
            super(itemView);
            header = (CustomFontTextView)itemView.findViewById(R.id.title_clients_contact);
        }
    }
}
