/*
 * Shows purchasable packages as rows with a name, a description and a buy button labelled with the
 * package price. A tap on the button passes the row's index to BuyPackagePresenter.purchaseAction,
 * which takes over the purchase; the adapter itself keeps no selection state. A separate
 * confirmation dialog builder reads its context and strings through the same presenter.
 */
package com.elnenor.pro.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.BuyPackage.BuyPackagePresenter;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ListRowPackageAdapter extends RecyclerView.Adapter<ListRowPackageAdapter.MyViewHolder> {
    /**
     * Fully qualified as com.elnenor.pro.models.Package, which avoids a clash with
     * java.lang.Package that every file imports implicitly.
     */
    private List<com.elnenor.pro.models.Package> lstPackage;
    private BuyPackagePresenter presenter;


    public ListRowPackageAdapter(List<com.elnenor.pro.models.Package> lstPackage, BuyPackagePresenter presenter) {
        this.lstPackage = lstPackage;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_package, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        com.elnenor.pro.models.Package item = lstPackage.get(position);

        holder.tvName.setText(item.getName());
        holder.tvDescription.setText(item.getDescription());

        // The price is labelled in thousands, e.g. a price of 150 becomes 150k followed by the
        // currency suffix.
        holder.btnBuy.setText( item.getPrice() + "k VN\u0110");

        holder.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position captured at bind time is passed, not the Package, so the
                // presenter resolves it against a list in the same order as lstPackage.
                actionClick(position);
            }
        });
    }

    //hands the chosen package over to the presenter
    private void actionClick(int position) {
        presenter.purchaseAction(position);
    }

    //dialog to confirm buy. not yet implement
    public void dialogConfirm(final MyViewHolder holder, com.elnenor.pro.models.Package item) {
        // The Context for the dialog and its strings comes from the presenter, not from the
        // holder's view.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this.presenter.getContext());
        // The format receives the package name first and its price second, so the placeholders in
        // message_confirm_purchase must follow that order.
        alt_bld.setMessage(String.format(presenter.getContext().getResources().getString(R.string.message_confirm_purchase), item.getName(), item.getPrice()))
                .setPositiveButton(presenter.getContext().getResources().getString(R.string.confirm_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only dismisses the dialog.
                dialog.cancel();
            }
        });
        alt_bld.show();
    }

    @Override
    public int getItemCount() {
        return lstPackage.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView tvName, tvDescription;
        Button btnBuy;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.tvName = (CustomFontTextView) itemView.findViewById(R.id.tv_name_package);
            this.tvDescription = (CustomFontTextView) itemView.findViewById(R.id.tv_description_package);
            this.btnBuy = (Button) itemView.findViewById(R.id.btn_buy_package);
        }
    }
}
