/*
 * Tests the news screens: the category list, a paged article list with its detail, a weekly topic
 * and the daily news reached from the home page. Paging is driven by scrollToEnd, which scrolls
 * the ListView to its end and then tells the screen, as a scroll listener, that scrolling went
 * idle. The server's request counts then show that nothing is asked for after the last page.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.article.ArticleCategoryListActivity;
import zj.health.wfy.patient.ui.article.ArticleDetailActivity;
import zj.health.wfy.patient.ui.article.ArticleListActivity;
import zj.health.wfy.patient.ui.article.CommonNewsListActivity;
import zj.health.wfy.patient.ui.article.WeeklyNewsListActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	static ArticleCategoryListActivity categories() {
		// Builds the home page directly, without the launcher screen that Run.start goes through.
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.news);
		return Run.next(home, ArticleCategoryListActivity.class);
	}

	/** Scrolls the list to its end, as a user's fling ends there. */
	static void scrollToEnd(AbsListView.OnScrollListener screen, ListView list) {
		// Makes at most 100 half-height scrolls and stops once the last row is visible. An empty
		// list has count minus one equal to -1, so it stops at once.
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			// idle lets the list lay out the newly shown rows before the next check.
			Run.idle();
		}
		// The screen is sent the idle state directly, as the end of a fling would send it.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void categoryListPagesAndDetail() throws Exception {
		ArticleCategoryListActivity categories = categories();
		ListView rows = categories.findViewById(android.R.id.list);
		// performItemClick takes the row view, the position and the id. Row 2 opens an article
		// list, while row 0 in the next test opens the weekly topic.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		ArticleListActivity articles = Run.next(categories, ArticleListActivity.class);
		ListView list = articles.findViewById(android.R.id.list);
		// ListView.getAdapter wraps the data in a HeaderViewListAdapter whose count includes
		// footers, so 21 means 20 articles plus the one loading footer.
		Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
		assertEquals(1, list.getFooterViewsCount());

		scrollToEnd(articles, list);
		// 23 with no footer means the second page added 3 articles, and the screen removed the
		// footer as the last page.
		Run.until(() -> list.getAdapter().getCount() == 23);
		assertEquals("the last page has no footer", 0, list.getFooterViewsCount());
		int asked = Run.server().requests("api.article.find_article_list_android2.0");
		scrollToEnd(articles, list);
		// The sleep gives any request from a worker thread time to reach the server before the
		// counts are compared.
		Thread.sleep(300);
		Run.idle();
		assertEquals("no request after the last page", asked, Run.server().requests("api.article.find_article_list_android2.0"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		ArticleDetailActivity detail = Run.next(articles, ArticleDetailActivity.class);
		assertTrue(Run.texts(detail), Run.texts(detail).contains("热点新闻1"));
		ImageView photo = detail.findViewById(R.id.article_detail_img_iview);
		// The photo loads after the text, so the test waits until a bitmap drawable is set.
		Run.until(() -> photo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void weeklyTopicShowsItsArticles() throws Exception {
		ArticleCategoryListActivity categories = categories();
		ListView rows = categories.findViewById(android.R.id.list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		WeeklyNewsListActivity weekly = Run.next(categories, WeeklyNewsListActivity.class);
		ListView list = weekly.findViewById(android.R.id.list);
		Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ArticleDetailActivity detail = Run.next(weekly, ArticleDetailActivity.class);
		ListView related = detail.findViewById(android.R.id.list);
		Run.until(() -> related.getAdapter() != null);
		assertEquals(2, related.getAdapter().getCount());
		assertTrue(Run.texts(detail), Run.texts(detail).contains("高血压的饮食"));
	}

	@Test
	public void dailyNewsFromTheHomePage() throws Exception {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.daily_news);
		CommonNewsListActivity daily = Run.next(home, CommonNewsListActivity.class);
		Run.until(() -> Run.texts(daily).contains("今日健康提示"));
		assertNotNull(daily);
	}
}
