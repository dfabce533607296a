/*
 * Reads and writes string settings in two private SharedPreferences files. USER_LOGIN_TAG holds
 * the login entries USERNAME, PASSWORD, USERSORT, NAME and STATES. coor holds START_TIME, END_TIME
 * and INTERVAL_TIME. Every method reopens its file from the given context and stores it in the
 * static pre field, which serves only as scratch. Writes use commit, so they finish synchronously
 * before the method returns, and values that were never saved read back as empty strings.
 */
package com.galravio.gzjobs.business.http;

import android.content.Context;
import android.content.SharedPreferences;

/**配置sharedpreferences**/
public class GetPreSetting {
	private static SharedPreferences pre;
	
	/**获取用户登录配置信息**/
	public static String getConfig(Context context, String key) {
		pre = context.getSharedPreferences("USER_LOGIN_TAG", Context.MODE_PRIVATE);
		// Only these five keys are read; any other key, for example "EMAIL", falls through to an
		// empty string.
		if (key.equals("USERNAME")) {
			return pre.getString("USERNAME", "");
		} else if (key.equals("PASSWORD")) {
			return pre.getString("PASSWORD", "");
		} else if (key.equals("USERSORT")) {
			return pre.getString("USERSORT", "");
		} else if (key.equals("NAME")) {
			return pre.getString("NAME", "");
		} else if (key.equals("STATES")) {
			return pre.getString("STATES", "");
		}
		return "";
	}
	
	/**保存用户登录配置信息**/
	public static void saveConfig(String useName, String password, String useSrot, String name, Context context) {
		pre = context.getSharedPreferences("USER_LOGIN_TAG", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// STATES is not written here, so a STATES value saved earlier survives a new login save.
		ed.putString("USERNAME", useName);
		ed.putString("PASSWORD", password);
		ed.putString("USERSORT", useSrot);
		ed.putString("NAME", name);
		ed.commit();
	}
	
	/**保存名称**/
	public static void saveConfig(String name, Context context) {
		pre = context.getSharedPreferences("USER_LOGIN_TAG", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// Only NAME changes; the other login entries keep their values.
		ed.putString("NAME", name);
		ed.commit();
	}
	
	/**保存名称和状态**/
	public static void saveConfig(String name, String states, Context context) {
		pre = context.getSharedPreferences("USER_LOGIN_TAG", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("NAME", name);
		ed.putString("STATES", states);
		ed.commit();
	}
	
	/**清除数据**/
	public static void clearConfig(Context context) {
		pre = context.getSharedPreferences("USER_LOGIN_TAG", Context.MODE_PRIVATE);
		// Clears only the login file; the coor timing values stay.
		pre.edit().clear().commit();
	}
	/*************************************************************
	 * begin 坐标上传时间 
	 */
	public static void saveCoorStartTime(Context context, String coorStartTime) {
		pre = context.getSharedPreferences("coor", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// The time is stored exactly as the given string, and no format is checked.
		ed.putString("START_TIME", coorStartTime);
		ed.commit();
	}
	
	public static void saveCoorEndTime(Context context, String coorEndTime) {
		pre = context.getSharedPreferences("coor", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("END_TIME", coorEndTime);
		ed.commit();
	}
	
	public static void saveCoorTimeInterval(Context context, String coorTimeInterval) {
		pre = context.getSharedPreferences("coor", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("INTERVAL_TIME", coorTimeInterval);
		ed.commit();
	}
	
	public static String getCoorStartTime(Context context) {
		pre = context.getSharedPreferences("coor", Context.MODE_PRIVATE);
		return pre.getString("START_TIME", "");
	}
	
	public static String getCoorEndTime(Context context) {
		pre = context.getSharedPreferences("coor", Context.MODE_PRIVATE);
		return pre.getString("END_TIME", "");
	}
	
	public static String getCoorTimeInterval(Context context) {
		pre = context.getSharedPreferences("coor", Context.MODE_PRIVATE);
		// The interval is kept as text too, so callers parse it themselves.
		return pre.getString("INTERVAL_TIME", "");
	}
	/*************************************************************
	 * end 坐标上传时间 
	 */
}
