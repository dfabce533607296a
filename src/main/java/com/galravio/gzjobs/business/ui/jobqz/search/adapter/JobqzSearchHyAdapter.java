/*
 * Binds Model items to rows that show each item's getValue() text directly, with no nested remark
 * lookup. It uses the same row layout and text id as the other search adapters. Rows are recycled
 * through convertView, with the TextView cached in a ViewHolder tag.
 */
package com.galravio.gzjobs.business.ui.jobqz.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.common.Model;
import com.galravio.gzjobs.utils.CommonUtil;

/***
 * @描述 :业务类型
 */

public class JobqzSearchHyAdapter extends JobBaseAdapter<Model> {


    public JobqzSearchHyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled one is passed in; the tagged holder lets
        // reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_jobqz_search_xz, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_company_fbzpxz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Model bean = getItem(position);
        // The text comes straight from Model.getValue(), unlike the ChoseXlModel adapters, which
        // read a nested remark.
        holder.name.setText(CommonUtil.nullToString(bean.getValue()));
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }

}
