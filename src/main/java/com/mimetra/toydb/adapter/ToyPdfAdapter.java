/*
 * Lists a toy's PDF entries in a RecyclerView, one pdf_item row per ToypdfBean with its name and
 * size. Rows whose download string is null or empty hide the down label and the image_left label.
 * The adapter is the click listener for every row's down label and stores the row position in its
 * tag. On a tap, onClick first tells the optional download listener, then starts an ACTION_VIEW
 * intent on that entry's download address.
 */
package com.mimetra.toydb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;

import java.util.List;

public class ToyPdfAdapter extends RecyclerView.Adapter<ToyPdfAdapter.MyViewHolder>implements View.OnClickListener{

    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<ToyInfoResult.DateBean.ToyBean.ToypdfBean> toypdfBeans;
    /**
     * Holds only the download string of the row bound last; onClick rereads the address from the
     * list instead of using this.
     */
    private String url;

    public ToyPdfAdapter(Context context, List<ToyInfoResult.DateBean.ToyBean.ToypdfBean> toyBeans){
        this.mContext = context;
        this.toypdfBeans = toyBeans;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pdf_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(toypdfBeans.get(position).getName());
        holder.size.setText(toypdfBeans.get(position).getSize());
        url = toypdfBeans.get(position).getDownload();
        // Both branches set visibility because holders are reused: a row that was hidden must be
        // shown again when rebound to an entry with an address.
        if (url == null || url.isEmpty()) {
            holder.image_left.setVisibility(View.GONE);
            holder.down.setVisibility(View.GONE);
        } else {
            holder.image_left.setVisibility(View.VISIBLE);
            holder.down.setVisibility(View.VISIBLE);
        }
        // Attached even when the label is GONE; a hidden view receives no taps.
        holder.down.setOnClickListener(this);
        holder.down.setTag(position);
    }

    @Override
    public int getItemCount() {
        return toypdfBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image_left)
        TextView image_left;

        @BindView(R.id.pdf_name)
        TextView name;

        @BindView(R.id.pdf_down)
        TextView down;

        @BindView(R.id.pdf_size)
        TextView size;

        public MyViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 自定义的OnDownloadClickListener接口
     */
    public interface OnDownloadClickListener {
        void onDownloadClick(View view, int position);
    }

    private OnDownloadClickListener onDownloadClickListener = null;

    // 定义方法并传给外面的使用者
    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.onDownloadClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in onBindViewHolder.
        int pos = (int) v.getTag();
        if (onDownloadClickListener != null){
            onDownloadClickListener.onDownloadClick(v, pos);
        }
        //隐式启动
        Intent intent = new Intent();
        // Only an action and data are set, so the system picks an app that can view the parsed
        // URI.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(toypdfBeans.get(pos).getDownload());
        intent.setData(content_url);
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        mContext.startActivity(intent);
    }
}
