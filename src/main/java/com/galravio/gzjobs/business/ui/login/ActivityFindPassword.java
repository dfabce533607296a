/*
 * Shows the find-password screen with its title, back button and menu visible. Only the back
 * button gets a listener, which closes the screen; no views are looked up and no logic runs.
 */
package com.galravio.gzjobs.business.ui.login;

import android.view.View;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;

public class ActivityFindPassword extends ActivityBase{

	@Override
	protected void loadViewLayout() {
		super.setContentView(R.layout.activity_mine_findpassword);
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		mTitle.setText("找回密码");
	}

	@Override
	protected void findViewById() {
			
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
	
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() ends this activity, so the previous screen in the back stack shows
				// again.
				finish();
				
			}
		});
	}

}
