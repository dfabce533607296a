/*
 * Binds ChoseXlModel items to single-text rows in the same way as the education adapter: the row
 * shows the remark of each item's value. The convertView is reused when given and a new row is
 * inflated only otherwise. A ViewHolder stored as the view tag caches the row's TextView.
 */
package com.galravio.gzjobs.business.ui.jobqz.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.common.ChoseXlModel;
import com.galravio.gzjobs.utils.CommonUtil;

public class JobqzSearchChoseXsdyAdapter extends JobBaseAdapter<ChoseXlModel> {
    public JobqzSearchChoseXsdyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row is available, so a new one is inflated and its holder attached as the
        // tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_jobqz_search_xz, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_company_fbzpxz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChoseXlModel bean = getItem(position);
        // Each item needs a non-null value object, because getValueRemark is called on it
        // directly.
        holder.name.setText(CommonUtil.nullToString(bean.getValue().getValueRemark()));
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
