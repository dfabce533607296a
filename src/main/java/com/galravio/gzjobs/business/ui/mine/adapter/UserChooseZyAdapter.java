/*
 * Shows each UserChoseZyEntity in the list as a one-line text row labelled with its zymc value. It
 * reuses the layout and single TextView id used by UserChooseSexAdapter. The row is inflated only
 * when the list supplies no recycled view, and the label view is cached in a ViewHolder stored as
 * the view's tag for later binds.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.UserChoseZyEntity;
import com.galravio.gzjobs.utils.CommonUtil;

public class UserChooseZyAdapter extends JobBaseAdapter<UserChoseZyEntity> {
    public UserChooseZyAdapter(Context context) {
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

        final UserChoseZyEntity bean = getItem(position);

        // The entity is dereferenced directly, so the list must not hold null items; only the zymc
        // text is passed through the null guard.
        viewHolder.name.setText(CommonUtil.nullToString(bean.getZymc()));
        return view;
    }

    static class ViewHolder {
        TextView name;
    }
}
