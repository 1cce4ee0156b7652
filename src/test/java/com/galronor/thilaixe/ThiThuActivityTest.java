/*
 * Robolectric checks of the mock exam ThiThuActivity. Exams are opened from the exam-set grid or
 * the main menu, all 25 questions are answered according to a Plan, and the result is submitted
 * through the confirm dialog and read from the result dialog. The tests fix the pass rule: 21
 * right passes, 20 fails, and a wrong or unanswered critical question fails. They also cover picks
 * kept across pages, review colours, the clock, leaving by back, and TraLoi's check.
 */
package com.galronor.thilaixe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galronor.object.TaiLieu;
import com.galronor.object.TraLoi;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThiThuActivityTest {
    /**
     * Index k is answer k+1, matching the 1-based dapan.
     */
    private static final int[] OPTIONS = {R.id.r1, R.id.r2, R.id.r3, R.id.r4};

    /** What the test does with a question: answer it right, wrong, or leave it. */
    interface Plan {
        int RIGHT = 0, WRONG = 1, SKIP = 2;

        int choose(int index, TaiLieu question);
    }

    /**
     * Clicks a grid cell, then builds the exam from the intent the grid started; the controller is
     * returned so a test can drive the lifecycle.
     */
    private static ActivityController<ThiThuActivity> openFromGrid(int cell) {
        DeThiActivity grid = Robolectric.setupActivity(DeThiActivity.class);
        GridView cells = grid.findViewById(R.id.gridView1);
        cells.performItemClick(cells.getChildAt(cell), cell, cell);
        return Robolectric.buildActivity(ThiThuActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
    }

    private static ThiThuActivity fromGrid(int cell) {
        return openFromGrid(cell).get();
    }

    private static ThiThuActivity fromMenu() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.thithuButton).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ThiThuActivity.class, started).setup().get();
    }

    private static TaiLieu shown(ThiThuActivity exam) {
        // The exam shows text without "Câu N: ", so the question is found by its text; byText
        // returns the first match.
        return Questions.byText(((TextView) exam.findViewById(R.id.questionText)).getText().toString());
    }

    private static void answer(ThiThuActivity exam, Plan plan) {
        for (int i = 0; i < 25; i++) {
            TaiLieu q = shown(exam);
            int right = Integer.parseInt(q.getDapan()) - 1;
            int choice = plan.choose(i, q);
            if (choice != Plan.SKIP) {
                // The wrong index is (right + 1) % 2: keys at index 0 or 2 give 1, and keys at
                // index 1 or 3 give 0, so it is never the key.
                exam.findViewById(OPTIONS[choice == Plan.RIGHT ? right : (right + 1) % 2]).performClick();
            }
            exam.findViewById(R.id.next_button).performClick();
        }
    }

    private static Dialog submit(ThiThuActivity exam) {
        exam.findViewById(R.id.submit_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void gridCellOpensThatSetAndTwentyOneRightPasses() {
        ThiThuActivity exam = fromGrid(2);
        assertEquals("Đề 3", ((TextView) exam.findViewById(R.id.tendethi)).getText().toString());
        // Only non-critical questions at indices 21 to 24 are missed; the asserted 21 right and 4
        // wrong mean set 3 has no critical question there.
        answer(exam, (i, q) -> !q.isCauliet() && i >= 21 ? Plan.WRONG : Plan.RIGHT);
        Dialog result = submit(exam);
        assertEquals("Kết quả : ĐẠT", text(result, R.id.txt_result));
        assertEquals("Đúng : 21 câu", text(result, R.id.txt_corectcount));
        assertEquals("Sai : 4 câu", text(result, R.id.txt_wrongcount));
        assertEquals(R.drawable.btngridcorrect, shadowOf(result.findViewById(R.id.btn_question1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btngridwrong, shadowOf(result.findViewById(R.id.btn_question25).getBackground()).getCreatedFromResId());
    }

    @Test
    public void twentyRightFails() {
        ThiThuActivity exam = fromGrid(0);
        // Missing indices 20 to 24 leaves 20 right, one short of passing.
        answer(exam, (i, q) -> !q.isCauliet() && i >= 20 ? Plan.WRONG : Plan.RIGHT);
        Dialog result = submit(exam);
        assertEquals("Kết quả : KHÔNG ĐẠT", text(result, R.id.txt_result));
        assertEquals("Đúng : 20 câu", text(result, R.id.txt_corectcount));
    }

    @Test
    public void mockTestWithOneCriticalWrongFailsAndNamesIt() {
        ThiThuActivity exam = fromMenu();
        boolean[] done = {false};
        // done is a one-element array so the lambda can change it; the assignment inside the &&
        // sets it at the first critical question, which alone is answered wrong.
        answer(exam, (i, q) -> q.isCauliet() && !done[0] && (done[0] = true) ? Plan.WRONG : Plan.RIGHT);
        Dialog result = submit(exam);
        assertEquals("Kết quả : KHÔNG ĐẠT", text(result, R.id.txt_result));
        assertEquals("Đúng : 24 câu", text(result, R.id.txt_corectcount));
        assertEquals("Sai : 1 câu, có 1 câu liệt", text(result, R.id.txt_wrongcount));
    }

    @Test
    public void unansweredQuestionsCountWrong() {
        ThiThuActivity exam = fromGrid(4);
        // Every critical question is skipped; the asserted 2 wrong, both critical, show that
        // unanswered questions count as wrong.
        answer(exam, (i, q) -> q.isCauliet() ? Plan.SKIP : Plan.RIGHT);
        Dialog result = submit(exam);
        assertEquals("Kết quả : KHÔNG ĐẠT", text(result, R.id.txt_result));
        assertEquals("Sai : 2 câu, có 2 câu liệt", text(result, R.id.txt_wrongcount));
    }

    @Test
    public void answersStayAcrossPagesAndReviewMarksThePicks() {
        ThiThuActivity exam = fromGrid(1);
        TaiLieu first = shown(exam);
        int right = Integer.parseInt(first.getDapan()) - 1;
        int wrong = (right + 1) % 2;
        exam.findViewById(OPTIONS[wrong]).performClick();
        exam.findViewById(R.id.next_button).performClick();
        // The next page's options start unchecked, and going back restores the earlier pick.
        assertFalse(((RadioButton) exam.findViewById(OPTIONS[wrong])).isChecked());
        exam.findViewById(R.id.prev_button).performClick();
        assertTrue(((RadioButton) exam.findViewById(OPTIONS[wrong])).isChecked());

        Dialog result = submit(exam);
        // Cell 1 of the result opens a review of question 1: the key is checked in colorcorrect,
        // the user's pick is unchecked in colorwrong.
        result.findViewById(R.id.btn_question1).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        RadioButton pick = review.findViewById(OPTIONS[wrong]);
        RadioButton key = review.findViewById(OPTIONS[right]);
        assertFalse(pick.isChecked());
        assertEquals(exam.getColor(R.color.colorwrong), pick.getCurrentTextColor());
        assertTrue(key.isChecked());
        assertEquals(exam.getColor(R.color.colorcorrect), key.getCurrentTextColor());
    }

    @Test
    public void clockTurnsRedUnderThreeMinutesAndSubmitsAtZero() {
        ThiThuActivity exam = fromGrid(0);
        TextView timer = exam.findViewById(R.id.timerText);
        // At 930 s the clock reads 03:, at 990 s it reads 02: and turns red, and by 1170 s it is
        // 00:00, which bounds the exam to between 1110 and 1170 seconds.
        ShadowLooper.idleMainLooper(15 * 60 + 30, TimeUnit.SECONDS);
        assertTrue(timer.getText().toString().startsWith("03:"));
        assertEquals(exam.getColor(R.color.textnomal), timer.getCurrentTextColor());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(timer.getText().toString().startsWith("02:"));
        assertEquals(exam.getColor(R.color.colorwrong), timer.getCurrentTextColor());

        // At zero the exam submits itself; nothing was answered, so the result is a fail.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("00:00", timer.getText().toString());
        assertEquals("Kết quả : KHÔNG ĐẠT", text(result, R.id.txt_result));
    }

    @Test
    public void backAsksBeforeLeavingAndTheLeftExamIsNotGradedLater() {
        ActivityController<ThiThuActivity> controller = openFromGrid(0);
        ThiThuActivity exam = controller.get();
        exam.onBackPressed();
        assertFalse(exam.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exam.isFinishing());
        // After the activity is destroyed, 20 minutes pass and the latest dialog is still the
        // confirm, so no timed result appears.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertEquals(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void traLoiIsRightOnlyForExactlyTheNamedOption() {
        // A pick of option 2 is right only for "2"; with option 3 also set, "2" is no longer
        // right. After setTraLoi(3, true), "3" is right, and a fresh TraLoi with nothing picked is
        // not right for "4".
        TraLoi pick = new TraLoi("1");
        pick.setTraLoi(2, true);
        assertTrue(pick.kiemTraKetQua("2"));
        assertFalse(pick.kiemTraKetQua("1"));
        pick.setTraloi3(true);
        assertFalse(pick.kiemTraKetQua("2"));
        pick.setTraLoi(3, true);
        assertTrue(pick.kiemTraKetQua("3"));
        assertFalse(new TraLoi("1").kiemTraKetQua("4"));
    }
}
