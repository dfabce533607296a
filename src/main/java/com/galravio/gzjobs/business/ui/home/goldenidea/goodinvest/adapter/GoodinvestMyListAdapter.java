/*
 * Fills one row per map in the adapter's list with its title, content and addtime, the last
 * prefixed with a deadline label, and opens GoodinvestMYListDetailActivity with the row's id when
 * the row is tapped. A ViewHolder kept as the row view's tag lets a recycled row skip its three
 * TextView lookups.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestMYListDetailActivity;

import java.util.Map;

/**
 * 我的投资列表，点击进入详情
 */
public class GoodinvestMyListAdapter extends JobBaseAdapter<Map<String, Object>> {

    class ViewHolder {
        TextView title;
        TextView content;
        TextView addtime;
    }

    /**
     * Kept as an Activity because the click handler calls startActivity and
     * overridePendingTransition on it.
     */
    private Activity mContext;

    public GoodinvestMyListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_goldenidea_goodinvestmy_items, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.addtime = (TextView) convertView.findViewById(R.id.addtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = getItem(position);

        // A missing or null value shows as an empty string; a present value is cast to String, so
        // any other type throws ClassCastException.
        String title = (String) (bean.get("title") == null ? "" : bean.get("title"));
        holder.title.setText(title);

        String content = (String) (bean.get("content") == null ? "" : bean.get("content"));
        holder.content.setText(content);

        String addtime = (String) (bean.get("addtime") == null ? "" : bean.get("addtime"));
        holder.addtime.setText("截止时间:" + addtime);

        // Any Number is accepted and cut to an int, so 7.0 is passed on as "7"; a missing id sends
        // an empty string.
        Number number = (Number) bean.get("id");
        final String id = number == null ? "" : "" + number.intValue();
        // A fresh listener is set on every bind, so a recycled row opens the id of the item it now
        // shows, not the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", id);
                Intent intent = new Intent();
                intent.setClass(mContext, GoodinvestMYListDetailActivity.class);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_left_right_remain);
            }
        });
        return convertView;
    }
}
