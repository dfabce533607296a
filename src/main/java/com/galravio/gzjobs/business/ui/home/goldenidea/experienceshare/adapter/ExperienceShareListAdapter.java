/*
 * Binds each article map to one list row, showing its title, summary, like and click counts and
 * publish time, and opens ExperienceShareDetailActivity when the row is tapped. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, so each view lookup runs only once
 * per inflated row. Every bind reads the current item's map and installs a new click listener, so
 * a recycled row always opens the detail for the item now shown in it.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare.ExperienceShareDetailActivity;

import java.util.Map;

public class ExperienceShareListAdapter extends JobBaseAdapter<Map<String, Object>> {
    /**
     * 上下文对象
     */
    private Activity mContext;



    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated, not on
     * every scroll.
     */
    class ViewHolder{
        LinearLayout   lin_find_online_inquire_detail;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_lovenum;
        TextView tv_allnum;
        TextView tv_endtime;
    }


    public ExperienceShareListAdapter(Activity context) {
        super(context);
        this.mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate the layout and store a new
        // holder as its tag; otherwise the tag stored here is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_goldenidea_experience_share_items, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.tv_lovenum = (TextView) convertView.findViewById(R.id.tv_lovenum);
            holder.tv_allnum = (TextView) convertView.findViewById(R.id.tv_allnum);
            holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
            holder.lin_find_online_inquire_detail = (LinearLayout) convertView.findViewById(R.id.lin_find_online_inquire_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = getItem(position);

        // A missing key falls back to an empty string; a present value must be a String, or the
        // cast throws ClassCastException.
        String title=(String)(bean.get("title")==null?"":bean.get("title"));
        holder.tv_title.setText(title);
        String summary=(String)(bean.get("summary")==null?"":bean.get("summary"));
        holder.tv_subtitle.setText(summary);
        // A missing count falls back to Integer 0, and any Number is shown through intValue, so a
        // Double of 12.7 parsed from JSON is shown as "12".
        Number zannum=(Number)(bean.get("zannum")==null?0:bean.get("zannum"));
        holder.tv_lovenum.setText( zannum ==null?"0":zannum.intValue()+"");
        Number clicknum=(Number)(bean.get("clicknum")==null?0:bean.get("clicknum"));
        holder.tv_allnum.setText( clicknum ==null?"0":clicknum.intValue()+"");
        String arttime=(String)(bean.get("arttime")==null?"":bean.get("arttime"));
        holder.tv_endtime.setText("发布时间:"+arttime);
        // Declared final so the anonymous listener can capture it; a missing URL becomes an empty
        // string.
        final String detailurl=(String)(bean.get("detailurl")==null?"":bean.get("detailurl"));
        // The listener is replaced on every bind, because a recycled row would otherwise keep the
        // previous item's URL.
        holder.lin_find_online_inquire_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The detail URL travels as a String extra under the key "id".
                mBundle.putSerializable("id", detailurl+"");
                Intent intent = new Intent();
                intent.setClass(mContext, ExperienceShareDetailActivity.class);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
                // The transition is set right after startActivity so that it applies to this
                // launch.
                mContext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
            }
        });

        return convertView;
    }
}
