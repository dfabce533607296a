/*
 * Binds each JobqzEntity in the adapter's list to a list row showing a head photo, title, submit
 * time and two position fields. A tap on the row's delete icon posts a TdjlDelEvent on the default
 * EventBus carrying that item's id. Nothing in this class removes the item from its own data; it
 * only posts the event. Each row is inflated once, and its child views are cached in a ViewHolder
 * kept as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.TdjlDelEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.CircleImageView;

import de.greenrobot.event.EventBus;

public class ResumeListAdapter extends JobBaseAdapter<JobqzEntity> {

    public ResumeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and the holder is
        // built; otherwise the holder stored by setTag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_mine_resumelist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mUserHead = (CircleImageView) view.findViewById(R.id.img_jobqz_head);
            viewHolder.mZwjs = (TextView) view.findViewById(R.id.tv_jobqz_zwjs);
            viewHolder.mZw = (TextView) view.findViewById(R.id.tv_jobqz_zw);
            viewHolder.mTv_user_zwname = (TextView) view.findViewById(R.id.tv_user_zwname);
            viewHolder.mTv_user_tdzwtime = (TextView) view.findViewById(R.id.tv_user_tdzwtime);
            viewHolder.mRl_user_tdzw = (RelativeLayout) view.findViewById(R.id.rl_user_tdzw);
            viewHolder.mIv_user_zwmcdel = (ImageView) view.findViewById(R.id.iv_user_tdzwdel);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final JobqzEntity bean = getItem(position);
        // The entity's photo name is appended to the fixed upload folder URL, and the drawable is
        // passed to the image helper as the default head image.
        DisplayImageUtils.displayNetImage("http://app.example/jobs/uploadfile/" + CommonUtil.nullToString(bean.getPhoto()), viewHolder.mUserHead, R.drawable.mine_user_infoheader);
        viewHolder.mTv_user_zwname.setText(CommonUtil.nullToString(bean.getTitle()));
        viewHolder.mTv_user_tdzwtime.setText("投递时间:" + CommonUtil.nullToString(bean.getEdittime()));
        viewHolder.mZwjs.setText("职位1:" + CommonUtil.nullToString(bean.getZw1()));
        viewHolder.mZw.setText("职位2:" + CommonUtil.nullToString(bean.getZw2()));
        // A fresh listener replaces the old one on every bind, so a recycled row's delete icon
        // always refers to the item currently shown, captured here as the final bean.
        viewHolder.mIv_user_zwmcdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.showToast(context, "删除简历", Toast.LENGTH_SHORT);
                TdjlDelEvent mTdjlDelEvent = new TdjlDelEvent();
                mTdjlDelEvent.setTdjlDelEventId(bean.getId());
                EventBus.getDefault().post(mTdjlDelEvent);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so that binding a recycled row needs no lookups.
     */
    static class ViewHolder {
        CircleImageView mUserHead;
        TextView mZwjs;
        TextView mZw;
        RelativeLayout mRl_user_tdzw;
        TextView mTv_user_zwname;
        TextView mTv_user_tdzwtime;
        ImageView mIv_user_zwmcdel;
    }
}
