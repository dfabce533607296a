/*
 * These tests cover GoldenIdeaActivity and the screens it opens: my ideas with album photos and
 * paging, investments with following and camera photos, experience sharing, and the consult
 * centre. Native graphics mode lets Bitmap.compress produce real JPEG bytes. Pictures are placed
 * in MediaStore as files, picked through the app's photo screens, uploaded, and fetched back from
 * the server to check they are JPEGs. Bimp.tempSelectBitmap is a static list of picked pictures,
 * so it is cleared before each test, and addPicture uses its size to find the grid's "+" cell.
 */
package com.galravio.gzjobs.business.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.galravio.gzjobs.AppTest;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.home.goldenidea.GoldenIdeaActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare.ExperienceShareActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare.ExperienceShareDetailActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestListActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestListDetailActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestMYListDetailActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestSaveActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.myidea.MyideaActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.myidea.MyideaSaveActivity;
import com.galravio.gzjobs.business.ui.mine.user.zxzx.ActivityUserMineConsult;
import com.galravio.gzjobs.photo.AlbumActivity;
import com.galravio.gzjobs.photo.Bimp;
import com.galravio.gzjobs.photo.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.galravio.gzjobs.business.ui.home.CompaniesTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Bitmap drawing and compression do real pixel work, so the written
 * pictures are real JPEG data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoldenIdeaTest extends AppTest {

	@Before
	public void noPicturesPicked() {
		// The static list of picked pictures would otherwise carry over from an earlier test and
		// throw off the counts.
		Bimp.tempSelectBitmap.clear();
	}

	private static GoldenIdeaActivity goldenIdea() throws Exception {
		return (GoldenIdeaActivity) start(new Intent(app(), GoldenIdeaActivity.class));
	}

	/** Taps the sheet item of the photo dialog that the picture grid's "+" opens. */
	private static void addPicture(Activity save, String how) {
		GridView grid = (GridView) save.findViewById(R.id.noScrollgridview);
		// The "+" cell comes after the pictures already picked, so its position equals their
		// count: 0 with none picked, 1 after one.
		grid.performItemClick(null, Bimp.tempSelectBitmap.size(), 0);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet item is found by its visible text, so the label passed in must match exactly.
		View item = findText(sheet.getWindow().getDecorView(), how);
		assertTrue("no " + how, item != null);
		item.performClick();
	}

	private static View findText(View view, String text) {
		// Depth-first search that returns the first TextView, or subclass such as a Button, whose
		// text equals the given string. Returns null if none matches.
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void writeJpeg(OutputStream out, int color) throws Exception {
		// Writes a 120×80 picture of one colour as a JPEG at quality 90, then closes the stream
		// the caller passed in.
		Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** A picture in the phone's gallery. */
	private static void galleryHolds(int color) throws Exception {
		ContentValues values = new ContentValues();
		// The file name is built from the colour's int value, which is negative for opaque
		// colours. For example, Color.RED is 0xFFFF0000, so the name is "p-65536.jpg".
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + color + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// Reads back the file path MediaStore gave the new row, creates its folder, and writes the
		// JPEG there, so the album has a real file to show.
		try (Cursor row = app().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(0));
			file.getParentFile().mkdirs();
			writeJpeg(new FileOutputStream(file), color);
		}
	}

	/** The pictures of a saved row, as the server serves them back: each a JPEG. */
	private static void storedJpegs(Map<String, Object> saved, int count) throws Exception {
		List<?> pics = (List<?>) saved.get("pics");
		assertEquals(count, pics.size());
		for (Object pic : pics) {
			try (InputStream in = new URL("http://jobs.example/uploadfile/" + pic).openStream()) {
				byte[] bytes = in.readAllBytes();
				// Each stored name is fetched from the server's upload path, and its first two
				// bytes must be 0xFF 0xD8, the start of every JPEG.
				assertTrue((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
			}
		}
	}

	@Test
	public void myIdeasListAndAddingOneWithAnAlbumPhoto() throws Exception {
		String user = loginAsNewUser("3", "想法学生");
		galleryHolds(Color.RED);
		galleryHolds(Color.BLUE);
		click(goldenIdea(), R.id.linearlayout_circular_g);
		MyideaActivity ideas = next(MyideaActivity.class);
		// A new user has no ideas, so the list shows "无数据刷新".
		waitForToast("无数据刷新");
		click(ideas, R.id.rlconsoult_idea_wtzx);
		MyideaSaveActivity save = next(MyideaSaveActivity.class);
		type(save, R.id.goodidea_content, "校园二手书交换平台");
		click(save, R.id.goodidea_bt_submit);
		// Submitting with only the content filled in is refused because the title is empty.
		waitForToast("标题不能为空");

		addPicture(save, "从相册选择");
		AlbumActivity album = next(AlbumActivity.class);
		GridView photos = (GridView) album.findViewById(R.id.myGrid);
		// The album shows exactly the two pictures galleryHolds put in MediaStore.
		assertEquals(2, photos.getAdapter().getCount());
		photos.performItemClick(null, 0, 0);
		photos.performItemClick(null, 1, 0);
		click(album, R.id.ok_button);
		assertTrue(album.isFinishing());
		assertEquals(2, Bimp.tempSelectBitmap.size());
		((GridView) save.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		GalleryActivity gallery = next(GalleryActivity.class);
		click(gallery, R.id.photo_bt_del);
		assertEquals(1, Bimp.tempSelectBitmap.size());

		type(save, R.id.goodidea_title, "二手书交换");
		click(save, R.id.goodidea_bt_submit);
		waitForToast("成功");
		// A successful submit returns to MyideaActivity, which shows the new idea with its one
		// picture. The server stores a single JPEG for it.
		MyideaActivity list = next(MyideaActivity.class);
		ListView shown = (ListView) list.findViewById(R.id.fgt_home_goldenidea_myidea_list);
		waitFor("the idea", () -> rows(shown) == 1);
		View idea = row(shown, "二手书交换");
		assertEquals(1, ((GridView) idea.findViewById(R.id.gv_myidea_pics)).getAdapter().getCount());
		storedJpegs(server.store.where("goodideas", "username", user).get(0), 1);
	}

	@Test
	public void myIdeasLoadMoreAndARefreshShowsTheFirstPage() throws Exception {
		String user = loginAsNewUser("3", "分页学生");
		// Stores 11 ideas, with ids 90000 to 90010, so a first page of 10 leaves exactly 1 for the
		// next page.
		for (long id = 90000; id < 90011; id++) {
			Map<String, Object> idea = new HashMap<>();
			idea.put("id", id);
			idea.put("username", user);
			idea.put("title", "想法" + id);
			server.store.table("goodideas").add(idea);
		}
		click(goldenIdea(), R.id.linearlayout_circular_g);
		ListView list = (ListView) next(MyideaActivity.class).findViewById(R.id.fgt_home_goldenidea_myidea_list);
		waitFor("the first page", () -> rows(list) == 10);
		// Two rounds show that a refresh brings back 10 rows and that loading more afterwards adds
		// the last row only once.
		for (int round = 0; round < 2; round++) {
			pass(Duration.ofMillis(300));
			list.findViewById(R.id.xlistview_footer_content).performClick();
			waitFor("the second page once", () -> rows(list) == 11);
			pass(Duration.ofMillis(300));
			HomeTabTest.pullDown(list);
			waitFor("the first page again", () -> rows(list) == 10);
		}
	}

	@Test
	public void investmentsFollowMineAndAddingOneWithACameraPhoto() throws Exception {
		String user = loginAsNewUser("3", "投资学生");
		click(goldenIdea(), R.id.linearlayout_circular_y);
		GoodinvestListActivity invest = next(GoodinvestListActivity.class);
		ListView all = shownList(invest, R.id.fgt_home_goldenidea_goldenidea_list);
		waitFor("the investments", () -> rows(all) >= 3);
		row(all, "农业科技项目投资").performClick();
		GoodinvestListDetailActivity detail = next(GoodinvestListDetailActivity.class);
		waitFor("the investment", () -> texts(detail.findViewById(R.id.content)).contains("关注山地特色农业与农产品电商方向的早期项目。"));
		click(detail, R.id.button);
		waitForToast("成功");
		// Following "农业科技项目投资" stores its id as the long 2. Following it a second time gives the
		// "已经关注过" toast.
		assertEquals(2L, server.store.where("investFollows", "username", user).get(0).get("goodinvestid"));
		click(detail, R.id.button);
		waitForToast("已经关注过");

		click(invest, R.id.id_tab2);
		click(invest, R.id.rlconsoult_goodinvest_wtzx);
		GoodinvestSaveActivity save = next(GoodinvestSaveActivity.class);
		type(save, R.id.goodinvest_title, "校园咖啡店");
		type(save, R.id.goodinvest_content, "寻找天使投资，计划在图书馆旁开店。");
		addPicture(save, "拍照上传");
		// The photo item starts a single camera intent and nothing else.
		Intent camera = shadowOf(app()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Plays the camera's part by writing a JPEG to the EXTRA_OUTPUT file and returning
		// RESULT_OK with no data. One picture is then picked, so the screen took it from that
		// file.
		writeJpeg(new FileOutputStream(new File(output.getPath())), Color.GREEN);
		shadowOf(save).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, Bimp.tempSelectBitmap.size());
		click(save, R.id.goodinvest_bt_submit);
		waitForToast("成功");
		storedJpegs(server.store.where("goodinvests", "username", user).get(0), 1);

		// After the submit, the investments list opens again, and its second tab shows the user's
		// one new investment.
		GoodinvestListActivity again = next(GoodinvestListActivity.class);
		click(again, R.id.id_tab2);
		ListView mine = shownList(again, R.id.fgt_home_goldenidea_goldenidea_my_list);
		waitFor("my investment", () -> rows(mine) == 1);
		row(mine, "校园咖啡店").performClick();
		GoodinvestMYListDetailActivity myDetail = next(GoodinvestMYListDetailActivity.class);
		waitFor("my investment's page", () -> texts(myDetail.findViewById(R.id.title)).contains("校园咖啡店"));
	}

	@Test
	public void experienceSharingListAndPage() throws Exception {
		click(goldenIdea(), R.id.linearLayout_fx);
		ExperienceShareActivity share = next(ExperienceShareActivity.class);
		ListView list = (ListView) share.findViewById(R.id.fgt_home_goldenidea_experience_share_list);
		waitFor("the shared experiences", () -> rows(list) == 3);
		row(list, "考研还是就业？学长的选择").findViewById(R.id.lin_find_online_inquire_detail).performClick();
		ExperienceShareDetailActivity page = next(ExperienceShareDetailActivity.class);
		// The detail page's web view must serve a body containing the shared experience's text.
		assertTrue(DiscoverTest.page((WebView) page.findViewById(R.id.webView)).contains("考研与就业各有得失"));
	}

	@Test
	public void consultCentreOpensFromGoldenIdea() throws Exception {
		click(goldenIdea(), R.id.linearLayout_zx);
		ActivityUserMineConsult consult = next(ActivityUserMineConsult.class);
		ListView list = (ListView) consult.findViewById(R.id.lv_consoult_common_list);
		// The consult centre opened from this hub must list at least one consult type.
		waitFor("the consult types", () -> rows(list) > 0);
	}
}
