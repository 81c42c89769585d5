/*
 * Binds client contacts to swipeable list rows, grouped under sticky one-letter headers. Each row
 * shows an avatar loaded with Glide, a favourite star, and a chat icon, and can be swiped right to
 * reveal a delete button. Star taps and confirmed deletes go through ClientIml, and the row's
 * local state changes only in the success callback. After a successful delete, the row's position
 * is passed to the owning fragment through OnReloadFragmentListener. onRemove removes entries from
 * PersonDataProvider, and all row and header lookups read the list taken from it.
 */
package com.elnenor.pro.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.fragments.Main.clients.ClientsContactFragment;
import com.elnenor.pro.fragments.Main.presenter.ClientIml;
import com.elnenor.pro.listeners.CallbackUpdateContact;
import com.elnenor.pro.listeners.OnReloadFragmentListener;
import com.elnenor.pro.listeners.OnRemoveListener;
import com.elnenor.pro.models.ListContactResponse;
import com.elnenor.pro.models.PersonDataProvider;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClientsContactAdapter extends RecyclerSwipeAdapter<ClientsContactAdapter.ViewHolder>
        implements OnRemoveListener, StickyHeaderAdapter<ClientsContactAdapter.HeaderHolder> {

    /**
     * Source of the row data; onRemove deletes from it by position.
     */
    private PersonDataProvider personDataProvider;
    /**
     * Row data read by every bind, header and click handler, indexed by adapter position.
     */
    private List<ListContactResponse.ListResult> items;
    /**
     * Used for Glide's lifecycle, resources, dialogs, snackbars and starting ChatActivity, so rows
     * should only be bound while it is attached to an activity.
     */
    private ClientsContactFragment fragment;
    private OnReloadFragmentListener onReloadFragmentListener;
    public static final String TAG = "ClientAdapter";

    /**
     * The same fragment serves as both the UI host and the reload listener. Stable ids are
     * switched on here, before the adapter is attached.
     */
    public ClientsContactAdapter(PersonDataProvider personDataProvider, ClientsContactFragment clientsContactFragment) {
        this.personDataProvider = personDataProvider;
        items = personDataProvider.getItems();
        this.fragment = clientsContactFragment;
        this.onReloadFragmentListener = clientsContactFragment;
        setHasStableIds(true);
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        final View cellView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_clients_contact, viewGroup, false);
        return new ViewHolder(cellView, this);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so it follows the item object rather than its
        // position.
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(final ClientsContactAdapter.ViewHolder viewHolder, int position) {
        viewHolder.label.setText(items.get(viewHolder.getAdapterPosition()).getUsername());
        // The position is read once at bind time, and every click callback below captures this
        // value.
        final int pos = viewHolder.getAdapterPosition();
        // With no image, the load uses only a placeholder and the spinner is hidden at once.
        // Otherwise the listener hides the spinner when the load succeeds or fails.
        if (items.get(pos).getImage() == null) {
            Glide.with(fragment)
                    .load(AppConstant.url("http://api.coachapp.example/") + items.get(viewHolder.getAdapterPosition()).getImage())
                    .placeholder(R.drawable.default_avatar)
                    .into(viewHolder.imvAvatar);
            viewHolder.mProgressBar.setVisibility(View.GONE);
        } else {
            Glide.with(fragment).load(AppConstant.url("http://api.coachapp.example/") + items.get(pos).getImage()).error(R.drawable.default_avatar).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    // Returning false lets Glide set the loaded drawable into the avatar view
                    // itself.
                    return false;
                }
            }).into(viewHolder.imvAvatar);
        }
        // "1" marks a liked contact and shows the filled star; any other value shows star2.
        if (items.get(pos).getIs_like().equals("1")) {
            viewHolder.imvStart.setBackgroundResource(R.drawable.star1);
        } else {
            viewHolder.imvStart.setBackgroundResource(R.drawable.star2);
        }

        // The chat icon is hidden for contacts with no user_contact_id, which are not app users to
        // chat with.
        if (items.get(pos).getUser_contact_id() == null) {
            viewHolder.imvChat.setVisibility(View.GONE);
        } else {
            viewHolder.imvChat.setVisibility(View.VISIBLE);
        }

        viewHolder.imvStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientIml client = new ClientIml();
                // Sends every contact field unchanged except the like flag, which is the opposite
                // of its current value. For example, a stored "1" is sent as "0".
                client.updateContact(fragment.getActivity()
                        , items.get(pos).getContact_id()
                        , items.get(pos).getUsername()
                        , items.get(pos).getMobile_number()
                        , items.get(pos).getHome_number()
                        , items.get(pos).getEmail()
                        , (items.get(pos).getIs_like().equals("1") ? "0" : "1")
                        , new CallbackUpdateContact() {
                            @Override
                            public void onSuccess() {
                                // The flag is flipped locally only after the server accepts the
                                // change, so on failure the star stays as it was.
                                if (items.get(pos).getIs_like().equals("1")) {
                                    items.get(pos).setIs_like("0");
                                    viewHolder.imvStart.setBackgroundResource(R.drawable.star2);
                                } else {
                                    items.get(pos).setIs_like("1");
                                    viewHolder.imvStart.setBackgroundResource(R.drawable.star1);
                                }
                            }

                            @Override
                            public void onFailure(int typeError) {
                                if (typeError == 1) {
                                    Utils.notificationDialog(fragment.getResources().getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                                } else
                                    Utils.notificationDialog(fragment.getResources().getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                            }

                            @Override
                            public void onLoginExpied() {
                                Utils.backToSignIn(fragment.getActivity());
                            }
                        });
            }
        });

        // In PullOut mode the delete panel slides in beside the surface rather than being
        // uncovered beneath it.
        viewHolder.swipe.setShowMode(SwipeLayout.ShowMode.PullOut);
        //add drag edge.
        viewHolder.swipe.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipe.findViewById(R.id.lnRight_delete));
        viewHolder.swipe.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onClose(SwipeLayout layout) {
                //when the SurfaceView totally cover the BottomView.
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                //you are swiping.
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                //when the BottomView totally show.
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                //when user's hand released.
            }
        });
        Log.d(TAG, "onBindViewHolder: " + items.get(pos).getQb_id());
        // Chat needs both a user_contact_id and a non-empty qb_id. If either is missing, tapping
        // the row or the chat icon shows a snackbar instead.
        if (items.get(pos).getUser_contact_id() != null && !items.get(pos).getQb_id().equalsIgnoreCase("")) {
            // The position is captured now, so the listener opens chat for the item that was at
            // this position at bind time.
            viewHolder.swipe.getSurfaceView().setOnClickListener(getChatListener(viewHolder.getAdapterPosition()));
            viewHolder.imvChat.setOnClickListener(getChatListener(viewHolder.getAdapterPosition()));
        } else {
            viewHolder.swipe.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showSnack(fragment.getString(R.string.can_not_chat_with_user), fragment.getView());
                }
            });
            viewHolder.imvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showSnack(fragment.getString(R.string.can_not_chat_with_user), fragment.getView());
                }
            });
        }
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirmation uses a custom layout inside a themed AlertDialog, with its own
                // OK and Cancel text views instead of built-in dialog buttons.
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(),
                        R.style.AlertDialogTheme));
                final View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.alertdialog_choice, null);
                builder.setView(dialogView);

                final AlertDialog dialog = builder.create();

                CustomFontTextView tvInfo = (CustomFontTextView) dialogView.findViewById(R.id.tvInfor);
                CustomFontTextView tvBtnOk = (CustomFontTextView) dialogView.findViewById(R.id.tvBtnOKArlet);
                CustomFontTextView tvBtnCancel = (CustomFontTextView) dialogView.findViewById(R.id.tvBtnCancelArlet);
                tvInfo.setText(fragment.getResources().getString(R.string.title_delete));
                tvBtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the request starts, so the result is
                        // reported only through the callback.
                        dialog.cancel();
                        ClientIml client = new ClientIml();
                        client.deleteContact(fragment.getActivity(), items.get(pos).getContact_id(), new CallbackUpdateContact() {
                            @Override
                            public void onSuccess() {
                                // Swipe deniers are cleared and the row is closed, first
                                // immediately and then with animation. Bottom swipe is then
                                // disabled, so the recycled view is not left open before the
                                // fragment reloads.
                                viewHolder.swipe.removeAllSwipeDeniers();
                                viewHolder.swipe.close(false);
                                viewHolder.swipe.close();
                                viewHolder.swipe.setBottomSwipeEnabled(false);
                                // The fragment receives the position captured at bind time.
                                onReloadFragmentListener.onSuccessReload(pos);
                            }

                            @Override
                            public void onFailure(int typeError) {
                                if (typeError == 1) {
                                    Utils.notificationDialog(fragment.getResources().getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                                } else
                                    Utils.notificationDialog(fragment.getResources().getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                            }

                            @Override
                            public void onLoginExpied() {
                                Utils.backToSignIn(fragment.getActivity());
                            }
                        });
                    }
                });
                tvBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                // A transparent window background lets the custom layout's own shape show without
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // The width is applied after show(), once the dialog's window attributes exist, by
                // copying and editing them. On a 1080-pixel-wide screen the dialog becomes
                // 1080*4/5 = 864 pixels wide.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = (Utils.getScreenWidth(fragment.getContext()) * 4) / 5;
                dialog.getWindow().setAttributes(lp);
            }
        });

        // Registers the row with the swipe adapter's item manager, so its open or closed state
        // follows this position when views are recycled.
        mItemManger.bindView(viewHolder.itemView, pos);
    }

    /**
     * Builds a click handler that opens ChatActivity for the item at the given position.
     */
    private View.OnClickListener getChatListener(final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: ");
                Intent i = new Intent(fragment.getContext(), ChatActivity.class);
                // Tab characters are stripped from the stored qb_id itself, so later taps find it
                // already clean. It is then passed as user_contact_id.
                if (items.get(pos).getQb_id().contains("\t")) {
                    items.get(pos).setQb_id(items.get(pos).getQb_id().replace("\t", ""));
                }
                // requestCode 150 travels as an extra, and the activity is started with
                // startActivity, not startActivityForResult.
                i.putExtra("requestCode", 150);
                i.putExtra("user_contact_id", "" + items.get(pos).getQb_id());
                i.putExtra("image", items.get(pos).getImage());
                i.putExtra("username", items.get(pos).getUsername());
                fragment.startActivity(i);
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onRemove(int position) {
        personDataProvider.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_list_item_contact;
    }

    @Override
    public long getHeaderId(int position) {
        return TextUtils.isEmpty(Utils.getFirstName(items.get(position).getUsername())) ? "".hashCode() : Utils.getFirstName(items.get(position).getUsername()).toUpperCase().subSequence(0, 1).hashCode();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_header_clients_contact, viewGroup, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder headerHolder, int position) {
        if (TextUtils.isEmpty(Utils.getFirstName(items.get(position).getUsername()))) {
            headerHolder.header.setText("");
        } else {
            headerHolder.header.setText(Utils.getFirstName(items.get(position).getUsername()).toUpperCase().subSequence(0, 1));
        }
    }


    /**
     * Holds the single text view that shows a group's letter.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (CustomFontTextView) itemView.findViewById(R.id.title_clients_contact);
        }
    }

    /**
     * Caches the row's views once per inflated view so onBindViewHolder can reuse them. The swipe
     * id must match getSwipeLayoutResourceId.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imvAvatar;
        private CustomFontTextView label, tvDelete;
        private ImageView imvStart, imvChat;
        private SwipeLayout swipe;
        private ProgressBar mProgressBar;
        private RelativeLayout imvStartLayout;

        public ViewHolder(View itemView, ClientsContactAdapter clientsContactAdapter) {
            super(itemView);
            imvAvatar = (CircleImageView) itemView.findViewById(R.id.imvAvatar);
            label = (CustomFontTextView) itemView.findViewById(R.id.tvName);
            tvDelete = (CustomFontTextView) itemView.findViewById(R.id.tvBtnDetele);
            imvStart = (ImageView) itemView.findViewById(R.id.imvStart);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe_list_item_contact);
            imvChat = (ImageView) itemView.findViewById(R.id.imvChat);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressContact);
            imvStartLayout = (RelativeLayout) itemView.findViewById(R.id.imvStartLayout);
        }
    }
}
