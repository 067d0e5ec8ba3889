/*
 * Lists the member's saved addresses. Each row shows the name, phone and address, and has a
 * checkbox that marks or sets the default, plus edit and delete actions. Edit opens
 * AddAddressActivity with the address sent as JSON. Delete asks for confirmation, shows a progress
 * dialog and posts to the server; on success it removes the row. setDefult asks the server to make
 * a row the default; on success it marks that row "1" and all others "2". Both calls update the
 * caller's own list and redraw the whole list.
 */
package com.quaviza.ljbc.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.AddAddressActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;
import com.quaviza.ljbc.shop.view.ProcessDialog;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<AddressEntity> list;

    public AddressAdapter(List<AddressEntity> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Shared by both network calls. Only the delete path creates it, and both sets of callbacks
     * dismiss it if present, so the default path may dismiss a dialog left over from an earlier
     * delete.
     */
    private ProcessDialog mProgressDialog;//加载中对话框

    @NonNull
    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_address, parent, false);
        AddressAdapter.ViewHolder holder = new AddressAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressAdapter.ViewHolder holder, final int position) {
        holder.txt_name.setText(list.get(position).getMemberName());
        holder.txt_phone.setText(list.get(position).getMobile());
        // The region part and the detailed part are joined with no separator.
        holder.txt_address.setText(list.get(position).getAddAll() + list.get(position).getAddressInfo());
        // A state of "1" marks the default address; setDefult writes "2" to every other row.
        if (list.get(position).getState().equals("1")) {
            holder.cb_is_defualt.setChecked(true);
        } else {
            holder.cb_is_defualt.setChecked(false);
        }
        // The label and colour follow the checked state that was set just above.
        if (holder.cb_is_defualt.isChecked()) {
            holder.cb_is_defualt.setTextColor(mContext.getResources().getColor(R.color.home_bg_color));
            holder.cb_is_defualt.setText("默认地址");
        } else {
            holder.cb_is_defualt.setTextColor(mContext.getResources().getColor(R.color.order_ok_txt_color));
            holder.cb_is_defualt.setText("设为默认");
        }
        // The CheckBox has already toggled when this runs. The default row is re-checked, so the
        // default cannot be cleared. Other rows ask the server, and the list is redrawn on any
        // answer, so a row the server did not make the default loses its tick again.
        holder.cb_is_defualt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不可取消默认地址
                if (list.get(position).getState().equals("1")) {
                    // Location is the position captured at bind time; it stays right because each
                    // success redraws all rows.
                    holder.cb_is_defualt.setChecked(true);
                } else {
                    setDefult(list.get(position).getId(), position);
                }
            }
        });

        holder.txt_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pBundle = new Bundle();
                // "where" set to "edit" and the whole entity as JSON under "data" are the two
                // extras passed to the edit screen.
                pBundle.putString("where", "edit");
                pBundle.putString("data", new Gson().toJson(list.get(position)));
                Intent intent = new Intent();
                intent.setClass(mContext, AddAddressActivity.class);
                intent.putExtras(pBundle);
                mContext.startActivity(intent);
            }
        });

        holder.txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(mContext)
                        .setMsg("确定要删除此条收货地址吗？");
                okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okCancelDialog.dismiss();
                        // The dialog is shown before the request starts and dismissed in both
                        // callbacks.
                        mProgressDialog = new ProcessDialog();
                        mProgressDialog.showRoundProcessDialog(mContext);
                        deleteAddress(list.get(position).getId(), position);
                    }
                });
                okCancelDialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_is_defualt;
        TextView txt_bianji;
        TextView txt_name;
        TextView txt_phone;
        TextView txt_address;
        TextView txt_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_is_defualt = itemView.findViewById(R.id.cb_is_defualt);
            txt_bianji = itemView.findViewById(R.id.txt_bianji);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_phone = itemView.findViewById(R.id.txt_phone);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_del = itemView.findViewById(R.id.txt_del);
        }
    }


    /**
     * Posts the id to the delete endpoint. Only a success response removes the item at location
     * from the caller's list and redraws. A failure response shows a toast, while a null or empty
     * response changes nothing, and every path dismisses the dialog.
     */
    public void deleteAddress(String id, final int location) {
        HttpUtils mHttpUtils = new HttpUtils();
        Params mParams = new Params();
        mParams.put("id", id);
        mHttpUtils.post(AppInfo.URL + "member/deleteaddress.html", mParams, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                if (null != response && !response.equals("")) {
                    Gson gson = new Gson();
                    BaseRes res = gson.fromJson(response, BaseRes.class);
                    if (res.isSuccess()) {
                        // Removal is by index, so location must still match the row; redrawing
                        // every row rebinds the click handlers with the new positions.
                        list.remove(location);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                    }
                }
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(mContext, "网络请求失败，请稍后再试！！！", Toast.LENGTH_LONG).show();
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the id to the set-default endpoint with a GET. Every path redraws the list, so the
     * checkbox shows the state stored in the list again, whether the call worked, failed or
     * returned nothing.
     */
    public void setDefult(String id, final int location) {
        HttpUtils mHttpUtils = new HttpUtils();
        Params mParams = new Params();
        mParams.put("id", id);
        mHttpUtils.get(AppInfo.URL + "member/setdefaultaddressForH5.html", mParams, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                if (null != response && !response.equals("")) {
                    Gson gson = new Gson();
                    BaseRes res = gson.fromJson(response, BaseRes.class);
                    if (res.isSuccess()) {
                        // Clearing every row before marking one keeps a single default: states [1,
                        // 2, 2] with location 2 become [2, 2, 1].
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setState("2");
                        }
                        list.get(location).setState("1");
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "设置失败", Toast.LENGTH_LONG).show();
                    }
                }
                // This redraw also runs after a failure toast or an empty response, undoing the
                // tick the click made.
                notifyDataSetChanged();
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(mContext, "网络请求失败，请稍后再试！！！", Toast.LENGTH_LONG).show();
                // A network failure redraws too, so the clicked row goes back to its stored state.
                notifyDataSetChanged();
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                }
            }
        });
    }


}
