/*
 * Fills activity_mine_userqytj_item rows from MineUserQytjEntity items: the company name, address
 * and mobile, the job name after a fixed prefix, and a round picture fetched from a fixed
 * upload-file base URL plus companypic. A ViewHolder stored as each row's tag spares recycled rows
 * the five lookups.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserQytjEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.widget.CircleImageView;

/**
 * 用户推荐企业适配器<br>
 * */
public class QytjCompanyAdapter extends JobBaseAdapter<MineUserQytjEntity>{

	/**
	 * Sets the inherited context that getView uses to inflate rows and load pictures.
	 */
	public QytjCompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so layout_* attributes on the root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_userqytj_item,
					null);
			viewHolder = new ViewHolder();
            // The ids are the tv_minezwsc_* ones, so activity_mine_userqytj_item must declare
            // them, or findViewById returns null and the setText calls below throw.
            viewHolder.mCompanyName = (TextView)convertView.findViewById(R.id.tv_minezwsc_companyname); 
            viewHolder.mCompanyDz = (TextView)convertView.findViewById(R.id.tv_minezwsc_dz);
            viewHolder.mCompanyDh = (TextView)convertView.findViewById(R.id.tv_minezwsc_dh);
            viewHolder.mCompanyZpzw = (TextView)convertView.findViewById(R.id.tv_minezwsc_tdzw);
            viewHolder.mImg_minezwsc_head = (CircleImageView)convertView.findViewById(R.id.img_minezwsc_head);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows get back the holder set as their tag when first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MineUserQytjEntity bean = getItem(position);
		// Each bind overwrites all four texts, so a reused row shows only the current item's
		// values.
		viewHolder.mCompanyName.setText(CommonUtil.nullToString(bean.getCompanyname()));
		viewHolder.mCompanyDz.setText(CommonUtil.nullToString(bean.getCompanyaddress()));
		viewHolder.mCompanyDh.setText(CommonUtil.nullToString(bean.getCompanymobile()));
		// nullToString runs on the job name before the prefix is joined, so a null job name
		// shows as empty.
		viewHolder.mCompanyZpzw.setText("\u6295\u9012\u804c\u4f4d:"+CommonUtil.nullToString(bean.getJobname()));
		// An empty companypic requests the base URL alone; mine_user_infoheader is passed as the
		// default image.
		DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(bean.getCompanypic()), viewHolder.mImg_minezwsc_head,R.drawable.mine_user_infoheader);
		return convertView;
	}
	/**
	 * Package-private holder for one row's picture and four texts, filled directly by getView.
	 */
	static class ViewHolder {
        /**公司头像*/
        CircleImageView mImg_minezwsc_head;
		/**公司名字*/
		TextView mCompanyName;
		/**公司地址*/
		TextView mCompanyDz;
		/**公司电话*/
		TextView mCompanyDh;
		/**投递职位*/
		TextView mCompanyZpzw;
	}

}
