/*
 * Tests the list screens a toy's page opens. Each screen is built straight from an Intent carrying
 * the extras the page would send, mostly "toyid". Every test logs in as user "3" and waits through
 * Screens.loaded until a list holds the expected row count. noMore then asks for more and checks
 * the end-of-data toast. A row click is followed into the next screen: pictures go to the viewer,
 * tutorials to TutorActivity, news and bulletin rows to DetailInfoActivity through articleShown,
 * and videos are liked and played.
 */
package com.mimetra.toydb.toy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DetailListActivity;
import com.mimetra.toydb.activity.PicCourseActivity;
import com.mimetra.toydb.activity.PictureActivity;
import com.mimetra.toydb.activity.PictureInfo2Activity;
import com.mimetra.toydb.activity.PictureInfoActivity;
import com.mimetra.toydb.activity.ToyBulletinActivity;
import com.mimetra.toydb.activity.TutorActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static com.mimetra.toydb.toy.Screens.idle;
import static com.mimetra.toydb.toy.Screens.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists a toy's page opens: pictures, tutorials, news and videos; and the bulletin list. */
@RunWith(RobolectricTestRunner.class)
public class ToySectionsTest {

    @Before
    public void login() {
        // User "3" is the user the zans row for the video is counted against.
        Api.login(RuntimeEnvironment.getApplication(), "3");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent toy(String id) {
        // The section lists read the toy's id from the "toyid" extra.
        return new Intent().putExtra("toyid", id);
    }

    /** Asks a list for more and waits for the answer that there is none. */
    private static void noMore(Activity a) {
        // Clears earlier toasts first, so a toast left by an earlier step cannot end the wait.
        ShadowToast.reset();
        ((SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        Api.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the article a list started and waits for its title. */
    private static void articleShown(Intent intent, String title) {
        // Checks the target first, so a wrong screen fails here and not as a wait that never ends.
        assertEquals(DetailInfoActivity.class.getName(), intent.getComponent().getClassName());
        DetailInfoActivity article = start(DetailInfoActivity.class, intent);
        Api.waitFor(() -> ((TextView) article.findViewById(R.id.detail_info_title)).getText().toString().equals(title));
    }

    @Test
    public void picturesOpenTheViewer() {
        PictureActivity pictures = start(PictureActivity.class, toy("t01"));
        // Toy "t01" has 4 pictures, all on the first page.
        RecyclerView grid = loaded(pictures, R.id.swipe_target, 4);
        noMore(pictures);
        grid.getChildAt(2).performClick();
        Intent next = shadowOf(pictures).getNextStartedActivity();
        // The "position" extra is the tapped row's index, 2.
        assertEquals(2, next.getIntExtra("position", -1));
        PictureInfoActivity viewer = start(PictureInfoActivity.class, next);
        // The counter starts at 1, so position 2 shows "3 / 4".
        assertEquals("3\n/\n4\n", Api.texts(viewer));
        ViewPager pages = viewer.findViewById(R.id.pic_info_viewPager);
        // Moving to the last page updates the counter to "4 / 4". A click on a page closes the
        // viewer.
        pages.setCurrentItem(3);
        assertEquals("4\n/\n4\n", Api.texts(viewer));
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());

        // A moment's pictures, as the friends lists hand them on.
        PictureInfo2Activity moment = start(PictureInfo2Activity.class, new Intent().putStringArrayListExtra("pic_url",
                new ArrayList<>(Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg"))).putExtra("position", 1));
        // Position 1 of two URLs shows "2 / 2".
        assertEquals("2\n/\n2\n", Api.texts(moment));
    }

    @Test
    public void tutorialsOpenATutorial() {
        PicCourseActivity tutorials = start(PicCourseActivity.class, toy("t01"));
        RecyclerView list = loaded(tutorials, R.id.swipe_target, 2);
        // Two tutorials, each with its title, read count and date.
        assertTrue(Api.texts(tutorials).contains("消防局贴纸与人仔位置一览\n57\n2024-06-12\n消防局搭建要点：云梯升降机构\n"));
        noMore(tutorials);
        list.getChildAt(1).performClick();
        TutorActivity tutor = start(TutorActivity.class, shadowOf(tutorials).getNextStartedActivity());
        // The tutorial's title is filled only after its data arrives.
        Api.waitFor(() -> ((TextView) tutor.findViewById(R.id.detail_info_title)).getText().length() > 0);
        assertTrue(Api.texts(tutor).contains("图文教程\n消防局搭建要点：云梯升降机构\n乐高迷阿杰\n2024-06-11\n阅读 "));
    }

    @Test
    public void newsOpensTheArticle() {
        DetailListActivity news = start(DetailListActivity.class, toy("t01"));
        // Two news items for the toy; row 1 opens the second article.
        RecyclerView list = loaded(news, R.id.swipe_target, 2);
        assertTrue(Api.texts(news).contains("积木新品速递：城市系列 60215 消防局\n96\n2024-06-12\n乐高机械组 42096"));
        noMore(news);
        list.getChildAt(1).performClick();
        articleShown(shadowOf(news).getNextStartedActivity(), "乐高机械组 42096 保时捷911 RSR 开箱评测");
    }

    @Test
    public void videosAreListedZannedOnceAndPlayed() {
        VideoListActivity videos = start(VideoListActivity.class, toy("t10")
                .putExtra("title", "达人秀").putExtra("type", "guidevideo"));
        RecyclerView list = loaded(videos, R.id.swipe_target, 1);
        assertTrue(Api.texts(videos).contains("达人秀\n"));
        // Before any like, the row shows an empty heart and 0.
        assertTrue(Api.texts(videos).contains("兰博基尼遥控车 室内漂移\n♡\n0\n"));
        list.getChildAt(0).findViewById(R.id.zan_click).performClick();
        // The first tap turns it into a filled heart and 1.
        Api.waitFor(() -> Api.texts(videos).contains("兰博基尼遥控车 室内漂移\n♥\n1\n"));
        list.getChildAt(0).findViewById(R.id.zan_click).performClick();
        idle();
        // The second tap adds nothing, so there is still one zans row for "v06".
        assertEquals(1, Screens.rows("zans", "type", "video", "id", "v06"));
        list.getChildAt(0).findViewById(R.id.video_click).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The play button starts VideoActivity with the video's id.
        assertEquals("v06", play.getStringExtra("id"));

        // With one video shown, a load-more asks from the first page again: it replaces the list.
        SwipeToLoadLayout swipe = videos.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // Reads the layout's private mLoadingMore flag; it turns false once the load-more has
        // finished.
        Api.waitFor(() -> !(boolean) ReflectionHelpers.getField(swipe, "mLoadingMore"));
        // Still 1 row, so the answer replaced the list instead of being appended.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void bulletinOpensTheArticle() {
        // The int "type" extra picks the bulletin, and "title" becomes its heading.
        ToyBulletinActivity bulletin = start(ToyBulletinActivity.class, new Intent().putExtra("type", 2).putExtra("title", "新品"));
        RecyclerView list = loaded(bulletin, R.id.swipe_target, 3);
        assertTrue(Api.texts(bulletin).contains("新品\n新品速递：毛绒盲盒第三弹\n2024-06-24\n积木新品速递"));
        noMore(bulletin);
        list.getChildAt(0).performClick();
        // Row 0 opens the first bulletin's article, whose title must show once loaded.
        articleShown(shadowOf(bulletin).getNextStartedActivity(), "新品速递：毛绒盲盒第三弹");
    }
}
