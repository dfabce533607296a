/*
 * Serves as a base for popups: a subclass builds its content view and calls one of the
 * initPopupWindow overloads, and callers then use the show, close and query methods on the shared
 * mPopupWindow. The show, close and isPopupWindow methods do nothing or return false when no
 * window exists, but the listener, animation and background setters need initialization first.
 * Both init overloads set a background drawable and make the window outside-touchable and
 * focusable, which together let a touch outside the window dismiss it.
 */
package com.galravio.gzjobs.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * @title 弹出框基类
 */
@TargetApi(19)
public class BaseWindow {

	/**
	 * Null until a subclass calls initPopupWindow; each init call replaces it with a new window.
	 */
	protected PopupWindow mPopupWindow;
	
	
	protected void initPopupWindow(View view){
		mPopupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);  
		mPopupWindow.setFocusable(true);   		
	}
	
	protected void initPopupWindow(View view,int with ,int height){
		// Width and height go straight to PopupWindow, so they take pixel sizes or LayoutParams
		// constants such as WRAP_CONTENT.
		mPopupWindow = new PopupWindow(view,with,height);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);  
		mPopupWindow.setFocusable(true);   		
	}
	
	public void  showAtLocation(View parent, int gravity, int x, int y){
		if(mPopupWindow != null){
			mPopupWindow.showAtLocation(parent, gravity, x, y);
		}
	}
	
	public  void  showAsDropDown(View parent, int xoff, int yoff){
		if(mPopupWindow != null){
			mPopupWindow.showAsDropDown(parent, xoff, yoff);
		}
	}
	
	public  void  showAsDropDown(View parent){
		if(mPopupWindow != null){
			mPopupWindow.showAsDropDown(parent);
		}
	}
	
	public void showAsLocation(View parent){
		if(mPopupWindow != null){
			// Centers the popup over the parent's window with no offset.
			mPopupWindow.showAtLocation(parent,Gravity.CENTER,0,0);
		}
	}

	public void close(){
		// The isShowing check makes repeated close calls do nothing after the first.
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * @Description 判断window是否显示中
	 */
	public boolean isPopupWindow(){
		return mPopupWindow !=null?mPopupWindow.isShowing():false;
	}
	
	public void registerDismissListener(PopupWindow.OnDismissListener onDismissListener){
		mPopupWindow.setOnDismissListener(onDismissListener);
	}
	
	public void setAnimationStyle(int animationStyle){
		mPopupWindow.setAnimationStyle(animationStyle);
	}

	public void setBackgroudDrawble(Drawable bagDrawable){
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(bagDrawable);
		// update reapplies the window's properties, so the new background also shows on a popup
		// that is already displayed.
		mPopupWindow.update();
	}

}
