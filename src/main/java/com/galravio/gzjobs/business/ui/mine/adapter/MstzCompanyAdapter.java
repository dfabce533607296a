/*
 * Shows MineUserMstzEntity companies in activity_mine_gzqy_item rows: the company name, address
 * and mobile as text, plus a round picture fetched from a fixed upload-file base URL plus
 * companypic. Six child views are looked up once per inflated row and cached in a ViewHolder kept
 * as the row tag.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MineUserMstzEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.widget.CircleImageView;

/**
 * 用户面试通知的企业列表适配器<br>
 * */
public class MstzCompanyAdapter extends JobBaseAdapter<MineUserMstzEntity>{

	/**
	 * Sets the inherited context that getView uses to inflate rows and load the picture.
	 */
	public MstzCompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent the root's layout_* attributes are dropped; the ids used below
			// must exist in activity_mine_gzqy_item, or findViewById yields null and binding
			// fails.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_gzqy_item,
					null);
			viewHolder = new ViewHolder();
            viewHolder.mCompanyName = (TextView)convertView.findViewById(R.id.tv_minegzqy_companyname); 
            viewHolder.mCompanyDz = (TextView)convertView.findViewById(R.id.tv_minegzqy_dz);
            viewHolder.mCompanyDh = (TextView)convertView.findViewById(R.id.tv_minegzqy_dh);
            viewHolder.mCompanyZpNum = (TextView)convertView.findViewById(R.id.tv_minegzqy_zpnum);
            viewHolder.mCompanyGzNum = (TextView)convertView.findViewById(R.id.tv_minegzqy_gznum);
            viewHolder.mImg_minegzqy_head = (CircleImageView)convertView.findViewById(R.id.img_minegzqy_head);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row reuses the holder tagged above, so the six lookups are skipped.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MineUserMstzEntity bean = getItem(position);
		// The three texts are written on every bind, so a reused row never keeps a previous
		// company's values.
		viewHolder.mCompanyName.setText(CommonUtil.nullToString(bean.getCompanyname()));
		viewHolder.mCompanyDz.setText(CommonUtil.nullToString(bean.getCompanyaddress()));
		viewHolder.mCompanyDh.setText(CommonUtil.nullToString(bean.getCompanymobile()));
		// With no companypic only the base URL is requested; mine_user_infoheader is passed as the
		// default image.
		DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(bean.getCompanypic()), viewHolder.mImg_minegzqy_head,R.drawable.mine_user_infoheader);
		return convertView;
	}
	/**
	 * Package-private fields that getView fills for one row: the picture and five texts.
	 */
	static class ViewHolder {
		/**公司头像*/
		CircleImageView mImg_minegzqy_head;
		/**公司名字*/
		TextView mCompanyName;
		/**公司地址*/
		TextView mCompanyDz;
		/**公司电话*/
		TextView mCompanyDh;
		/**招聘数量*/
		TextView mCompanyZpNum;
		/**关注人数*/
		TextView mCompanyGzNum;
	}
}
