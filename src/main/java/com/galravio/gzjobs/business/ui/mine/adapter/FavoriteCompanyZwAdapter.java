/*
 * Turns MineFavoriteZwEntity items into activity_mine_userzwsc_item rows: a round company picture
 * fetched from a fixed upload-file base URL plus companypic, then the company name, address and
 * mobile, and the job string after a fixed prefix. The five child views are cached in a ViewHolder
 * stored as each row's tag, so recycled rows skip findViewById.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.MineFavoriteZwEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.widget.CircleImageView;

/**
 * 我的职位收藏Adapter<br>
 * */
public class FavoriteCompanyZwAdapter extends JobBaseAdapter<MineFavoriteZwEntity>{

	/**
	 * The inherited context this sets is used both to inflate rows and to show images.
	 */
	public FavoriteCompanyZwAdapter(Context context) {
		super(context);
	}

	/**
	 * Rows are inflated without a parent, so parent plays no part in the result.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A null parent means the root's layout_* attributes are not applied; the five lookups
			// below run only for a newly inflated row.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_userzwsc_item,
					null);
			viewHolder = new ViewHolder();
            viewHolder.mCompanyName = (TextView)convertView.findViewById(R.id.tv_minezwsc_companyname); 
            viewHolder.mCompanyDz = (TextView)convertView.findViewById(R.id.tv_minezwsc_dz);
            viewHolder.mCompanyDh = (TextView)convertView.findViewById(R.id.tv_minezwsc_dh);
            viewHolder.mCompanyZpzw = (TextView)convertView.findViewById(R.id.tv_minezwsc_tdzw);
            viewHolder.mImg_minezwsc_head = (CircleImageView)convertView.findViewById(R.id.img_minezwsc_head);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row brings back the holder stored above, so the cast depends on every row
			// coming from this method.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MineFavoriteZwEntity bean = getItem(position);
		// With no companypic the base URL alone is requested, and mine_user_infoheader is passed
		// as the default image.
		DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(bean.getCompanypic()), viewHolder.mImg_minezwsc_head,R.drawable.mine_user_infoheader);
		// Every bind writes all four texts, so none of the item's previous values survive when a
		// row is recycled.
		viewHolder.mCompanyName.setText(CommonUtil.nullToString(bean.getCompanyname()));
		viewHolder.mCompanyDz.setText(CommonUtil.nullToString(bean.getCompanyaddress()));
		viewHolder.mCompanyDh.setText(CommonUtil.nullToString(bean.getCompanymobile()));
		// nullToString runs on the job string before the prefix is joined,
		// so a null job string shows as the prefix alone.
		viewHolder.mCompanyZpzw.setText("\u6295\u9012\u804c\u4f4d:"+CommonUtil.nullToString(bean.getJobstr()));
		return convertView;
	}
	/**
	 * Package-private fields set directly by getView: one image and four texts for each row.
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
