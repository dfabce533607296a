/*
 * Runs a shake-to-discover screen that fetches one random item from the server and shows it as a
 * tappable card. A shake reported by ShakeSensorUtil stops listening and plays a two-second split
 * animation on two image halves. When the upper half's animation ends, message 44 loads data, and
 * the first returned map is stored in shakeMap. Message 1 then fills the card by its "type" ("0",
 * "1" or "2"), plays a sound and listens again, while message 500 only listens again after a
 * failed or empty load. Tapping the card opens the matching detail page and stops listening until
 * onRestart, and onStop and onDestroy also unregister the sensor.
 */
package com.galravio.gzjobs.business.ui.home.discover;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.article.ArticleWebActivity;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.ShakeSensorUtil;
import com.galravio.gzjobs.business.ui.home.common.view.HomeImageView;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**摇一摇
 * ShakeActivity
 */
public class ShakeActivity extends ActivityBase implements ShakeSensorUtil.OnShakeListener {

	/**摇动感应器*/
	private ShakeSensorUtil mShakeSensorUtil = null;
	/**
	 * Set in onDestroy and checked first by the handler, so delayed messages that arrive after
	 * teardown touch no views.
	 */
	private boolean mDestroyed = false;
	/**
	 * Created lazily by playRockOver, then released and set to null when playback completes, so
	 * each later call builds a new player.
	 */
	private MediaPlayer mp_start;
	/**
	 * Holds the latest server result, with a "type" key and a "data" map, and is shared by message
	 * 1 and the card's click listener. It starts empty, so its type reads as "" and no branch ever
	 * dereferences the missing data map.
	 */
	private Map<String, Object> shakeMap = new HashMap<String, Object>();
	
	/**摇一摇上下各自的图片*/
	private RelativeLayout mImgUp;
	/**
	 * Upper and lower halves moved in opposite directions by startAnim.
	 */
	private RelativeLayout mImgDn;
	
	private HomeImageView iv_yyy_pic;
	private TextView tv_yyy_name;
	private TextView tv_yyy_subname;
	/**
	 * Result card: hidden at start, shown by message 1, hidden again after any tap.
	 */
	private LinearLayout ll_yyy_result;
	
	/**1: 显示摇到的结果; 44: 加载数据; 500: 重新开始监听摇动*/
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages can still be queued with delays of 10 to 100 ms when the screen is torn
			// down.
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
			case 1:
				ll_yyy_result.setVisibility(View.VISIBLE);
				if(shakeMap != null){
					// The type is compared as its string form, and a missing type becomes "". Then
					// no branch matches and the card keeps whatever texts it showed before.
					String type = "";
					if (shakeMap.get("type") == null) {
						type = "";
					} else {
						type = "" + shakeMap.get("type");
					}
					// Unchecked cast. The data map is only read inside a matched branch.
					Map<String, Object> shakeMapTemp = (Map<String, Object>) shakeMap.get("data");
					
					if(type != null && "0".equals(type)){
						//资讯
						String title = "";
						if (shakeMapTemp.get("title") == null) {
							title = "";
						} else {
							title = "" + shakeMapTemp.get("title");
						}
						tv_yyy_name.setText(title);
						
						String summary = "";
						if (shakeMapTemp.get("summary") == null) {
							summary = "";
						} else {
							summary = "" + shakeMapTemp.get("summary");
						}
						tv_yyy_subname.setText(summary);
						String pic = "";
						if (shakeMapTemp.get("pic") == null) {
							pic = "";
						} else {
							pic = "" + shakeMapTemp.get("pic");
						}
						// The picture address is the fixed upload base with the pic value
						// appended, so a missing pic yields the bare base.
						DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/" + pic, iv_yyy_pic,R.drawable.mine_user_infoheader);
					}else if(type != null && "1".equals(type)){
						//简历
						String xm = "";
						if (shakeMapTemp.get("xm") == null) {
							xm = "";
						} else {
							xm = "" + shakeMapTemp.get("xm");
						}
						tv_yyy_name.setText(""+xm);
						
						// Unlike the concatenation used above, this cast needs zwjs to be a String
						// when present; any other type throws ClassCastException.
						String zwjs = (String) (shakeMapTemp.get("zwjs") == null?"":shakeMapTemp.get("zwjs"));
						tv_yyy_subname.setText(""+zwjs);
						
						String pic = "";
						if (shakeMapTemp.get("pic") == null) {
							pic = "";
						} else {
							pic = "" + shakeMapTemp.get("pic");
						}
						DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/" +pic, iv_yyy_pic,R.drawable.mine_user_infoheader);
					}else if(type != null && "2".equals(type)){
						//企业信息
						String name = "";
						if (shakeMapTemp.get("name") == null) {
							name = "";
						} else {
							name = "" + shakeMapTemp.get("name");
						}
						tv_yyy_name.setText(""+name);
						
						String address = "";
						if (shakeMapTemp.get("address") == null) {
							address = "";
						} else {
							address = "" + shakeMapTemp.get("address");
						}
						tv_yyy_subname.setText(""+address);
						
						String pic = shakeMapTemp.get("pic") == null?"":"" + shakeMapTemp.get("pic");
						DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/" +pic, iv_yyy_pic,R.drawable.mine_user_infoheader);
					}
				}
				// Runs after every result, matched or not, so the sound plays and the sensor
				// listens again for the next shake.
				playRockOver();
				mShakeSensorUtil.init();
				break;
			case 44:
				// Sent 100 ms after the upper half's animation ends.
				loadYyyData();
				break;
			case 500:
				// Sent by loadYyyData when the request fails or returns nothing.
				mShakeSensorUtil.init();
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fgt_home_discover_shake);
		mShakeSensorUtil = new ShakeSensorUtil(this);
		mShakeSensorUtil.setOnShakeListener(this);
		// Registered here, so shakes are detected as soon as the layout is set.
		mShakeSensorUtil.init();
		
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mMenu.setVisibility(View.VISIBLE);
		
		mTitle.setText("摇一摇");
	}

	@Override
	protected void findViewById() {
		mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
		mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
		
		
		iv_yyy_pic = (HomeImageView) findViewById(R.id.iv_yyy_pic);
		// Sizes the image before the first load. The empty address leaves only the placeholder
		// resource to show.
		initImage(iv_yyy_pic);
		DisplayImageUtils.displayNetImage("", iv_yyy_pic,R.drawable.mine_user_infoheader);
		
		ll_yyy_result = (LinearLayout) findViewById(R.id.ll_yyy_result);
		// Stays hidden until the first result arrives.
		ll_yyy_result.setVisibility(View.GONE);
		ll_yyy_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = "";
				// Reads the same shakeMap that message 1 rendered, so the page opened matches the
				// card shown.
				if(shakeMap != null){
					if (shakeMap.get("type") == null) {
						type = "";
					} else {
						type = "" + shakeMap.get("type");
					}
					Map<String, Object> shakeMapTemp = (Map<String, Object>) shakeMap.get("data");
					
					if(type != null && "1".equals(type)){
						//简历
						JobqzEntity mJobqzEntity = new JobqzEntity();
						// Each text field defaults to "" when absent. A present non-String value
						// throws ClassCastException.
						String xm = (String) (shakeMapTemp.get("xm") == null?"":shakeMapTemp.get("xm"));
						mJobqzEntity.setXm(xm);
						// id has no default: a resume result must carry a numeric id, or intValue
						// fails.
						Number number = (Number) shakeMapTemp.get("id");
						Integer id = number.intValue();
						mJobqzEntity.setId(id);
						String title = (String) (shakeMapTemp.get("title") == null?"":shakeMapTemp.get("title"));
						mJobqzEntity.setTitle(title);
						String xh = (String) (shakeMapTemp.get("xh") == null?"":shakeMapTemp.get("xh"));
						mJobqzEntity.setXh(xh);
						String sex = (String) (shakeMapTemp.get("sex") == null?"":shakeMapTemp.get("sex"));
						mJobqzEntity.setSex(sex);
						String xl = (String) (shakeMapTemp.get("xl") == null?"":shakeMapTemp.get("xl"));
						mJobqzEntity.setXl(xl);
						String xymc = (String) (shakeMapTemp.get("xymc") == null?"":shakeMapTemp.get("xymc"));
						mJobqzEntity.setXymc(xymc);
						String csrq = (String) (shakeMapTemp.get("csrq") == null?"":shakeMapTemp.get("csrq"));
						mJobqzEntity.setCsrq(csrq);
						String zymc = (String) (shakeMapTemp.get("zymc") == null?"":shakeMapTemp.get("zymc"));
						mJobqzEntity.setZymc(zymc);
						String hylb = (String) (shakeMapTemp.get("hylb") == null?"":shakeMapTemp.get("hylb"));
						mJobqzEntity.setHylb(hylb);
						String hymc = (String) (shakeMapTemp.get("hymc") == null?"":shakeMapTemp.get("hymc"));
						mJobqzEntity.setHymc(hymc);
						String lxdh = (String) (shakeMapTemp.get("lxdh") == null?"":shakeMapTemp.get("lxdh"));
						mJobqzEntity.setLxdh(lxdh);
						String email = (String) (shakeMapTemp.get("email") == null?"":shakeMapTemp.get("email"));
						mJobqzEntity.setEmail(email);
						String qq = (String) (shakeMapTemp.get("qq") == null?"":shakeMapTemp.get("qq"));
						mJobqzEntity.setQq(qq);
						// Boolean flags default to false when absent.
						Boolean publictel = (Boolean) (shakeMapTemp.get("publictel") == null?false:shakeMapTemp.get("publictel"));
						mJobqzEntity.setPublictel(publictel);
						Boolean publishenabled = (Boolean) (shakeMapTemp.get("publishenabled") == null?false:shakeMapTemp.get("publishenabled"));
						mJobqzEntity.setPublishenabled(publishenabled);
						String address = (String) (shakeMapTemp.get("address") == null?"":shakeMapTemp.get("address"));
						mJobqzEntity.setAddress(address);
						String nl = (String) (shakeMapTemp.get("nl") == null?"":shakeMapTemp.get("nl"));
						mJobqzEntity.setNl(nl);
						
						String zwjs = (String) (shakeMapTemp.get("zwjs") == null?"":shakeMapTemp.get("zwjs"));
						mJobqzEntity.setZwjs(zwjs);
						String jyjl = (String) (shakeMapTemp.get("jyjl") == null?"":shakeMapTemp.get("jyjl"));
						mJobqzEntity.setJyjl(jyjl);
						String zxkc = (String) (shakeMapTemp.get("zxkc") == null?"":shakeMapTemp.get("zxkc"));
						mJobqzEntity.setZxkc(zxkc);
						
						String zw1 = (String) (shakeMapTemp.get("zw1") == null?"":shakeMapTemp.get("zw1"));
						mJobqzEntity.setZw1(zw1);
						String zw2 = (String) (shakeMapTemp.get("zw2") == null?"":shakeMapTemp.get("zw2"));
						mJobqzEntity.setZw2(zw2);
						String gzdq = (String) (shakeMapTemp.get("gzdq") == null?"":shakeMapTemp.get("gzdq"));
						mJobqzEntity.setGzdq(gzdq);
						String dgsj = (String) (shakeMapTemp.get("dgsj") == null?"":shakeMapTemp.get("dgsj"));
						mJobqzEntity.setDgsj(dgsj);
						
						String yqxc = (String) (shakeMapTemp.get("yqxc") == null?"":shakeMapTemp.get("yqxc"));
						mJobqzEntity.setYqxc(yqxc);
						String gztj = (String) (shakeMapTemp.get("gztj") == null?"":shakeMapTemp.get("gztj"));
						mJobqzEntity.setGztj(gztj);
						String zwpj = (String) (shakeMapTemp.get("zwpj") == null?"":shakeMapTemp.get("zwpj"));
						mJobqzEntity.setZwpj(zwpj);
						String remark = (String) (shakeMapTemp.get("remark") == null?"":shakeMapTemp.get("remark"));
						mJobqzEntity.setRemark(remark);
						
						String edittime = (String) (shakeMapTemp.get("edittime") == null?"":shakeMapTemp.get("edittime"));
						mJobqzEntity.setEdittime(edittime);
						String ipaddr = (String) (shakeMapTemp.get("ipaddr") == null?"":shakeMapTemp.get("ipaddr"));
						mJobqzEntity.setIpaddr(ipaddr);
						String username = (String) (shakeMapTemp.get("username") == null?"":shakeMapTemp.get("username"));
						mJobqzEntity.setUsername(username);
						String ext1 = (String) (shakeMapTemp.get("ext1") == null?"":shakeMapTemp.get("ext1"));
						mJobqzEntity.setExt1(ext1);
						
						String ext2 = (String) (shakeMapTemp.get("ext2") == null?"":shakeMapTemp.get("ext2"));
						mJobqzEntity.setExt2(ext2);
						String ext3 = (String) (shakeMapTemp.get("ext3") == null?"":shakeMapTemp.get("ext3"));
						mJobqzEntity.setExt3(ext3);
						String photo = (String) (shakeMapTemp.get("photo") == null?"":shakeMapTemp.get("photo"));
						mJobqzEntity.setPhoto(photo);
						
						String xydm = (String) (shakeMapTemp.get("xydm") == null?"":shakeMapTemp.get("xydm"));
						mJobqzEntity.setXydm(xydm);
						String zydm = (String) (shakeMapTemp.get("zydm") == null?"":shakeMapTemp.get("zydm"));
						mJobqzEntity.setZydm(zydm);
						Intent intent = new Intent(ShakeActivity.this, JobqzResumeDetails.class);
						// Putting the entity as an extra requires JobqzEntity to be Serializable
						// or Parcelable.
						intent.putExtra("entity", mJobqzEntity);
						startActivity(intent);
						// Listening stops while the detail page is in front, and onRestart
						// re-registers it on return.
						mShakeSensorUtil.unRegisterListener();
					}else if(type != null && "2".equals(type)){
						//企业
						String orgcode = shakeMapTemp.get("orgcode") == null?"":"" + shakeMapTemp.get("orgcode");
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("orgcode", orgcode);
						Intent intent = new Intent();
						intent.setClass(ShakeActivity.this, HomeSyYxqyDetailActivity.class);
						intent.putExtras(mBundle);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_right_remain);
						mShakeSensorUtil.unRegisterListener();
					}else if(type != null && "0".equals(type)){
						//资讯
						String detailurl = shakeMapTemp.get("detailurl") == null?"":"" + shakeMapTemp.get("detailurl");
						Bundle bundle1 = new Bundle();  //传递参数使用到Bundle
						// detailurl is appended to the portal base to form the page address.
						bundle1.putString("url", "http://jobs.example/portal"+detailurl);
						Utils.pushLeftIn(ShakeActivity.this, ArticleWebActivity.class, bundle1);  //页面跳转
						mShakeSensorUtil.unRegisterListener();
					}
				}
				// Runs for every tap, even when the type matched no branch.
				ll_yyy_result.setVisibility(View.GONE);
			}
		});
		
		tv_yyy_name = (TextView) findViewById(R.id.tv_yyy_name);
		tv_yyy_subname = (TextView) findViewById(R.id.tv_yyy_subname);
	}
	
	/**
	 * 
	 * @param mIcon 外层图片控件
	 */
	public void initImage(ImageView mIcon) {
		// Width is a fifth of the screen, in integer arithmetic: 1080 gives 216, and 1081 gives
		// 5405/5 = 1081, so also 216. Max height equals the screen width. The cast needs the
		// view's parent to be a LinearLayout.
		int screenWidth = HomeUtils.getScreenWidth(this); 
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mIcon.getLayoutParams();
        lp.width = screenWidth*1/5;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mIcon.setLayoutParams(lp);
        mIcon.setMaxWidth(screenWidth*1/5);
        mIcon.setMaxHeight(screenWidth*5/5);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the screen, and onStop and onDestroy then unregister the sensor.
				finish();
            }
		});
	}

	/**摇动感应*/
	@Override
	public void onShake() {
		// Unregisters first so one shake gives exactly one request. Message 1 or 500 re-arms
		// listening later.
		mShakeSensorUtil.unRegisterListener();
		startAnim();
		
	}
	/**
	 * 播放摇一摇结束音效
	 */
	private void playRockOver() {
		// Any sound error is swallowed, so the result display goes on without audio.
		try {
			if (mp_start == null) {
				mp_start = MediaPlayer.create(this, R.raw.shake_match);
			}
			// A sound still playing is not restarted.
			if (!mp_start.isPlaying()) {
				mp_start.start();
				mp_start.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Release plus null makes the next call create a fresh player instead of
						// reusing a released one.
						mp.release();
						mp_start = null;
						Log.i("webview", "rock start completion");
					}
				});
			}
		} catch (Exception e) {

		}
	}
	
	/**摇一摇上下摇动*/
	public void startAnim(){
		// Upper half: moves up by half its own height over 1000 ms. A second translation starting
		// at 1000 ms moves it back by half, so after 2000 ms the net offset is -0.5 + 0.5 = 0.
		AnimationSet animup = new AnimationSet(true);		
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
			mytranslateanimup0.setDuration(1000);
		
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
			mytranslateanimup1.setDuration(1000);
			mytranslateanimup1.setStartOffset(1000);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		mImgUp.startAnimation(animup);
		
		// Only this set drives loading. Its end posts message 44 after 100 ms, and the listener
		// added after startAnimation still fires because the animation begins on the next draw.
		animup.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				handler.sendEmptyMessageDelayed(44, 100);
			}
		});

		// Lower half mirrors the upper: down by half its height, then back up, over the same 2000
		// ms.
		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
			mytranslateanimdn0.setDuration(1000);
		
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
			mytranslateanimdn1.setDuration(1000);
			mytranslateanimdn1.setStartOffset(1000);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		
		mImgDn.startAnimation(animdn);
		mImgDn.setLayoutAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag plus clearing all queued messages keep pending 1, 44 or 500 from running
		// against a destroyed screen.
		mDestroyed = true;
		handler.removeCallbacksAndMessages(null);
		// Null check in case the screen is destroyed before loadViewLayout created the sensor
		// helper.
		if(mShakeSensorUtil != null){
			mShakeSensorUtil.unRegisterListener();
		}
	}
	
	/**
	 * 从服务器获取数据
	 */
	public void loadYyyData(){
		// The saved username is sent only when non-empty; otherwise the request carries an empty
		// map.
		String username = GetPreSetting.getConfig(ShakeActivity.this, "USERNAME");
		Map<String, Object> map = new HashMap<String, Object>();
		if(username != null && !"".equals(username)){
			map.put("username", username);
		}
		
		// The TypeToken lets the response be parsed as a list of plain maps, so numbers and
		// booleans arrive as Gson's default types.
		TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
		BeanFactory.getHomeModel().SHAKETASK(map,ShakeActivity.this, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken){
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// On failure, listening resumes after 10 ms and the error message is shown as a
				// long toast.
				handler.sendEmptyMessageDelayed(500, 10); 
				MyToast.showToast(ShakeActivity.this, error.getMessage(), Toast.LENGTH_LONG);
			}

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog opens when the request starts and is dismissed in onFinish
				// and again in onSuccess.
				LoadingDialog.show(ShakeActivity.this, "加载数据中,请稍后...");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LoadingDialog.dismiss();
			}

			@Override
			public void onSuccess(List<Map<String, Object>> result) {
				super.onSuccess(result);
				if(result != null && result.size() > 0){
					// Only the first element of the list is used. A null first element keeps the
					// previous shakeMap, so message 1 shows the earlier result again.
					Map<String, Object> mapTemp = result.get(0);
					if(mapTemp != null){
						shakeMap = mapTemp;
					}
					// Example: a result of two maps stores only the first, then shows it 100 ms
					// later through message 1.
					handler.sendEmptyMessageDelayed(1, 100); 
				} else {
					// Nothing to show: listen for the next shake again.
					handler.sendEmptyMessageDelayed(500, 10);
				}
				// Also dismissed here, in addition to onFinish.
				LoadingDialog.dismiss();
			}
		});
	} 
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes listening after a result page was opened or the page was hidden, since listening was unregistered.
		mShakeSensorUtil.init();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Paired with onRestart: listening stops whenever the screen is hidden and resumes when it
		// returns.
		if(mShakeSensorUtil != null){
			mShakeSensorUtil.unRegisterListener();
		}
	}
	
}
