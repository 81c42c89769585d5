/*
 * Lists promotions in swipeable rows showing name, prices with the unit, discount, validity dates
 * and a published or draft icon, with a delete button revealed by dragging from the right edge.
 * Tapping a row's surface builds an intent for the promotion editing activity and hands it to the
 * fragment. Delete opens a confirm dialog whose OK calls the fragment's presenter with the
 * promotion id. On success it removes the item from the shared list and notifies the adapter. The
 * swipe library's item manager tracks open rows: every bind registers the row with it, and
 * deleting or cancelling closes all of them.
 */
package com.elnenor.pro.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.fragments.ManServ.Promotion.PromotionFragment;
import com.elnenor.pro.models.Promotion;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.SimpleCallBackResponse;
import com.elnenor.pro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class PromotionSwipeAdapter extends RecyclerSwipeAdapter<PromotionSwipeAdapter.SimpleViewHolder> {


    public PromotionFragment fragment;
    /**
     * The caller's list, read by getItemCount and changed in place when a delete succeeds.
     */
    public List<Promotion> promotions;

    public PromotionSwipeAdapter(PromotionFragment fr, List<Promotion> promotions) {
        fragment = fr;
        this.promotions = promotions;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_promotion_swipe, parent, false);

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, final int position) {
        // Kept final so the click listeners below can use this promotion's id and publish flag.
        final Promotion pro = promotions.get(position);
        viewHolder.tvPromoName.setText(pro.getName());
        // Both prices are shown as the value, a space, then the price unit string.
        viewHolder.tvNormalPrice.setText(pro.getNormalPrice() + " " + fragment.getResources().getString(R.string.price_unit));
        viewHolder.tvPromoPrice.setText(pro.getPromoPrice() + " " + fragment.getResources().getString(R.string.price_unit));
        viewHolder.tvDiscount.setText(pro.getDiscount());

        // "MMM,dd yyyy" is formatted in the default locale; SimpleDateFormat.format accepts a Date
        // or a Number of milliseconds and throws IllegalArgumentException for other types.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM,dd yyyy");
        viewHolder.tvValidateStart.setText(sdf.format(pro.getValidateStart()));
        viewHolder.tvValidateEnd.setText(sdf.format(pro.getValidateEnd()));
        // Only a publish flag equal to "1", ignoring case, shows the published icon; any other
        // value shows the draft icon.
        if (pro.getIsPublish().equalsIgnoreCase("1"))
            viewHolder.imgStatus.setImageResource(R.drawable.manserv_promotion_publish);
        else viewHolder.imgStatus.setImageResource(R.drawable.manserv_promotion_draft);

        // Rows alternate backgrounds by adapter position: positions 0, 2, 4 get AliceBlue and 1,
        // 3, 5 get colorWhiteDarker.
        if (viewHolder.getAdapterPosition() % 2 == 0) {
            viewHolder.rlPromotion.setBackgroundResource(R.color.AliceBlue);
        } else {
            viewHolder.rlPromotion.setBackgroundResource(R.color.colorWhiteDarker);
        }
        // PullOut slides the hidden view in beside the surface, and lnRight is registered as the
        // view revealed when dragging from the right edge.
        viewHolder.swipe.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipe.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipe.findViewById(R.id.lnRight));
        // Every callback is empty, so this listener does not change swipe behaviour.
        viewHolder.swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        viewHolder.swipe.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the update request code, the promotion id and its publish flag;
                // the intent goes to the fragment instead of being started here.
                Intent i = new Intent(fragment.getContext(), ServiceAddPromotionActivity.class);
                i.putExtra("KEY", PromotionFragment.UPDATE_PROMOTION_REQUEST);
                i.putExtra("ID", pro.getId());
                i.putExtra("PUBLISH", pro.getIsPublish());
                fragment.viewDetailPromotion(i);
            }
        });
        viewHolder.imgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string id is parsed before the dialog is built, so a non-numeric id throws
                // NumberFormatException. The position is the one captured at bind time.
                Dialog dia = confirmDeletePoster(Integer.parseInt(pro.getId()), position);
                dia.show();
            }
        });
        // Registers this row with the swipe library's item manager so it can track the row's open
        // or closed state; closeAllItems below depends on this.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the SwipeLayout inside each row, used by the item manager to find it.
        return R.id.swipe;
    }

    /**
     * Builds but does not show the dialog, and the caller calls show(). Touching outside does not
     * close it, so the user answers through OK or Cancel.
     */
    private AlertDialog confirmDeletePoster(final int id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.myaccinfo_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        CustomFontTextView tvInfo = (CustomFontTextView) view.findViewById(R.id.tvInfor);
        CustomFontTextView tvBtnOk = (CustomFontTextView) view.findViewById(R.id.tvbtnOK);
        CustomFontTextView tvBtnCancel = (CustomFontTextView) view.findViewById(R.id.tvbtnCancel);
        tvInfo.setText(R.string.message_confirm_delete_promotion);
        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog is shown before the confirm dialog is dismissed and the
                // delete request is sent; both callbacks hide it only if it is still showing.
                fragment.showWaitingDialog();
                dialog.dismiss();
                fragment.promotionPresenter.deleteItemPromotion(id, new SimpleCallBackResponse() {
                    @Override
                    public void onSuccess() {
                        // The item is removed at the captured position, then following rows are
                        // notified as changed so they rebind with new positions, stripe colours
                        // and captured positions for their own delete buttons.
                        promotions.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, promotions.size());
                        // Closes any swiped-open row so no delete button stays revealed on a row
                        // that moved into the removed slot.
                        mItemManger.closeAllItems();
                        if (fragment.getWaitingDialog().isShowing())
                            fragment.hideWaitingDialog();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure the confirm dialog is dismissed, the waiting dialog is hidden
                        // and the failure is reported.
                        dialog.dismiss();
                        if (fragment.getWaitingDialog().isShowing())
                            fragment.hideWaitingDialog();
                        Utils.notificationDialog(fragment.getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                    }
                });
            }
        });

        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also closes the open rows, so the swiped row slides back over its
                // delete button.
                dialog.dismiss();
                mItemManger.closeAllItems();
            }
        });
        return dialog;
    }


    /**
     * Looks up each row view once; swipe is the SwipeLayout whose id getSwipeLayoutResourceId
     * returns.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipe;
        public CustomFontTextView tvPromoName, tvNormalPrice, tvPromoPrice, tvDiscount, tvValidateStart, tvValidateEnd;
        public ImageView imgBtnDelete, imgStatus;
        public LinearLayout rlPromotion;


        public SimpleViewHolder(View view) {
            super(view);
            tvPromoName = (CustomFontTextView) view.findViewById(R.id.tvPromoNameSwipe);
            tvNormalPrice = (CustomFontTextView) view.findViewById(R.id.tvNormalPriceSwipe);
            tvPromoPrice = (CustomFontTextView) view.findViewById(R.id.tvPromoPriceSwipe);
            tvDiscount = (CustomFontTextView) view.findViewById(R.id.tvDiscountSwipe);
            tvValidateStart = (CustomFontTextView) view.findViewById(R.id.tvValidateStartSwipe);
            tvValidateEnd = (CustomFontTextView) view.findViewById(R.id.tvValidateEndSwipe);
            rlPromotion = (LinearLayout) view.findViewById(R.id.rlPromotionSwipe);
            imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
            imgBtnDelete = (ImageView) view.findViewById(R.id.imgBtnDetele);
            swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        }

    }
}
