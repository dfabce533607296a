/*
 * Tests registration, login, password change, phone binding and nickname setup through their
 * screens. It checks what the backend store and the saved settings hold afterwards, and whether
 * the chat client can log in. account seeds a backend user whose password is "secret1" stored as
 * an MD5 hash. smsCode reads the code the backend stored for a phone, and it only exists once the
 * screen has asked for a code. registerForm, loginScreen, login and newPhone are public so other
 * test classes can build accounts the same way.
 */
package com.galravio.gzjobs.business.ui.login;

import android.content.Intent;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.utils.MD5Tool;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountsTest extends AppTest {

	/**
	 * Counts up across all tests in the JVM, so each call of newPhone gets a number no other test
	 * used.
	 */
	private static int serial;

	/** A phone number no other test uses. */
	public static String newPhone() {
		// Serial 1 gives 13700000001. Past 9999, %04d prints five digits and the number grows to
		// twelve.
		return "1370000" + String.format("%04d", ++serial);
	}

	/** An account of the backend, which the chat service knows with it. */
	private static void account(String username, String phone, int sort, String name) {
		Map<String, Object> user = new HashMap<>();
		user.put("username", username);
		user.put("phone", phone);
		// Stored as the MD5 of "secret1", the same hash the app sends, so logging in with
		// "secret1" matches it.
		user.put("password", MD5Tool.md5S32("secret1"));
		// Sort is stored as a long. The tests use 3 for a student and 1 for a company.
		user.put("sort", (long) sort);
		user.put("name", name);
		user.put("pic", "");
		server.store.table("users").add(user);
	}

	private static Map<String, Object> storedUser(String name) {
		return server.store.where("users", "username", name).get(0);
	}

	private static String smsCode(String phone) {
		// Takes the first code stored for the phone, so the code must have been requested before
		// this is called.
		return (String) server.store.where("sms", "phone", phone).get(0).get("code");
	}

	private static boolean chatLogin(String user, String password) {
		AtomicBoolean ok = new AtomicBoolean();
		EMClient.getInstance().login(user, MD5Tool.md5S32(password), new EMCallBack() {
			public void onSuccess() {
				ok.set(true);
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// Gives true only if onSuccess ran before login returned. An error, or a callback that
		// comes later, leaves it false.
		return ok.get();
	}

	public static ActivityLogin loginScreen() throws Exception {
		return (ActivityLogin) start(new Intent(app(), ActivityLogin.class));
	}

	public static void login(ActivityLogin login, String name, String password) {
		type(login, R.id.login_name, name);
		type(login, R.id.login_password, password);
		click(login, R.id.LoginBtn);
	}

	/** Fills the register form of a new account and asks for its code. */
	public static ActivityRegister registerForm(String phone, String password) throws Exception {
		click(loginScreen(), R.id.tv_msregister);
		ActivityRegister register = next(ActivityRegister.class);
		type(register, R.id.register_name, phone);
		// The code is requested and its toast awaited before the code is read from the store,
		// because only then does the sms row exist.
		click(register, R.id.registerBtnyzm);
		waitForToast("获取验证码成功");
		type(register, R.id.register_password1, password);
		type(register, R.id.register_password2, password);
		type(register, R.id.register_Phoneyzm, smsCode(phone));
		return register;
	}

	@Test
	public void registerStudentAndCompanyMakesChatAccounts() throws Exception {
		String student = newPhone();
		ActivityRegister register = registerForm(student, "pass01");
		// The second password is changed so the two no longer match. That only gives a toast,
		// checked as the latest toast with no wait.
		type(register, R.id.register_password2, "pass02");
		click(register, R.id.registerBtn);
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		type(register, R.id.register_password2, "pass01");
		click(register, R.id.registerBtn);
		waitForToast("注册成功");
		// Registration succeeds only once the screen finishes, after its chat account is made. The
		// user is stored with sort 3 and the hashed password.
		waitFor("the chat account", register::isFinishing);
		assertEquals(3L, storedUser(student).get("sort"));
		assertEquals(MD5Tool.md5S32("pass01"), storedUser(student).get("password"));
		assertTrue(chatLogin(student, "pass01"));

		String company = newPhone();
		register = registerForm(company, "pass03");
		// Ticking the company box stores the user with sort 1 instead of 3.
		click(register, R.id.cb_userCompany);
		click(register, R.id.registerBtn);
		waitFor("the chat account", register::isFinishing);
		assertEquals(1L, storedUser(company).get("sort"));
		assertTrue(chatLogin(company, "pass03"));

		// Registering the student's phone a second time fails with a toast, and the screen stays
		// open.
		register = registerForm(student, "pass01");
		click(register, R.id.registerBtn);
		waitForToast("注册失败，账号已存在");
		assertFalse(register.isFinishing());
	}

	@Test
	public void loginSavesSettingsLogsIntoChatAndReturns() throws Exception {
		String phone = newPhone();
		account(phone, phone, 3, "李同学");
		ActivityLogin login = loginScreen();
		// A wrong password gives only a toast, and the login screen stays open.
		login(login, phone, "wrong");
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());

		login(login, phone, "secret1");
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		// A successful login saves the username, hashed password, sort and name in the app's
		// settings and logs the same user into the chat client.
		assertEquals(phone, GetPreSetting.getConfig(login, "USERNAME"));
		assertEquals(MD5Tool.md5S32("secret1"), GetPreSetting.getConfig(login, "PASSWORD"));
		assertEquals("3", GetPreSetting.getConfig(login, "USERSORT"));
		assertEquals("李同学", GetPreSetting.getConfig(login, "NAME"));
		assertEquals(phone, EMClient.getInstance().getCurrentUser());
	}

	/** Sets a new password with a code texted to the phone. */
	private static void changePassword(ActivityUpdataPassword update, String phone, String password) {
		type(update, R.id.register_name, phone);
		click(update, R.id.registerBtnyzm);
		waitForToast("获取验证码成功");
		type(update, R.id.register_password1, password);
		// As in registration, the code is read only after the code request has succeeded.
		type(update, R.id.register_password2, password);
		type(update, R.id.register_Phoneyzm, smsCode(phone));
		click(update, R.id.registerBtn);
		waitForToast("密码修改成功");
	}

	@Test
	public void changePasswordWithCodeThenLogIn() throws Exception {
		String phone = newPhone();
		account(phone, phone, 3, "王同学");
		ActivityLogin login = loginScreen();
		click(login, R.id.tv_findpassword);
		ActivityUpdataPassword update = next(ActivityUpdataPassword.class);
		changePassword(update, phone, "newpass");
		assertTrue(update.isFinishing());
		// The store now holds the new password's hash, and logging in with it then saves that hash
		// in the settings.
		assertEquals(MD5Tool.md5S32("newpass"), storedUser(phone).get("password"));

		login(login, phone, "newpass");
		waitForToast("登录成功");
		assertEquals(MD5Tool.md5S32("newpass"), GetPreSetting.getConfig(login, "PASSWORD"));
		assertEquals(phone, EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void loggedInUserChangingPasswordKeepsAuthorisedRequestsWorking() throws Exception {
		String phone = newPhone();
		// An empty name sends the login on to the nickname screen, which is kept open across the
		// password change.
		account(phone, phone, 3, "");
		login(loginScreen(), phone, "secret1");
		ActivityUpdataNickName nickname = next(ActivityUpdataNickName.class);

		changePassword((ActivityUpdataPassword) start(new Intent(app(), ActivityUpdataPassword.class)), phone, "changed");

		type(nickname, R.id.bangding_phone, "新昵称");
		// The nickname submit must still be accepted after the password change, with the name
		// stored.
		click(nickname, R.id.BindingBtnyzmSubmin);
		waitForToast("修改成功");
		assertEquals("新昵称", storedUser(phone).get("name"));
	}

	@Test
	public void bindPhoneAfterLoginAnsweringFourThenLogIn() throws Exception {
		String username = "user" + newPhone();
		// An account with an empty phone is sent to the phone binding screen after login.
		account(username, "", 3, "赵同学");
		login(loginScreen(), username, "secret1");
		ActivityBindingPhone bind = next(ActivityBindingPhone.class);
		String phone = newPhone();
		type(bind, R.id.bangding_phone, phone);
		click(bind, R.id.BindingBtnyzm);
		waitForToast("获取验证码成功");
		type(bind, R.id.bangding_phone_yzm, smsCode(phone));
		click(bind, R.id.BindingBtnyzmSubmin);
		waitForToast("手机绑定成功");
		assertEquals(phone, storedUser(username).get("phone"));

		// After binding, the login screen opens again, and the same credentials now finish the
		// login.
		ActivityLogin login = next(ActivityLogin.class);
		login(login, username, "secret1");
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
	}

	@Test
	public void studentWithNoNameSetsNicknameAfterFirstLogin() throws Exception {
		String phone = newPhone();
		account(phone, phone, 3, "");
		ActivityLogin login = loginScreen();
		login(login, phone, "secret1");
		ActivityUpdataNickName nickname = next(ActivityUpdataNickName.class);
		assertTrue(login.isFinishing());
		// Submitting with no nickname only gives a toast, checked with no wait.
		click(nickname, R.id.BindingBtnyzmSubmin);
		assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());

		type(nickname, R.id.bangding_phone, "小周");
		click(nickname, R.id.BindingBtnyzmSubmin);
		waitForToast("修改成功");
		assertEquals("小周", storedUser(phone).get("name"));
		// The new nickname goes to both the store and the saved NAME setting.
		assertEquals("小周", GetPreSetting.getConfig(nickname, "NAME"));
	}
}
