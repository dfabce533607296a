/*
 * Fills the shared fragment_jobqz_common_item row from a JobqzEntity list: head photo loaded over
 * the network, name, zwjs text, the two zw values joined by "、", and a favorite label taken from
 * scstatus. Views are inflated once per row and reused through a ViewHolder stored in the tag. A
 * row tap starts JobqzPerssonResume with the entity under the "entity" extra. A label tap on an
 * item whose status is not "1" posts a JobqzJlscEvent on the default EventBus with the item id and
 * row position.
 */
package com.galravio.gzjobs.business.ui.jobqz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.XListViewBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlscEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import de.greenrobot.event.EventBus;

/**
 * 人才求职 最新简历
 * 
 */
@SuppressLint("ResourceAsColor")
public class JobqzNewResumeAdapter extends XListViewBaseAdapter<JobqzEntity> {

	/**
	 * Supplied by the second constructor; null when the adapter is built with context alone.
	 */
	private JobqzInterface jobqzInterface;

	public JobqzNewResumeAdapter(Context context) {
		super(context);
	}

	public JobqzNewResumeAdapter(Context context, JobqzInterface jobqzInterface) {
		super(context);

		this.jobqzInterface = jobqzInterface;

	}

	@Override
	public View getView(final int position, View convertView) {

		ViewHolder holder;
		// A null convertView means nothing is recycled, so the layout is inflated and the holder
		// built and attached as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_jobqz_common_item, null);
			holder = new ViewHolder();
			holder.mUserHead = (ImageView) convertView
					.findViewById(R.id.img_jobqz_head);
			holder.mUserName = (TextView) convertView
					.findViewById(R.id.tv_jobqz_username);
			holder.mZwjs = (TextView) convertView
					.findViewById(R.id.tv_jobqz_zwjs);
			holder.mZw = (TextView) convertView
					.findViewById(R.id.tv_jobqz_zw);
			holder.mTvjobqz_common_sc=(TextView)convertView
					.findViewById(R.id.tv_minecompany_scjl);
			
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the anonymous listeners capture this position's entity; listeners are
		// reassigned on every bind, which keeps recycled rows pointing at their current item.
		final JobqzEntity bean = getItem(position);
		
		// A null photo value goes through nullToString before being appended to the upload path,
		// and the default head drawable serves as the placeholder.
		DisplayImageUtils.displayNetImage("http://portal.example/jobs/uploadfile/"+
				CommonUtil.nullToString(bean.getPhoto()),
				holder.mUserHead, R.drawable.mine_user_infoheader);
		holder.mUserName.setText(CommonUtil.nullToString(bean.getXm()));
		holder.mZwjs.setText(CommonUtil.nullToString(bean.getZwjs()));
		holder.mZw.setText(CommonUtil.nullToString(bean.getZw1())+"、"+CommonUtil.nullToString(bean.getZw2()));
		
		// Status "1" shows the favorited label and "0" the add label; other values keep the text
		// left from the view's previous item.
		if(bean.getScstatus().equals("1")){
			holder.mTvjobqz_common_sc.setText("已收藏");
		}else if(bean.getScstatus().equals("0")){
			holder.mTvjobqz_common_sc.setText("+\t收藏");
		}
		
		
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,JobqzPerssonResume.class);
				intent.putExtra("entity", bean);
				context.startActivity(intent);
			}
		});
		
		holder.mTvjobqz_common_sc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posting is skipped once the item is favorited; the position lets the subscriber
				// locate and refresh this row.
				if(!bean.getScstatus().equals("1")){
					JobqzJlscEvent upEvent = new JobqzJlscEvent();
					upEvent.setId(bean.getId());
					upEvent.setPosition(position);
					EventBus.getDefault().post(upEvent);
				}
			}
		});
		
		
		return convertView;
	}

	/**
	 * Holds the row's child views so binding does not repeat findViewById.
	 */
	static class ViewHolder {
		ImageView mUserHead;
		TextView mUserName, mZwjs, mZw,mTvjobqz_common_sc;
	}

	public interface JobqzInterface {
		public void show(int position);
	}
}
