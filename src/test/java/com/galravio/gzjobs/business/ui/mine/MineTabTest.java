/*
 * Drives the mine tab of the main screen, and the screens it opens, through Robolectric against
 * the backend tables in server.store, which the tests seed before acting and read afterwards.
 * Helpers create student and company accounts in that store and log in either through the form or
 * by saving the config and signing in to the chat client. Other helpers find views inside the mine
 * fragment or the latest dialog. Each test then clicks through the UI, waits for toasts or view
 * states, and checks both the intents it launched and the rows the backend changed.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.ui.ActivityMain;
import com.galravio.gzjobs.business.ui.Activity_Test;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.business.ui.login.ActivityUpdataPassword;
import com.galravio.gzjobs.business.ui.mine.company.dwmp.ActivityMineCompanyInfo;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityCompanyMineFbZpList;
import com.galravio.gzjobs.business.ui.mine.company.fs.ActivityCompanyMineFs;
import com.galravio.gzjobs.business.ui.mine.company.sc.ActivityCompanyMineScj;
import com.galravio.gzjobs.business.ui.mine.company.sdjl.ActivityCompanySdjl;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.entity.MinePhotoEntity;
import com.galravio.gzjobs.business.ui.mine.entity.VersionEntity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.business.ui.mine.user.gzqy.ActivityUserAttentionCompany;
import com.galravio.gzjobs.business.ui.mine.user.jlgl.ActivityUserMineResumeList;
import com.galravio.gzjobs.business.ui.mine.user.scj.ActivityUserFavoriteCompanyZw;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityMinePersonalInfo;
import com.galravio.gzjobs.business.ui.mine.user.ytdzw.ActivityUserCompanyQytj;
import com.galravio.gzjobs.business.ui.mine.user.zxzx.ActivityUserMineConsult;
import com.galravio.gzjobs.business.ui.version.DownVersionService;
import com.galravio.gzjobs.chatuidemo.ui.ChatActivity;
import com.galravio.gzjobs.photo.AlbumActivity;
import com.galravio.gzjobs.photo.Bimp;
import com.galravio.gzjobs.utils.MD5Tool;
import com.galravio.gzjobs.widget.VersionDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap work real, so eraseColor, compress and decodeByteArray produce
 * and read actual pixels, which storedPicture and the avatar checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest extends AppTest {

	/**
	 * Bimp.tempSelectBitmap is static, so pictures selected in one test's album would otherwise
	 * still count as selected in the next.
	 */
	@Before
	public void noPicturesPicked() {
		Bimp.tempSelectBitmap.clear();
	}

	/**
	 * Counts accounts created in this JVM and is appended to each username, so two calls that read
	 * the same nanoTime remainder still get different names.
	 */
	private static int accounts;

	/** An account (password 123456) of the backend, which the chat service knows with it. */
	private static String account(long sort, String name) {
		// The name joins the low six digits of System.nanoTime with the counter: nanoTime ending
		// in 123456 on the third call gives mine123456_3.
		String username = "mine" + System.nanoTime() % 1_000_000 + "_" + ++accounts;
		// The password is stored as the MD5 digest the app sends, so a login with 123456 matches.
		// The phone column repeats the username, which lets the password test look up the SMS code
		// by username. These tests use sort 3 for students and 1 for companies, and pic starts
		// empty so the avatar test can wait for it to change.
		server.store.table("users").add(row("username", username, "phone", username, "password", MD5Tool.md5S32("123456"),
				"sort", sort, "name", name, "pic", ""));
		return username;
	}

	/** A company account with its card on the server. */
	private static Map<String, Object> company(String name) throws Exception {
		String username = account(1, name);
		// The new id is one more than the largest id in the companies table, or 1 when the table
		// is empty. The orgcode is M plus the username, so it differs whenever the username does.
		Map<String, Object> company = row("id", server.store.table("companies").stream().mapToLong(c -> ((Number) c.get("id")).longValue()).max().orElse(0) + 1,
				"orgcode", "M" + username, "username", username, "name", name, "pic", "");
		server.store.table("companies").add(company);
		return company;
	}

	/** Logged in as the app saves it, and into the chat service. */
	private static void loggedIn(String username, String sort, String name) {
		// Saves the same values the login form would save, so screens opened afterwards treat the
		// user as logged in without going through the form.
		GetPreSetting.saveConfig(username, MD5Tool.md5S32("123456"), sort, name, app());
		// The chat login also uses the digest as password, matching what account stored.
		// getCurrentUser is later compared with this username.
		EMClient.getInstance().login(username, MD5Tool.md5S32("123456"), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new HashMap<>();
		// Arguments alternate key and value. A repeated key overwrites the earlier value, and an
		// odd count fails with ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	/** The main screen with the mine tab shown. */
	private static ActivityController<ActivityMain> mineTab() {
		// setup takes the activity through create, start and resume before the bottom-menu item
		// switches to the mine tab.
		ActivityController<ActivityMain> main = screen(Robolectric.buildActivity(ActivityMain.class, new Intent(app(), ActivityMain.class))).setup();
		click(main.get(), R.id.menu_mine);
		return main;
	}

	private static View mine(Activity main) {
		// Returns the root view of the first FragmentMine among the fragments added to the main
		// screen, and fails the test if the tab was never created.
		for (Fragment fragment : ((ActivityMain) main).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentMine) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no mine tab");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for the next screen the app starts and starts it, keeping its controller. */
	private static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) {
		// peekNextStartedActivity leaves the intent queued, so the wait does not consume it.
		// getNextStartedActivity then removes it, and a later call sees the following start.
		waitFor("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Unlike opens, this turns the started intent into a real running activity whose
		// controller the caller can pause and resume.
		return screen(Robolectric.buildActivity(type, intent)).setup();
	}

	/** Clicks an entry and checks the screen it starts. */
	private static Intent opens(Activity activity, int id, Class<?> screen) {
		// The click must start the screen at once, because nothing here waits; if no screen
		// starts, intent is null and the check fails on getComponent. Consuming the intent clears
		// it from the queue for the next call, and the target activity itself is not created.
		click(activity, id);
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps an item of the action sheet that shows. */
	private static void sheet(String item) {
		// Searches the decor view of the most recently shown dialog, so the action sheet has to be
		// the last dialog opened.
		View found = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
		assertTrue("no " + item, found != null);
		found.performClick();
	}

	private static View withText(View view, String text) {
		// Depth-first search in pre-order that returns the first TextView whose whole text equals
		// the argument, or null when none does.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Bitmap picture(int color) {
		// A 300 by 300 ARGB bitmap filled with one colour, so any pixel of a decoded copy can be
		// compared with that colour.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** The bytes the server serves for an uploaded file. */
	private static byte[] served(String url) throws Exception {
		// Reads the whole response body; try-with-resources closes the stream even when reading
		// fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The upload is a JPEG of about that colour. */
	private static void storedPicture(String name, int color) throws Exception {
		byte[] bytes = served("http://files.example/uploadfile/" + name);
		// JPEG is lossy, so the check does not require an exact match. It samples one pixel near
		// the corner and requires each channel to be within 40 of the expected colour: pure red
		// 255,0,0 read back as 250,3,0 passes.
		int pixel = BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(10, 10);
		assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 40);
	}

	/** The image view shows the picture loaded from the URL. */
	private static boolean shows(ImageView view, String url) {
		// The image loader's memory cache keeps bitmaps per URI. The view counts as showing the
		// picture only when its drawable's bitmap is among those cached for this exact URL, so an
		// earlier avatar under another URL does not match.
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return view.getDrawable() instanceof BitmapDrawable && cached.contains(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void studentLogsInOnTheMineTabAndEachEntryOpensItsScreen() throws Exception {
		// The two follows and one favourite seeded for this student are what the counters must
		// show after login: 2 and 1.
		String student = account(3, "我的学生");
		server.store.table("follows").add(row("username", student, "orgcode", "ORG0001"));
		server.store.table("follows").add(row("username", student, "orgcode", "ORG0002"));
		server.store.table("jobFavourites").add(row("username", student, "orgcode", "ORG0001", "jobId", 1L));
		Activity main = mineTab().get();
		View mine = mine(main);
		assertEquals("登录", text(mine, R.id.activity_header_title));
		type(main, R.id.login_name, student);
		type(main, R.id.login_password, "123456");
		click(main, R.id.LoginBtn);
		waitForToast("登录成功");
		// The counters fill in asynchronously after the login toast, hence the wait instead of a
		// direct assertion.
		waitFor("the counts", () -> "2".equals(text(mine, R.id.tv_user_gzqynum)) && "1".equals(text(mine, R.id.tv_user_scjnum)));
		assertTrue(mine.findViewById(R.id.mine_user).isShown());
		assertFalse(mine.findViewById(R.id.mine_company).isShown());
		assertEquals("我的学生", text(mine, R.id.tv_mine_user_name));
		// Logging in through the form also signs the same user into the chat service.
		assertEquals(student, EMClient.getInstance().getCurrentUser());

		// Each opens call consumes its intent, so the next entry's check sees only its own start.
		opens(main, R.id.ll_mine_user_gzqy, ActivityUserAttentionCompany.class);
		opens(main, R.id.ll_mine_user_scj, ActivityUserFavoriteCompanyZw.class);
		opens(main, R.id.tv_user_mstz, ActivityConversation.class);
		opens(main, R.id.tv_user_qytj, ActivityUserCompanyQytj.class);
		Intent info = opens(main, R.id.rl_user_xxhs, ActivityMinePersonalInfo.class);
		// The personal-info entry passes the student's details as a serialized XsjbxxEntity under
		// data, with the account's name as xm.
		assertEquals("我的学生", ((XsjbxxEntity) info.getSerializableExtra("data")).getXm());
		opens(main, R.id.rl_user_jlzz, ActivityUserMineResumeList.class);
		opens(main, R.id.rl_user_zxzx, ActivityUserMineConsult.class);
		opens(main, R.id.rl_user_cgzs, ActivityMineCommonGrfcList.class);
		opens(main, R.id.tv_useinfoGl, MineAccountManage.class);
		// The sign-in entry starts no screen and only shows a toast, so it is checked with click
		// rather than opens.
		click(main, R.id.tv_user_qd);
		waitForToast("此功能未开放");
	}

	@Test
	public void loginFormChecksItsFieldsAndThePassword() throws Exception {
		String student = account(3, "表单学生");
		Activity main = mineTab().get();
		// The fields are checked in order. With both fields empty only the account toast appears,
		// then the password toast, then the server's rejection of the wrong password 654321.
		click(main, R.id.LoginBtn);
		waitForToast("请输入账号");
		type(main, R.id.login_name, student);
		click(main, R.id.LoginBtn);
		waitForToast("请输入密码");
		type(main, R.id.login_password, "654321");
		click(main, R.id.LoginBtn);
		waitForToast("用户名或密码错误");
		assertTrue(mine(main).findViewById(R.id.mine_login).isShown());
		// A failed login saves nothing: the stored USERNAME stays empty and the login form stays
		// visible.
		assertEquals("", GetPreSetting.getConfig(main, "USERNAME"));
	}

	@Test
	public void companyLogsInAndSeesItsPanelWithReceivedResumes() throws Exception {
		Map<String, Object> company = company("我的公司");
		// Two applications for this company's orgcode make up the received-resume count of 2 on
		// the badge.
		for (long resume : new long[] {1L, 2L}) {
			server.store.table("applications").add(row("username", "13800000001", "orgcode", company.get("orgcode"), "jobId", "1", "resumeId", resume));
		}
		Activity main = mineTab().get();
		View mine = mine(main);
		type(main, R.id.login_name, (String) company.get("username"));
		type(main, R.id.login_password, "123456");
		click(main, R.id.LoginBtn);
		waitForToast("登录成功");
		waitFor("the received-resume badge", () -> {
			// The badge is expected as a sibling of the iv_sdjl icon, so the icon's parent is
			// scanned for a visible BadgeView showing 2.
			ViewGroup container = (ViewGroup) mine.findViewById(R.id.iv_sdjl).getParent();
			for (int i = 0; i < container.getChildCount(); i++) {
				if (container.getChildAt(i) instanceof BadgeView && container.getChildAt(i).isShown()
						&& "2".equals(((TextView) container.getChildAt(i)).getText().toString())) {
					return true;
				}
			}
			return false;
		});
		assertTrue(mine.findViewById(R.id.mine_company).isShown());
		assertFalse(mine.findViewById(R.id.mine_user).isShown());

		// The publish-jobs entry must pass the company's own id as pid. Both sides are compared as
		// long values.
		assertEquals(company.get("id"), ((Number) opens(main, R.id.rl_company_fbzp, ActivityCompanyMineFbZpList.class).getExtras().get("pid")).longValue());
		opens(main, R.id.tv_company_fs, ActivityCompanyMineFs.class);
		// The received-resume screen gets the company card as a serialized CompanyEntity under
		// entity.
		Intent sdjl = opens(main, R.id.ll_company_sdjl, ActivityCompanySdjl.class);
		assertEquals("我的公司", ((CompanyEntity) sdjl.getSerializableExtra("entity")).getName());
		opens(main, R.id.tv_company_sc, ActivityCompanyMineScj.class);
		opens(main, R.id.rl_company_dwmp, ActivityMineCompanyInfo.class);
		opens(main, R.id.rl_company_lyhf, ActivityConversation.class);
		// The survey entry opens Activity_Test, whose loading is checked in
		// surveyEntryOpensTheTestScreenWhichLoadsTheUsersInfo.
		opens(main, R.id.rl_company_yjdc, Activity_Test.class);
		opens(main, R.id.rl_company_cgzs, ActivityMineCommonGrfcList.class);
		opens(main, R.id.tv_useinfoGl, MineAccountManage.class);
	}

	@Test
	public void avatarFromTheGalleryAndFromTheCamera() throws Exception {
		String student = account(3, "头像学生");
		loggedIn(student, "3", "头像学生");
		Activity main = mineTab().get();
		ImageView avatar = (ImageView) mine(main).findViewById(R.id.img_avatar);
		// The test keeps the live store row, so the waits below see pic change in place after each
		// upload.
		Map<String, Object> user = server.store.where("users", "username", student).get(0);

		click(main, R.id.img_avatar);
		sheet("从相册选择");
		// The gallery path runs in three steps: a pick intent, then a crop intent for the picked
		// URI, then a crop result that carries the bitmap in its data extra.
		Intent pick = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// No image stands behind this URI. The stored colour below comes from the bitmap in the
		// crop result, not from the URI.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(app()).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture(Color.RED)));
		// pic starts as an empty string, so any non-empty value means the upload finished and the
		// server recorded a file name.
		waitFor("the stored avatar", () -> !"".equals(user.get("pic")));
		String first = (String) user.get("pic");
		storedPicture(first, Color.RED);
		// The tab reloads the avatar from the uploaded file's URL, and that URL's bitmap must then
		// be in the image loader's memory cache.
		waitFor("the avatar shown", () -> shows(avatar, "http://files.example/uploadfile/" + first));

		click(main, R.id.img_avatar);
		sheet("拍照上传");
		Intent camera = shadowOf(app()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera path gives the camera a file URI in EXTRA_OUTPUT. A real JPEG is written
		// there before the result arrives, and the crop must then be requested for that same URI.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo.getPath()));
		// The camera result carries no data intent; the picture exists only in the output file.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		crop = shadowOf(app()).getNextStartedActivity();
		assertEquals(photo, crop.getData());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture(Color.BLUE)));
		// The wait is for a file name different from the first upload's, so the first upload is
		// not taken for the second.
		waitFor("the new avatar", () -> !first.equals(user.get("pic")));
		storedPicture((String) user.get("pic"), Color.BLUE);
		waitFor("the new avatar shown", () -> shows(avatar, "http://files.example/uploadfile/" + user.get("pic")));
	}

	/** A picture in the phone's gallery. */
	private static void galleryHolds(int color) throws Exception {
		// Inserting into MediaStore yields a row whose DATA column holds a file path. The JPEG is
		// then written at that path, so the album screen finds an image it can decode.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + color + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor row = app().getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(0));
			// The parent directory may not exist in the test file system, and FileOutputStream
			// fails if it does not.
			file.getParentFile().mkdirs();
			picture(color).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
		}
	}

	@Test
	public void photoAlbumAddOpenAndDelete() throws Exception {
		String student = account(3, "相册学生");
		loggedIn(student, "3", "相册学生");
		// The green picture is the only gallery item, so it is the album's first cell.
		galleryHolds(Color.GREEN);
		click(mineTab().get(), R.id.rl_user_cgzs);
		ActivityController<ActivityMineCommonGrfcList> list = nextScreen(ActivityMineCommonGrfcList.class);
		GridView grid = (GridView) list.get().findViewById(R.id.lv_mine_common_gridview);

		click(list.get(), R.id.activity_header_send);
		AlbumActivity album = next(AlbumActivity.class);
		((GridView) album.findViewById(R.id.myGrid)).performItemClick(null, 0, 0);
		click(album, R.id.ok_button);
		returnResult(list.get(), album);
		waitForToast("上传成功");
		// The grid is filled from the server, so it shows one photo only after the upload.
		waitFor("the photo", () -> grid.getAdapter().getCount() == 1);
		List<Map<String, Object>> photos = server.store.where("photos", "username", student);
		assertEquals(1, photos.size());
		// The server stores the photo under its own file name; that file is fetched and checked to
		// be green.
		storedPicture((String) photos.get(0).get("photo"), Color.GREEN);

		grid.performItemClick(null, 0, 0);
		PagePhotoDetail detail = next(PagePhotoDetail.class);
		// The detail page receives the photo as a MinePhotoEntity under fileEntity, carrying the
		// same stored file name.
		assertEquals(photos.get(0).get("photo"), ((MinePhotoEntity) detail.getIntent().getSerializableExtra("fileEntity")).getPhoto());
		click(detail, R.id.activity_header_send);
		waitForToast("删除成功！");
		assertTrue(detail.isFinishing());
		assertTrue(server.store.where("photos", "username", student).isEmpty());
		// After pause and resume the list screen must show the grid without the deleted photo, so
		// it has to reload from the server.
		list.pause().resume();
		waitFor("the album without it", () -> grid.getAdapter().getCount() == 0);
	}

	@Test
	public void deletingAPhotoGoneMeanwhileFails() throws Exception {
		String student = account(3, "删图学生");
		loggedIn(student, "3", "删图学生");
		// The id is 9000 plus the table size, for example 9003 when three photos exist. The row is
		// removed from the server only after the grid shows it, so the delete request finds
		// nothing.
		Map<String, Object> photo = row("id", 9000L + server.store.table("photos").size(), "username", student, "photo", "gone.jpg");
		server.store.table("photos").add(photo);
		ActivityMineCommonGrfcList list = (ActivityMineCommonGrfcList) start(new Intent(app(), ActivityMineCommonGrfcList.class));
		GridView grid = (GridView) list.findViewById(R.id.lv_mine_common_gridview);
		waitFor("the photo", () -> grid.getAdapter().getCount() == 1);
		server.store.table("photos").remove(photo);
		grid.performItemClick(null, 0, 0);
		PagePhotoDetail detail = next(PagePhotoDetail.class);
		click(detail, R.id.activity_header_send);
		waitForToast("删除失败！");
		// After the failed delete the detail page stays open, unlike after the successful delete
		// in photoAlbumAddOpenAndDelete.
		assertFalse(detail.isFinishing());
	}

	@Test
	public void accountManagementVersionPasswordAndLogOut() throws Exception {
		String student = account(3, "管理学生");
		loggedIn(student, "3", "管理学生");
		Activity main = mineTab().get();
		click(main, R.id.tv_useinfoGl);
		MineAccountManage manage = next(MineAccountManage.class);
		assertEquals("当前版本v1.0", text(manage.findViewById(R.id.rl_user_version), R.id.tv_user_version));

		click(manage, R.id.rl_updatapassword);
		ActivityUpdataPassword update = next(ActivityUpdataPassword.class);
		type(update, R.id.register_name, student);
		// Requesting a code stores an SMS row under the phone. Because account made the phone
		// equal to the username, the code is found by the username.
		click(update, R.id.registerBtnyzm);
		waitForToast("获取验证码成功");
		type(update, R.id.register_password1, "654321");
		type(update, R.id.register_password2, "654321");
		type(update, R.id.register_Phoneyzm, (String) server.store.where("sms", "phone", student).get(0).get("code"));
		click(update, R.id.registerBtn);
		waitForToast("密码修改成功");
		// The server keeps the new password in the same MD5 digest form the account was created
		// with.
		assertEquals(MD5Tool.md5S32("654321"), server.store.where("users", "username", student).get(0).get("password"));

		// Logging out clears the saved username, signs out of chat and finishes both the account
		// screen and the main screen. A fresh main screen is therefore built to see the login
		// form.
		click(manage, R.id.ExitBtn);
		assertEquals("", GetPreSetting.getConfig(manage, "USERNAME"));
		assertNull(EMClient.getInstance().getCurrentUser());
		assertTrue(manage.isFinishing());
		assertTrue(main.isFinishing());
		View mine = mine(mineTab().get());
		assertTrue(mine.findViewById(R.id.mine_login).isShown());
		assertEquals("登录", text(mine, R.id.activity_header_title));
	}

	@Test
	public void conversationFromACompanyShowsItsUnreadCountThenOpeningClearsIt() throws Exception {
		Map<String, Object> receiver = company("收信公司");
		// The sender is also a company account (sort 1). It writes to the receiver from the
		// receiver's company page.
		String sender = account(1, "发信公司");
		loggedIn(sender, "1", "发信公司");
		HomeSyYxqyDetailActivity page = (HomeSyYxqyDetailActivity) start(new Intent(app(), HomeSyYxqyDetailActivity.class)
				.putExtra("orgcode", (String) receiver.get("orgcode")));
		waitFor("the company", () -> texts(page.findViewById(R.id.companyname)).contains("收信公司"));
		click(page, R.id.li_info);
		ChatActivity chat = next(ChatActivity.class);
		type(chat, R.id.et_sendmessage, "请来参加面试");
		click(chat, R.id.btn_send);

		// Switches the saved login and the chat user to the receiver, for whom the message sent
		// above is now unread.
		loggedIn((String) receiver.get("username"), "1", "收信公司");
		ActivityController<ActivityMain> main = mineTab();
		TextView badge = (TextView) mine(main.get()).findViewById(R.id.unread_msg_number);
		assertTrue(badge.isShown());
		assertEquals("1", badge.getText().toString());
		click(main.get(), R.id.rl_company_lyhf);
		ActivityController<ActivityConversation> conversations = nextScreen(ActivityConversation.class);
		ListView list = (ListView) conversations.get().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// A conversation row shows the sender, the last message and the unread count.
		assertEquals(List.of(sender, "请来参加面试", "1"), texts(row));

		list.performItemClick(row, 0, 0);
		ChatActivity reply = nextScreen(ChatActivity.class).get();
		assertEquals(sender, reply.getIntent().getStringExtra("userId"));
		// After the chat has been opened, resuming the list rebuilds the row without the count,
		// and resuming the main screen hides the tab's badge.
		conversations.pause().resume();
		assertEquals(List.of(sender, "请来参加面试"), texts(list.getAdapter().getView(0, null, list)));
		main.pause().resume();
		assertFalse(badge.isShown());
	}

	@Test
	public void surveyEntryOpensTheTestScreenWhichLoadsTheUsersInfo() throws Exception {
		Map<String, Object> company = company("调查公司");
		loggedIn((String) company.get("username"), "1", "调查公司");
		click(mineTab().get(), R.id.rl_company_yjdc);
		Activity_Test test = next(Activity_Test.class);
		assertEquals("数据请求测试", text(test.getWindow().getDecorView(), R.id.activity_header_title));
		// The test screen shows a loading dialog while it requests the user's info. The dialog
		// closing marks the end of the request, and an empty toast list means no error was
		// reported.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(texts(loading.getWindow().getDecorView()).contains("正在获取数据,请稍后..."));
		waitFor("the user's info", () -> !loading.isShowing());
		assertEquals(0, shadowOf(app()).getShownToasts().size());
	}

	@Test
	public void updateButtonDownloadsTheNewVersionWithItsProgress() throws Exception {
		Activity main = mineTab().get();
		VersionEntity version = new VersionEntity();
		version.setDvName("2.0");
		// 3670016 is 3.5 × 1048576, which the dialog must show as 3.5M.
		version.setFileSize(3670016.0);
		version.setUpdateIntro("修复了若干问题");
		version.setFilePath("http://files.example/download/gyjw-2.0.apk");
		VersionDialog later = new VersionDialog(main);
		later.initContent(version);
		later.show();
		// Cancelling must not start the download service.
		later.findViewById(R.id.btn_cancel).performClick();
		assertNull(shadowOf(app()).getNextStartedService());

		VersionDialog dialog = new VersionDialog(main);
		dialog.initContent(version);
		dialog.show();
		assertEquals("文件大小：3.5M", text(dialog.getWindow().getDecorView(), R.id.tv_file_size));
		dialog.findViewById(R.id.btn_ok).performClick();
		// Confirming starts DownVersionService and passes the file path as downUrl.
		Intent download = shadowOf(app()).getNextStartedService();
		assertEquals(DownVersionService.class.getName(), download.getComponent().getClassName());
		assertEquals(version.getFilePath(), download.getStringExtra("downUrl"));

		// The service writes to external storage, so storage is marked as mounted first. The saved
		// name is gyjw.apk, not the server's gyjw-2.0.apk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = new File(Environment.getExternalStorageDirectory(), "download/gyjw.apk");
		try {
			// startCommand runs the download. Its end shows as the installer intent, which must
			// point at the saved file with the package-archive MIME type.
			Robolectric.buildService(DownVersionService.class, download).create().startCommand(0, 1);
			waitFor("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
			Intent install = shadowOf(app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(Uri.fromFile(apk), install.getData());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded bytes must equal, as UTF-8, the content the server holds for
			// gyjw-2.0.apk.
			assertArrayEquals(((String) server.store.where("appFiles", "name", "gyjw-2.0.apk").get(0).get("content")).getBytes(StandardCharsets.UTF_8),
					Files.readAllBytes(apk.toPath()));
			NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
			// The progress notification's RemoteViews are inflated so their texts can be read. The
			// wait ends once they include 100%.
			waitFor("the progress at 100%", () -> texts(shadowOf(notifications).getNotification(17716).contentView.apply(app(), null)).contains("100%"));
			assertTrue(texts(shadowOf(notifications).getNotification(17716).contentView.apply(app(), null)).contains("贵大求职"));
		} finally {
			// The file is deleted even when an assertion fails, so a later run does not find an
			// old APK.
			apk.delete();
		}
	}
}
