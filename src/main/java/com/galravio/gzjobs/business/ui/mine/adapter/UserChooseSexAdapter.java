/*
 * Shows each ChoseXlModel in the list as a one-line text row whose label is the remark of the
 * entry's value. It uses the same row layout and holder pattern as UserChooseZyAdapter. The row
 * view is inflated only when no recycled view is supplied, and its TextView is cached in a
 * ViewHolder kept as the view's tag.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.common.ChoseXlModel;
import com.galravio.gzjobs.utils.CommonUtil;

public class UserChooseSexAdapter extends JobBaseAdapter<ChoseXlModel> {
    public UserChooseSexAdapter(Context context) {
        super(context);
    }

    @Override

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_mine_companyfbzp_xz, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.tv_company_fbzpxz);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ChoseXlModel bean = getItem(position);

        // Only the remark text passes through the null guard; an entry whose getValue() is null
        // would throw here before any text is set.
        viewHolder.name.setText(CommonUtil.nullToString(bean.getValue().getValueRemark()));
        return view;
    }

    static class ViewHolder {
        TextView name;
    }
}
