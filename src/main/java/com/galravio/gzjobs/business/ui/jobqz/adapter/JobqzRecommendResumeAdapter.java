/*
 * Maps a list of JobqzEntity items onto rows of fragment_jobqz_common_item for the recommended
 * list, reusing rows through a ViewHolder kept in each view's tag. Each bind loads the head photo
 * with a default drawable, sets name, zwjs and the two zw values joined by "、", and picks the
 * favorite label from scstatus. A row tap opens JobqzPerssonResume with the entity as the "entity"
 * extra. A label tap on an item not yet at "1" posts a JobqzJlscRecommendEvent with the item id
 * and row position for its subscriber.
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
import com.galravio.gzjobs.business.ui.jobqz.evenbus.JobqzJlscRecommendEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import de.greenrobot.event.EventBus;

/**
 * 人才求职 推荐简历
 * 
 */
@SuppressLint("ResourceAsColor")
public class JobqzRecommendResumeAdapter extends
		XListViewBaseAdapter<JobqzEntity> {

	/**
	 * Null unless the two-argument constructor is used.
	 */
	private JobqzInterface jobqzInterface;

	public JobqzRecommendResumeAdapter(Context context) {
		super(context);
	}

	public JobqzRecommendResumeAdapter(Context context,
			JobqzInterface jobqzInterface) {
		super(context);

		this.jobqzInterface = jobqzInterface;

	}

	@Override
	public View getView(final int position, View convertView) {

		ViewHolder holder;
		// No recycled row: the layout is inflated once and its views cached in a holder attached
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

		// Captured as final by both listeners; since they are reset on each bind, a recycled row
		// always refers to the item now shown.
		final JobqzEntity bean = getItem(position);
		
		// nullToString converts a missing photo value before it is appended to the upload path.
		DisplayImageUtils.displayNetImage("http://portal.example/jobs/uploadfile/"+
				CommonUtil.nullToString(bean.getPhoto()),
				holder.mUserHead, R.drawable.mine_user_infoheader);
		holder.mUserName.setText(CommonUtil.nullToString(bean.getXm()));
		holder.mZwjs.setText(CommonUtil.nullToString(bean.getZwjs()));
		holder.mZw.setText(CommonUtil.nullToString(bean.getZw1())+"、"+CommonUtil.nullToString(bean.getZw2()));
		
		// Status "1" shows the favorited text and "0" the add text; other values leave the
		// recycled row's old label.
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
				// Favorited items post nothing; otherwise id and position let the subscriber
				// update this row.
				if(!bean.getScstatus().equals("1")){
					JobqzJlscRecommendEvent upEvent = new JobqzJlscRecommendEvent();
					upEvent.setId(bean.getId());
					upEvent.setPosition(position);
					EventBus.getDefault().post(upEvent);
				}
				
			}
		});
		
		return convertView;
	}

	/**
	 * Caches child views so findViewById runs only on inflation.
	 */
	static class ViewHolder {
		ImageView mUserHead;
		TextView mUserName, mZwjs, mZw,mTvjobqz_common_sc;
	}

	public interface JobqzInterface {
		public void show(int position);
	}

	

}
