/*
 * Binds each JobqzEntity of the list into a row inflated from fragment_mine_companysdjl_item,
 * showing a round head photo and the name, zymc and phone texts. Rows are recycled through a
 * ViewHolder kept in the view tag, so the child lookups run once per inflated row. Tapping a row
 * opens JobqzResumeDetails with that row's entity, and each of the two inner buttons shows a fixed
 * short toast.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.XListViewBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.CircleImageView;

/**
 * 收到简历<br>
 * */
@SuppressLint("ResourceAsColor")
public class CompanySdjlWtzAdapter extends XListViewBaseAdapter<JobqzEntity> {
	/**
	 * Set only by the two-argument constructor, so it stays null after the one-argument
	 * constructor and any caller of it must check first.
	 */
	private CompanyInterface mCompanyInterface;

	/**
	 * Rows bind and react to taps the same way with either constructor, because getView does not
	 * read mCompanyInterface.
	 */
	public CompanySdjlWtzAdapter(Context context) {
		super(context);
	}

	public CompanySdjlWtzAdapter(Context context, CompanyInterface companyInterface) {
		super(context);
		this.mCompanyInterface = companyInterface;
	}

	/**
	 * context and getItem are inherited from XListViewBaseAdapter; convertView is either null or a
	 * row this method returned earlier.
	 */
	@Override
	public View getView(int position, View convertView) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout_* attributes on the item's root are not applied; the
			// six findViewById calls happen only here, and the holder is stored as the tag for
			// reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_mine_companysdjl_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.mUserHead=(CircleImageView) convertView.findViewById(R.id.img_companyscjl_head);
			viewHolder.mUserName=(TextView) convertView.findViewById(R.id.tv_companyscjl_username);
			viewHolder.mUserZy = (TextView)convertView.findViewById(R.id.tv_companyscjl_zy);
			viewHolder.mUserPhone = (TextView) convertView.findViewById(R.id.tv_companyscjl_phone);
			viewHolder.mIncludell_company_zxms=convertView.findViewById(R.id.includell_company_zxms);
			viewHolder.mIncludell_company_tz=convertView.findViewById(R.id.includell_company_tz);
			convertView.setTag(viewHolder);
		} else {
			// The cast holds only because every row this adapter hands out was built in the branch
			// above with its holder set as the tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so that the anonymous row listener below can capture this position's
		// entity.
		final JobqzEntity bean = getItem((position));
		// The photo name is appended to a fixed upload-file base URL, so with no name the base
		// alone is requested; mine_user_infoheader is passed as the default image.
		DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(bean.getPhoto()),viewHolder.mUserHead,R.drawable.mine_user_infoheader);
		viewHolder.mUserName.setText(CommonUtil.nullToString(bean.getXm()));
		viewHolder.mUserZy.setText(CommonUtil.nullToString(bean.getZymc()));
		viewHolder.mUserPhone.setText(CommonUtil.nullToString(bean.getLxdh()));
		// The listener is reattached on every bind, not just at inflation, so a recycled row opens
		// the entity now at its position rather than the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,JobqzResumeDetails.class);
				// The entity travels under the key entity, and whatever reads the extra must use
				// the same key.
				intent.putExtra("entity", bean);
				context.startActivity(intent);
			}
		});

		// Neither inner button uses row data; each only shows its own fixed text as a short toast.
		viewHolder.mIncludell_company_zxms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.showToast(context, "\u5728\u7ebf\u9762\u8bd5", Toast.LENGTH_SHORT);
			}
		});
		viewHolder.mIncludell_company_tz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyToast.showToast(context, "\u9762\u8bd5\u901a\u77e5", Toast.LENGTH_SHORT);
			}
		});
		return convertView;
	}

	/**
	 * Holds the six child views of one inflated row; the fields are package-private so that
	 * getView sets them directly.
	 */
	static class ViewHolder {
		/** 用户头像 */
		CircleImageView mUserHead;
		/** 用户姓名 */
		TextView mUserName;
		/** 用户专业 */
		TextView mUserZy;
		/** 用户联系电话*/
		TextView mUserPhone;
		/** 在线面试、面试通知*/
		View mIncludell_company_zxms,mIncludell_company_tz;

	}

	/**
	 * A one-method callback that takes a row position; this file only stores it.
	 */
	public interface CompanyInterface {
		void show(int position);
	}
}
