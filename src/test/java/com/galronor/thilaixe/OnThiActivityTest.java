/*
 * Robolectric checks of the study screen OnThiActivity, compared against the question file as read
 * by Questions. Each test opens the screen through open(), seeding the "cau" preference first
 * wherever the starting question matters. Preferences persist across activities within a test, so
 * later screens see what earlier ones saved; the save checks and the once-per-mode tour check both
 * rely on this. The tests cover the buttons, critical mode, showing the answer, the jump dialog,
 * the number strip, swipe and double-tap gestures, image zoom and the tour.
 */
package com.galronor.thilaixe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.object.Config;
import com.galronor.object.TaiLieu;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnThiActivityTest {
    /**
     * Index k holds answer k+1, matching the 1-based dapan value.
     */
    private static final int[] ANSWERS = {R.id.radioAnswerOne, R.id.radioAnswerTwo, R.id.radioAnswerThree, R.id.radioAnswerFour};
    /**
     * The tests assume question N sits at index N-1 of this list.
     */
    private final List<TaiLieu> all = Questions.all();

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
    }

    private static OnThiActivity open(boolean cauLiet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnThiActivity.class).putExtra("OnCauLiet", cauLiet);
        OnThiActivity activity = Robolectric.buildActivity(OnThiActivity.class, intent).setup().get();
        // Lets posted work such as the tour and strip updates run before the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String question(OnThiActivity activity) {
        return ((TextView) activity.findViewById(R.id.question)).getText().toString();
    }

    private void assertShows(OnThiActivity activity, int causo) {
        // Expects the study form "Câu N: text" of question N.
        assertEquals(all.get(causo - 1).getCauhoi(true), question(activity));
    }

    @Test
    public void studyResumesAtSavedQuestionAndSavesTheNext() {
        // commit writes synchronously, so the activity reads 42 when it is created.
        prefs().edit().putInt("cau", 42).commit();
        OnThiActivity activity = open(false);
        assertShows(activity, 42);
        activity.findViewById(R.id.btnNext).performClick();
        assertShows(activity, 43);
        // The saved position follows navigation: one Next from 42 stores 43.
        assertEquals(43, prefs().getInt("cau", 0));
    }

    @Test
    public void buttonsStopAtBothEnds() {
        // On the last question Next is disabled, and a click on it still leaves question 250 on
        // screen.
        prefs().edit().putInt("cau", Config.TOTAL_QUESTIONS).commit();
        OnThiActivity activity = open(false);
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        activity.findViewById(R.id.btnNext).performClick();
        assertShows(activity, 250);

        // The same holds at the other end: Previous on question 1 stays on 1.
        prefs().edit().putInt("cau", 1).commit();
        activity = open(false);
        activity.findViewById(R.id.btnPrevious).performClick();
        assertShows(activity, 1);
    }

    @Test
    public void criticalModeShowsTheTwentyFlaggedInFileOrderAndSavesNothing() {
        List<TaiLieu> critical = new ArrayList<>();
        for (TaiLieu q : all) if (q.isCauliet()) critical.add(q);
        assertEquals(20, critical.size());

        OnThiActivity activity = open(true);
        assertEquals("Ôn 20 Câu Liệt", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("/20", ((TextView) activity.findViewById(R.id.counter_text)).getText().toString());
        // 25 clicks against 20 critical questions: i is capped at 19, so the last five rounds
        // check that Next stays on the twentieth.
        for (int i = 0; i < 25; i++) {
            assertEquals(critical.get(Math.min(i, 19)).getCauhoi(true), question(activity));
            activity.findViewById(R.id.btnNext).performClick();
        }
        // The store starts empty in each test, so this shows critical mode wrote no position.
        assertFalse(prefs().contains("cau"));
    }

    @Test
    public void showAnswerMarksTheRightAnswerAndShowsTheTip() {
        OnThiActivity activity = open(false);
        TaiLieu q = all.get(0);
        // dapan runs "1" to "4"; for example "3" gives index 2, and the wrong pick is then index
        // 0, or index 1 when the key is index 0.
        int right = Integer.parseInt(q.getDapan()) - 1;
        RadioButton wrong = activity.findViewById(ANSWERS[right == 0 ? 1 : 0]);
        wrong.performClick();
        assertTrue(wrong.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.tip_layout).getVisibility());

        // Showing the answer replaces the user's pick with the key, colours the key dark_green and
        // reveals the tip.
        activity.findViewById(R.id.btnShowAnswer).performClick();
        RadioButton answer = activity.findViewById(ANSWERS[right]);
        assertTrue(answer.isChecked());
        assertFalse(wrong.isChecked());
        assertEquals(activity.getColor(R.color.dark_green), answer.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_layout).getVisibility());
        assertEquals(q.getTip(), ((TextView) activity.findViewById(R.id.tip)).getText().toString());
    }

    /**
     * Taps the counter to open the dialog, types the text, presses OK, then idles so the resulting
     * move has happened.
     */
    private static void jump(OnThiActivity activity, String text) {
        activity.findViewById(R.id.counter_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void jumpDialogGoesToANumberInRangeAndIgnoresTheRest() {
        OnThiActivity activity = open(false);
        jump(activity, "37");
        assertShows(activity, 37);
        // An empty string, non-numbers, 0 and 251 must all leave the screen on question 37.
        for (String bad : new String[]{"", "abc", "0", "251"}) {
            jump(activity, bad);
            assertShows(activity, 37);
        }
    }

    @Test
    public void numberStripHighlightsTheQuestionAndJumpsOnATap() {
        OnThiActivity activity = open(false);
        RecyclerView strip = activity.findViewById(R.id.numberRecyclerView);
        // With no saved position the screen starts at question 1, so strip cell 0 is selected.
        assertTrue(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rectangle_button).isSelected());
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rectangle_button).performClick();
        ShadowLooper.idleMainLooper();
        assertShows(activity, 4);
        // Selection moves with the jump: cell 3 gains it and cell 0 loses it.
        assertTrue(strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rectangle_button).isSelected());
        assertFalse(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rectangle_button).isSelected());
    }

    /**
     * A 100 ms gesture: down at (fromX, 400), one move at the midpoint, up at (toX, toY).
     */
    private static void swipe(View view, float fromX, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (400 + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void swipesTurnThePageOnlyWhenLongAndLevelEnoughAndDoubleTapShowsTheAnswer() {
        prefs().edit().putInt("cau", 10).commit();
        OnThiActivity activity = open(false);
        View page = activity.findViewById(R.id.sv);
        // A level 200 px drag to the left goes 10 to 11, and the same drag to the right goes back
        // to 10.
        swipe(page, 500, 300, 400);
        assertShows(activity, 11);
        swipe(page, 300, 500, 400);
        assertShows(activity, 10);
        // The first of these drifts 300 px vertically and the second travels only 80 px, so
        // neither turns the page.
        swipe(page, 500, 300, 700);
        swipe(page, 500, 420, 400);
        assertShows(activity, 10);

        assertEquals(View.GONE, activity.findViewById(R.id.tip_layout).getVisibility());
        long t = SystemClock.uptimeMillis();
        // Java evaluates the arguments left to right, so each event gets the previous time as its
        // down time and a time 60 ms later. Down, up, down at one point form a double tap, which
        // must reveal the tip.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN}) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t += 60, action, 200, 400, 0));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_layout).getVisibility());
    }

    @Test
    public void tapOnTheImageOpensTheZoomDialog() {
        int causo = 1;
        while (all.get(causo - 1).getHinh().isEmpty()) causo++;
        prefs().edit().putInt("cau", causo).commit();
        OnThiActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hinh_cau_hoi).getVisibility());
        activity.findViewById(R.id.hinh_cau_hoi).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.photo_view));
    }

    private static ShowcaseView tour(OnThiActivity activity) {
        // The tour view is looked for among the content frame's direct children; null means none
        // is showing.
        ViewGroup decor = activity.findViewById(android.R.id.content);
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowcaseView) return (ShowcaseView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void tourShowsOncePerMode() {
        OnThiActivity activity = open(false);
        assertNotNull(tour(activity));
        // This click is made while the first tour is up. A second study screen then shows none,
        // but critical mode still shows its own, so the shown state is kept per mode.
        activity.findViewById(R.id.counter_text).performClick();
        assertNull(tour(open(false)));
        assertNotNull(tour(open(true)));
    }
}
