/*
 * Lists the users an item is shared with: a display name, the account name underneath, and an
 * avatar loaded when a URL is present. A long press on a row hands that row's bean to the
 * listener, if one is set. The list stays null until the two-argument constructor or setData
 * supplies one, and getItemCount then reports zero.
 */
package com.lib.common.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.R;
import com.lib.common.ui.view.RoundImageView;
import com.lib.common.util.GlideManager;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class ShareUserAdapter extends RecyclerView.Adapter<ShareUserAdapter.ViewHolder> {

    private List<SharedUserInfoBean> mList;
    private Context context;

    private OnItemLongClickLitener listener;

    public ShareUserAdapter(Context context) {
        this.context = context;
    }

    public ShareUserAdapter(Context context, List<SharedUserInfoBean> list) {
        this.context = context;
        mList = list;
    }

    /**
     * Keeps the caller's list as given and redraws all rows.
     */
    public void setData(List<SharedUserInfoBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置 item 长按事件
     *
     * @param listener OnItemLongClickLitener
     */
    public void setOnLongClickListener(OnItemLongClickLitener listener) {
        this.listener = listener;
    }

    /**
     * Indexes the current list directly; it needs a list and an index within range.
     */
    public SharedUserInfoBean getShareUser(int index) {
        return mList.get(index);
    }


    @NonNull
    @Override
    public ShareUserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_share_user_item, parent, false);
        return new ShareUserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareUserAdapter.ViewHolder holder, int position) {

        SharedUserInfoBean bean = mList.get(position);
        holder.setData(context, bean);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView userIcon;
        TextView userName;
        TextView shareinfo;

        RelativeLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            userIcon = (RoundImageView)itemView.findViewById(R.id.iv_user_image);
            userName= (TextView)itemView.findViewById(R.id.tv_user_name);
            shareinfo = (TextView)itemView.findViewById(R.id.tv_share_info);
            item =(RelativeLayout)itemView.findViewById(R.id.r_share_item);
        }

        @SuppressLint("SetTextI18n")
        public void setData(Context context, SharedUserInfoBean bean) {
            String name;
            // A non-empty remark name takes priority; a null or empty one falls back to the user
            // name.
            if (TextUtils.isEmpty(bean.getRemarkName())){
                name = bean.getUserName();
            }else {
                name = bean.getRemarkName();
            }
            // Removes every "86-" anywhere in the name, not just at the start; for example
            // "86-abc" becomes "abc". The chosen name must be non-null.
            if (name.contains("86-")){
                name = name.replace("86-","");
            }
            userName.setText(name);

            // Concatenating with "" turns a null user name into the text "null" instead of
            // failing.
            shareinfo.setText(""+bean.getUserName());

            String url = bean.getIconUrl();
            // The avatar is requested only for a non-null, non-empty URL.
            if (url!=null&&!url.equals("")){
                GlideManager.loadImg(context, Uri.parse(url),GlideManager.setOptions(),userIcon);
            }

            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener!=null){
                        listener.onItemLongClick(bean);
                    }
                    // Returns false, so the long press is not consumed.
                    return false;
                }
            });


        }

    }

    public interface OnItemLongClickLitener {
        void onItemLongClick(SharedUserInfoBean bean);
    }

}
