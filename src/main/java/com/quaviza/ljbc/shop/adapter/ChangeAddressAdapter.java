/*
 * Shows the member's addresses so one can be picked for an order. The default address gets a red
 * "[默认地址]" prefix, added through an HTML font tag. Tapping a row hands its id, name, phone and
 * full address back to the calling activity with result code 2, then closes this screen.
 */
package com.quaviza.ljbc.shop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.OrderOkActivity;
import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.List;

public class ChangeAddressAdapter extends RecyclerView.Adapter<ChangeAddressAdapter.ViewHolder> {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<AddressEntity> list;

    public ChangeAddressAdapter(List<AddressEntity> list, Activity mContext) {
        this.list = list;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    private ProcessDialog mProgressDialog;//加载中对话框

    @NonNull
    @Override
    public ChangeAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_change_address, parent, false);
        ChangeAddressAdapter.ViewHolder holder = new ChangeAddressAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChangeAddressAdapter.ViewHolder holder, final int position) {
        holder.txt_name.setText(list.get(position).getMemberName());
        holder.txt_phone.setText(list.get(position).getMobile());
        // A state of "1" marks the default address.
        if (list.get(position).getState().equals("1")) {
            // The prefix is HTML text, so the address text goes through Html.fromHtml along with
            // the font tag.
            String defaultS = "<font color='#f23030'>[默认地址]</font>" + list.get(position).getAddAll() + list.get(position).getAddressInfo();
            holder.txt_address.setText(Html.fromHtml(defaultS));
        } else {
            holder.txt_address.setText(list.get(position).getAddAll() + list.get(position).getAddressInfo());
        }

        holder.changeAddressOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras keys addressId, addressName, addressPhone and addressDetail are what
                // the caller must read from the result.
                Intent intent = new Intent(mContext, OrderOkActivity.class);
                intent.putExtra("addressId", list.get(position).getId());
                intent.putExtra("addressName", list.get(position).getMemberName());
                intent.putExtra("addressPhone", list.get(position).getMobile());
                // The detail is the region part and the detailed part joined with no separator, as
                // in the row text.
                intent.putExtra("addressDetail", list.get(position).getAddAll() + list.get(position).getAddressInfo());
                // Result code 2 is what the calling activity must check for in its result
                // handling.
                mContext.setResult(2, intent);
                // Finishing right after setResult returns control and the chosen address to the
                // caller.
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        TextView txt_phone;
        TextView txt_address;
        LinearLayout changeAddressOk;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            changeAddressOk = itemView.findViewById(R.id.changeAddressOk);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_phone = itemView.findViewById(R.id.txt_phone);
            txt_address = itemView.findViewById(R.id.txt_address);
        }
    }

}
