/*
 * Builds rows for search results from JobqzEntity items on the JobBaseAdapter base, using the
 * common jobqz row layout. Each bind sets the photo, name, zwjs text, joined zw values and a
 * favorite label from scstatus, with views reused through a ViewHolder in the tag. Tapping a row
 * launches JobqzPerssonResume with the entity as the "entity" extra. Tapping the label on an item
 * not yet favorited posts a JobqzJlSearchEvent carrying the item id and position, so the
 * subscriber can act on that search row.
 */
package com.galravio.gzjobs.business.ui.jobqz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.JobqzPerssonResume;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlSearchEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import de.greenrobot.event.EventBus;

/**
 * 人才求职 简历搜索
 * 
 */
@SuppressLint("ResourceAsColor")
public class JobqzNewResumeSearchAdapter extends JobBaseAdapter<JobqzEntity> {

	/**
	 * Assigned only through the two-argument constructor; otherwise null.
	 */
	private JobqzInterface jobqzInterface;

	public JobqzNewResumeSearchAdapter(Context context) {
		super(context);
	}

	public JobqzNewResumeSearchAdapter(Context context, JobqzInterface jobqzInterface) {
		super(context);

		this.jobqzInterface = jobqzInterface;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// First use of a row: inflate, look up each child view once and keep them in a holder set
		// as the tag.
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

		// Final because the click listeners capture it; rebinding replaces both listeners, so a
		// reused row acts on its current entity and position.
		final JobqzEntity bean = getItem(position);
		
		DisplayImageUtils.displayNetImage("http://portal.example/jobs/uploadfile/"+
				CommonUtil.nullToString(bean.getPhoto()),
				holder.mUserHead, R.drawable.mine_user_infoheader);
		holder.mUserName.setText(CommonUtil.nullToString(bean.getXm()));
		holder.mZwjs.setText(CommonUtil.nullToString(bean.getZwjs()));
		// The two zw values are joined with "、", e.g. "A" and "B" become "A、B".
		holder.mZw.setText(CommonUtil.nullToString(bean.getZw1())+"、"+CommonUtil.nullToString(bean.getZw2()));
		
		// Only "1" and "0" change the label text; any other status leaves what the recycled view
		// already displayed.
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
				// An item already at "1" is ignored; otherwise the event carries the id and the
				// row position for the subscriber to update.
				if(!bean.getScstatus().equals("1")){
					JobqzJlSearchEvent upEvent = new JobqzJlSearchEvent();
					upEvent.setId(bean.getId());
					upEvent.setPosition(position);
					EventBus.getDefault().post(upEvent);
				}
				
			}
		});
		
		return convertView;
	}

	/**
	 * Keeps the row's child views so rebinding avoids repeated lookups.
	 */
	static class ViewHolder {
		ImageView mUserHead;
		TextView mUserName, mZwjs, mZw,mTvjobqz_common_sc;
		
	}

	public interface JobqzInterface {
		public void show(int position);
	}
}
