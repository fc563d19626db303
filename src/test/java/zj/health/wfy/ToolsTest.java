/*
 * Robolectric tests of the health-assistant menu's self-tests and vaccine screens, reached through
 * DiseaseTest.menu by the menu's row index. tool() leads each self-test through the
 * PrefBmiActivity introduction to the screen under test. A result is checked either on the
 * ResultActivity's texts or in its intent's "result" extra. The vaccine tests search by name and
 * list a schedule from a birth date picked relative to today.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zj.health.wfy.DiseaseTest.menu;
import static zj.health.wfy.DiseaseTest.tapRow;

import android.widget.DatePicker;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.toolList.BmiActivity;
import zj.health.wfy.patient.ui.toolList.PrefBmiActivity;
import zj.health.wfy.patient.ui.toolList.ResultActivity;
import zj.health.wfy.patient.ui.toolList.SmokingActivity;
import zj.health.wfy.patient.ui.toolList.ToolListActivity;
import zj.health.wfy.patient.ui.toolList.YiGanActivity;
import zj.health.wfy.patient.ui.toolList.YuChanActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoAboutActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoDetailActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoFirstActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoSearchActivity;
import zj.health.wfy.patient.ui.yimiao.YiMiaoSecondActivity;

/** The self-tests and the vaccines of the health-assistant menu. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Brings the server up before the vaccine screens ask it for data.
		Run.server();
	}

	/** The self-test behind a button of the tool list, through its introduction screen. */
	static <T extends android.app.Activity> T tool(int button, Class<T> test) throws Exception {
		// Row 4 of the menu is the tool list; each button tested here opens the same introduction
		// screen before the test itself.
		ToolListActivity tools = menu(4, ToolListActivity.class);
		Run.click(tools, button);
		PrefBmiActivity intro = Run.next(tools, PrefBmiActivity.class);
		Run.click(intro, R.id.pref_start);
		return Run.next(intro, test);
	}

	@Test
	public void bmiChecksItsInputAndRatesTheWeight() throws Exception {
		BmiActivity bmi = tool(R.id.toolList_bmi_btn, BmiActivity.class);
		// With no height typed, calculating only shows a toast.
		Run.click(bmi, R.id.bmi_calculate);
		assertEquals("温馨提示:还没输入身高", ShadowToast.getTextOfLatestToast());
		// 170 and 65 give a BMI of 65 / 1.70² ≈ 22.5, which the result must rate as normal.
		Run.type(bmi, R.id.bmi_height, "170");
		Run.type(bmi, R.id.bmi_weight, "65");
		Run.click(bmi, R.id.bmi_calculate);
		ResultActivity result = Run.next(bmi, ResultActivity.class);
		assertTrue(Run.texts(result), Run.texts(result).contains("您目前的体重正常"));
	}

	@Test
	public void smoking() throws Exception {
		SmokingActivity smoking = tool(R.id.toolList_smoking_btn, SmokingActivity.class);
		Run.type(smoking, R.id.smoking_years, "10");
		Run.type(smoking, R.id.smoking_per_day, "20");
		Run.click(smoking, R.id.smoking_calculate);
		// The result is read from the intent that starts ResultActivity, not from its screen.
		String once = Run.next(smoking, ResultActivity.class).getIntent().getStringExtra("result");
		// After smoking_five is clicked, the same inputs must give more lost days than before.
		Run.click(smoking, R.id.smoking_five);
		Run.click(smoking, R.id.smoking_calculate);
		String fiveTimes = Run.next(smoking, ResultActivity.class).getIntent().getStringExtra("result");
		assertTrue(once + fiveTimes, days(fiveTimes) > days(once));
	}

	static float days(String result) {
		// The +2 skips the two characters of 减少; a result of "…减少12.5天寿命" gives 12.5. If either
		// marker is missing, substring or parseFloat throws and the test fails.
		return Float.parseFloat(result.substring(result.indexOf("减少") + 2, result.indexOf("天寿命")));
	}

	@Test
	public void dueDateIs280DaysAfterThePickedDay() throws Exception {
		YuChanActivity due = tool(R.id.toolList_yuchangqi_btn, YuChanActivity.class);
		((DatePicker) due.findViewById(R.id.yuchan_datapick)).updateDate(2026, 1, 10);
		Run.click(due, R.id.yuchan_jisuan);
		ResultActivity result = Run.next(due, ResultActivity.class);
		assertTrue(Run.texts(result), Run.texts(result).contains("您的预产期是:" + LocalDate.of(2026, 2, 10).plusDays(280)));
	}

	@Test
	public void hepatitisBMarkers() throws Exception {
		YiGanActivity markers = tool(R.id.toolList_yigan_btn, YiGanActivity.class);
		// Answers the five markers no, yes, no, yes, no in that order.
		for (int id : new int[] {R.id.firstno_btn, R.id.secondyes_btn, R.id.thirdno_btn, R.id.fourthyes_btn, R.id.fifthno_btn}) {
			Run.click(markers, id);
		}
		Run.click(markers, R.id.submit_btn);
		ResultActivity result = Run.next(markers, ResultActivity.class);
		assertTrue(Run.texts(result), Run.texts(result).contains("大三阳"));
		// The screen keeps its other answers, so only the second and fourth change, both to no,
		// before the second submit.
		Run.click(markers, R.id.secondno_btn);
		Run.click(markers, R.id.fourthno_btn);
		Run.click(markers, R.id.submit_btn);
		assertTrue(Run.next(markers, ResultActivity.class).getIntent().getStringExtra("result").contains("HBsAg)阳性"));
	}

	@Test
	public void vaccinesByNameWithDetail() throws Exception {
		YiMiaoActivity vaccines = menu(5, YiMiaoActivity.class);
		tapRow(vaccines, 0);
		YiMiaoFirstActivity byName = Run.next(vaccines, YiMiaoFirstActivity.class);
		// Searching with an empty keyword only shows a toast.
		Run.click(byName, R.id.searchButton);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		Run.type(byName, R.id.keyword, "乙肝");
		Run.click(byName, R.id.searchButton);
		YiMiaoSearchActivity found = Run.next(byName, YiMiaoSearchActivity.class);
		// Search results arrive from the server, so the test waits for the second-dose row.
		Run.until(() -> Run.texts(found).contains("乙肝疫苗（第二针）"));
		tapRow(found, 0);
		YiMiaoDetailActivity detail = Run.next(found, YiMiaoDetailActivity.class);
		Run.until(() -> Run.texts(detail).contains("出生24小时内接种"));

		// Back on the vaccine menu, row 2 must open the about screen.
		tapRow(vaccines, 2);
		Run.next(vaccines, YiMiaoAboutActivity.class);
	}

	@Test
	public void scheduleOfTheNextThreeMonthsFromTheBirthDate() throws Exception {
		YiMiaoActivity vaccines = menu(5, YiMiaoActivity.class);
		tapRow(vaccines, 1);
		YiMiaoSecondActivity byBirth = Run.next(vaccines, YiMiaoSecondActivity.class);
		// A birth seven months ago puts the eight-month measles dose one month ahead, inside the
		// window that scopeTwoButton lists.
		LocalDate birth = LocalDate.now().minusMonths(7);
		((DatePicker) byBirth.findViewById(R.id.datepicker)).updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
		Run.click(byBirth, R.id.scopeTwoButton);
		YiMiaoSearchActivity schedule = Run.next(byBirth, YiMiaoSearchActivity.class);
		Run.until(() -> Run.texts(schedule).contains("麻疹疫苗(" + birth.plusMonths(8) + ")"));
		// 卡介苗 lies outside the window, so the schedule must leave it out.
		assertTrue(!Run.texts(schedule).contains("卡介苗"));
	}
}
