/*
 * Runs a timed practice exam. Question records are read from a bundled JSON asset into a map keyed
 * by question number, and one row of the fixed EXAM_SETS table is chosen. Its questions are shown
 * one at a time and can be moved through with the prev and next buttons or with horizontal swipes.
 * Each tap on an option is stored as a TraLoi in answersById, keyed by question id, and
 * showQuestion restores those choices whenever the user comes back to a question. A 19-minute
 * CountDownTimer and the two submit buttons both lead to finishExam, which grades every id in the
 * set, fails the attempt on any wrong or unanswered critical question, colours the 25 result-grid
 * buttons and opens the result dialog, where each grid button opens a review of that question.
 * onCreate must bind every view and build both dialogs before it starts the timer, because the
 * timer's onFinish is the one path that calls finishExam without the user.
 */
package com.galronor.thilaixe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galronor.object.TaiLieu;
import com.galronor.object.TraLoi;

import com.galronor.object.Config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so that the two submit views and the prev and next buttons share
 * the single onClick dispatcher below. Option buttons, grid buttons and the dialog close buttons
 * each get their own listener in onCreate instead.
 */
public class ThiThuActivity extends AppCompatActivity implements View.OnClickListener {


   
    /**
     * Shows "/" followed by Config.questionCount next to the animated current number, for example
     * "/25" when questionCount is 25.
     */
    private TextView totalCountText;
    /**
     * Animated current question number. Its child TextViews come from the factory installed in
     * onCreate, and that factory has to be set before any setText call on the switcher.
     */
    private TextSwitcher questionNumberSwitcher;
    private TextView questionText;
    private ImageView questionImage;
    private TextView examTitle;
    private TextView timerText;
    private TextView correctCountText;
    private TextView wrongCountText;
    private RadioGroup optionGroup;
    /**
     * Exam-screen options. saveAnswer, restoreAnswers and resetOptionStyles all restyle these
     * four, so a change to one option's styling usually has to be made in all three places.
     */
    private AppCompatRadioButton option1Button;
    private AppCompatRadioButton option2Button;
    private AppCompatRadioButton option3Button;
    private AppCompatRadioButton option4Button;
    private TextView resultStatus;
    /**
     * This view and the review fields below it live in reviewDialog, not in the main layout, so
     * they are looked up through reviewDialog.findViewById.
     */
    private ImageView reviewImage;
    private TextView reviewCriticalText;
    private TextView reviewQuestionText;
    private AppCompatRadioButton reviewOption1;
    private AppCompatRadioButton reviewOption2;
    private AppCompatRadioButton reviewOption3;
    private AppCompatRadioButton reviewOption4;

    /**
     * Started at the end of onCreate and cancelled in finishExam and onDestroy, so a manual submit
     * is not followed by a second grading when the time runs out.
     */
    private CountDownTimer countDownTimer;
    /**
     * Result screen that holds the score texts and the 25 grid buttons. It is built once in
     * onCreate, and only finishExam fills it in and shows it.
     */
    private Dialog resultDialog;
    /**
     * Review screen for one question, opened from a grid button in resultDialog and filled by
     * showReviewQuestion.
     */
    private Dialog reviewDialog;

    /**
     * Every loaded question, keyed by its getCauso() number. The ids in EXAM_SETS are looked up
     * here, so each of them must exist in the data, or the getters called on the null result
     * throw.
     */
    private Map<Integer, TaiLieu> questionsById = new HashMap<>();
    /**
     * User choices keyed by the same question id. An id is absent until an option of that question
     * is first tapped, and finishExam grades an absent id as wrong.
     */
    private Map<Integer, TraLoi> answersById = new HashMap<>();

    /**
     * Ten fixed exam sets, each a row of 25 question ids. examSetIndex picks the row and
     * questionIndex the position inside it. Row length, Config.questionCount and the 25 grid
     * buttons have to agree: finishExam reads set[i] for every i below questionCount, and
     * setGridBackground only knows indexes 0 to 24.
     */
    private static final int[][] EXAM_SETS =
            {
                    {1, 11, 21, 31, 41, 51, 61, 71, 81, 91, 101, 111, 121, 131, 141, 151, 161, 171, 181, 191, 201, 211, 221, 231, 241},
                    {2, 12, 22, 39, 50, 52, 62, 72, 82, 92, 102, 112, 122, 132, 142, 152, 162, 172, 182, 192, 202, 212, 222, 232, 242},
                    {3, 13, 23, 33, 43, 53, 63, 73, 83, 93, 103, 113, 123, 133, 143, 153, 163, 173, 183, 193, 203, 213, 223, 233, 243},
                    {4, 14, 24, 34, 45, 54, 64, 74, 84, 94, 104, 114, 124, 134, 144, 154, 164, 174, 184, 194, 204, 214, 224, 234, 244},
                    {5, 15, 25, 35, 44, 55, 65, 75, 85, 95, 105, 115, 125, 135, 145, 155, 165, 175, 185, 195, 205, 215, 225, 235, 245},
                    {6, 16, 26, 36, 46, 56, 66, 76, 86, 96, 106, 116, 126, 136, 146, 156, 166, 176, 186, 196, 206, 216, 226, 236, 246},
                    {7, 17, 27, 37, 47, 57, 67, 77, 87, 97, 107, 117, 127, 137, 147, 157, 167, 177, 187, 197, 207, 217, 227, 237, 247},
                    {8, 18, 28, 38, 48, 58, 68, 78, 88, 98, 108, 118, 128, 138, 148, 158, 168, 178, 188, 198, 208, 218, 228, 238, 248},
                    {9, 19, 29, 39, 49, 59, 69, 79, 89, 99, 109, 119, 129, 139, 149, 159, 169, 179, 189, 199, 209, 219, 229, 239, 249},
                    {10, 20, 30, 40, 42, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240, 250}
            };

    // ===== BIẾN LƯU TRẠNG THÁI THI =====
    private int currentQuestionId;

    /**
     * Assigned only in onCreate, so navigation, grading and review all read the same row for the
     * whole attempt.
     */
    private int examSetIndex; // chỉ số bộ đề 0..9
    /**
     * Moved only by nextQuestion and previousQuestion, which keep it between 0 and
     * Config.questionCount - 1. showQuestion turns it into the 1-based number shown on screen.
     */
    private int questionIndex; // index câu trong bộ đề (0..24)

    /**
     * Host for the banner. loadAd removes every child from it before adding a new AdView.
     */
    private FrameLayout adContainer;

    // khởi tạo view
    private Button gridButton0;
    /**
     * These grid buttons, together with gridButton0 above, live in resultDialog and map position i
     * of the exam set to button i. onCreate wires each one to showReviewQuestion(i), and
     * finishExam colours them through setGridBackground.
     */
    private Button gridButton1;
    private Button gridButton2;
    private Button gridButton3;
    private Button gridButton4;
    private Button gridButton5;
    private Button gridButton6;
    private Button gridButton7;
    private Button gridButton8;
    private Button gridButton9;
    private Button gridButton10;
    private Button gridButton11;
    private Button gridButton12;
    private Button gridButton13;
    private Button gridButton14;
    private Button gridButton15;
    private Button gridButton16;
    private Button gridButton17;
    private Button gridButton18;
    private Button gridButton19;
    private Button gridButton20;
    private Button gridButton21;
    private Button gridButton22;
    private Button gridButton23;
    private Button gridButton24;

    /**
     * Bound to the main-layout view with id btn_close. Despite that id, onClick treats it as a
     * submit button and asks for confirmation before grading.
     */
    private AppCompatButton submitExamButton;

    private Button prevButton;
    private Button nextButton;
    /**
     * Second submit control. It goes through the same confirmation and grading path as
     * submitExamButton.
     */
    private Button submitButton;
    /**
     * Created only by loadAd. It stays null when ads are off, which is what the null checks in the
     * lifecycle methods rely on.
     */
    private AdView adView;

    /**
     * Receives every touch on the scroll view from the listener in onCreate and reports flings to
     * SwipeListener.
     */
    private GestureDetectorCompat gestureHelper;
    /**
     * Static switch read once in onCreate: true keeps a random set, false uses de. Because it is
     * static, whatever value it holds when this activity starts is the one used, including a value
     * left from an earlier launch.
     */
    public static boolean thu = false;
    /**
     * Zero-based set index used when thu is false. It must lie in 0..9, since EXAM_SETS has ten
     * rows, or the first EXAM_SETS lookup throws ArrayIndexOutOfBoundsException.
     */
    public static int de = 0;

    /**
     * Turns a mostly horizontal fling into question navigation: a leftward fling goes forward and
     * a rightward one goes back.
     */
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Any exception inside the check is logged, and the fling is then reported as not
            // handled.
            try {
                // Nếu có nhiều hơn 1 ngón tay → không xử lý vuốt
                if (e2.getPointerCount() > 1)
                    return false;

                // diffY is an absolute drift, while diffX keeps its sign: a positive value means
                // the finger ended to the left of where it started.
                float diffY = Math.abs(e1.getY() - e2.getY());
                float diffX = e1.getX() - e2.getX();

                // A fling that drifts more than 200 px vertically is left alone, so ordinary
                // scrolling of the question text does not change the question.
                if (diffY > 200)
                    return false;

                // A swipe needs both more than 120 px of travel and more than 280 px/s of
                // horizontal speed. Example: start x 600 and end x 400 give diffX 200, so at 500
                // px/s this calls nextQuestion; start 400 and end 600 give -200 and call
                // previousQuestion.
                if (diffX > 120 && Math.abs(velocityX) > 280) {
                    nextQuestion();
                    return true;
                }
                else if (-diffX > 120 && Math.abs(velocityX) > 280) {
                    previousQuestion();
                    return true;
                }

            } catch (Exception e) {
                Log.e("YourActivity", "Error on gestures");
            }

            // Reached when neither direction met both thresholds, so the detector reports the
            // fling as unused.
            return false;
        }
    }

    // ======================================================================
    // ================================ UI SHOW ==============================
    // ======================================================================

    private int questionNumber=1;
    /**
     * Remembers the number last shown so the switcher animates only on a change: a higher number
     * slides up and a lower one slides down. It starts at 1 to match the "1" set in onCreate, so
     * the first showQuestion call (index 0, number 1) returns early without animating.
     */
    @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
    public void updateQuestionNumber(int newQuestion) {
        if (newQuestion == questionNumber) {
            return;
        }

        // The animations are set before setText because the switcher applies whichever in and out
        // animations are current at the moment the text changes.
        if (newQuestion > questionNumber) {
            questionNumberSwitcher.setInAnimation(ThiThuActivity.this, R.anim.slide_up_in);
            questionNumberSwitcher.setOutAnimation(ThiThuActivity.this, R.anim.slide_up_out);
        } else if (newQuestion < questionNumber) {
            questionNumberSwitcher.setInAnimation(ThiThuActivity.this, R.anim.slide_down_in);
            questionNumberSwitcher.setOutAnimation(ThiThuActivity.this, R.anim.slide_down_out);
        }
        questionNumberSwitcher.setText(String.valueOf(newQuestion));
        questionNumber = newQuestion;
    }

    /**
     * Resets an option to unchecked with the normal text colour and shows it only when it has
     * text. A null or empty option is set to GONE, so a question with fewer than four answers
     * shows fewer buttons. Both the exam screen and the review dialog use this.
     */
    private void setOptionText(RadioButton rb, String text) {
        rb.setChecked(false);
        rb.setTextColor(getColor(R.color.textnomal));
        if (text != null && text.length() > 0) {
            rb.setText(text);
            rb.setVisibility(View.VISIBLE);
        } else {
            rb.setVisibility(View.GONE);
        }

    }

    /**
     * Renders the question at (examSetIndex, questionIndex): its number, text, up to four options,
     * an optional image, the button states and any saved choice. currentQuestionId is written
     * first because saveAnswer, restoreAnswers and the image click handler all key off that field.
     */
    private void showQuestion() {
        int qid = EXAM_SETS[examSetIndex][questionIndex];
        currentQuestionId = qid;

        updateQuestionNumber( questionIndex + 1);

        TaiLieu q = questionsById.get(qid);
        Log.i("dap an ", q.getDapan());
        questionText.setText(q.getCauhoi(false));

        setOptionText(option1Button, q.getTraloi1());
        setOptionText(option2Button, q.getTraloi2());
        setOptionText(option3Button, q.getTraloi3());
        setOptionText(option4Button, q.getTraloi4());

        // Ảnh
        if (q.getHinh() != null && !q.getHinh().isEmpty()) {
            questionImage.setVisibility(View.VISIBLE);
            String url = "file:///android_asset/images/" + q.getHinh();
            Glide.with(this).load(url).centerInside().fitCenter().into(questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }

        // Prev is disabled on the first question and next on the last one. For example, index 0
        // disables prev, and index questionCount - 1 disables next. The submit controls are not
        // touched here.
        prevButton.setEnabled(questionIndex+ 1> 1);
        nextButton.setEnabled(questionIndex + 1 < Config.questionCount);

        // Khôi phục đáp án đã chọn (nếu có)
        restoreAnswers();
    }

    /**
     * Clears the group's selection and all styling first, so the choice of the question shown
     * before does not carry over. It then checks and marks every option whose flag is set in the
     * saved TraLoi for currentQuestionId. When nothing is saved, all four options stay clear.
     */
    private void restoreAnswers() {
        optionGroup.clearCheck();
        resetOptionStyles();

        TraLoi saved = answersById.get(currentQuestionId);
        if (saved != null) {
            if (saved.isTraloi1()) {
                option1Button.setChecked(true);
                option1Button.setButtonDrawable(R.drawable.radiochecked);
            }
            if (saved.isTraloi2()) {
                option2Button.setChecked(true);
                option2Button.setButtonDrawable(R.drawable.radiochecked);
            }
            if (saved.isTraloi3()) {
                option3Button.setChecked(true);
                option3Button.setButtonDrawable(R.drawable.radiochecked);
            }
            if (saved.isTraloi4()) {
                option4Button.setChecked(true);
                option4Button.setButtonDrawable(R.drawable.radiochecked);
            }
        }
    }

    // ======================================================================
    // ========================== START & FINISH EXAM ========================
    // ======================================================================

    protected void finishExam() {
        // Cancelling first keeps the timer's onFinish from grading a second time after a manual
        // submit. When this call comes from onFinish itself, the cancel has no further effect.
        countDownTimer.cancel();

        // Chấm điểm
        Map<Integer, Boolean> resultByQid = new HashMap<>();
        // wrong counts unanswered and incorrect ids alike. wrongCritical counts the ones among
        // them flagged by isCauliet, and hasCritical records that at least one exists.
        int wrong = 0;
        boolean hasCritical = false;
        int wrongCritical = 0;

        int[] set = EXAM_SETS[examSetIndex];

        // An id with no TraLoi was never answered and is graded wrong. Otherwise
        // TraLoi.kiemTraKetQua compares the stored choice with the key string from getDapan, and
        // its result is kept per id for the grid colours below.
        for (int qid : set) {
            TaiLieu q = questionsById.get(qid);
            TraLoi ans = answersById.get(qid);
            if (ans == null) {
                resultByQid.put(qid, false);
                if (q.isCauliet()) {
                    hasCritical = true;
                    wrongCritical++;
                }
                wrong++;
            } else {
                boolean isRight = ans.kiemTraKetQua(q.getDapan());
                if (!isRight) {
                    if (q.isCauliet()) {
                        hasCritical = true;
                        wrongCritical++;
                    }
                    wrong++;
                }
                resultByQid.put(qid, isRight);
            }
        }

        // Derived from wrong, so totalCorrect plus wrong always equals Config.questionCount. For
        // example, with 25 questions, 3 wrong answers and no critical misses, totalCorrect is 22.
        int totalCorrect = Config.questionCount - wrong;

        // Đạt/không đạt: không sai câu liệt + đủ số câu đúng tối thiểu
        boolean pass = !hasCritical && totalCorrect >= Config.passScore;

        // A single wrong or unanswered critical question fails the attempt whatever the score.
        // Otherwise passing needs at least Config.passScore correct answers. Example: 22 correct
        // with a passScore of 21 and no critical miss shows ĐẠT; the same 22 with one critical
        // miss shows KHÔNG ĐẠT.
        if (pass) {
            resultStatus.setText("Kết quả : ĐẠT");
            resultStatus.setTextColor(getColor(R.color.colorcorrect));
        } else {
            resultStatus.setText("Kết quả : KHÔNG ĐẠT");
            resultStatus.setTextColor(getColor(R.color.colorwrong));
        }
        // When a critical question was missed, the wrong-count text is written a second time and
        // replaces the first. For example, 4 wrong including 1 critical shows "Sai : 4 câu, có 1
        // câu liệt".
        correctCountText.setText("Đúng : " + totalCorrect + " câu");
        wrongCountText.setText("Sai : " + wrong + " câu");
        if (hasCritical) {
            wrongCountText.setText("Sai : " + wrong + " câu, có " + wrongCritical + " câu liệt");
        }

        // set[i] and the unboxing both depend on i staying within the 25 ids graded above.
        // Every qid in the set was put into resultByQid by the first loop, so get() never returns
        // null here.
        for (int i = 0; i < Config.questionCount; i++) {
            int qid = set[i];
            boolean correct = resultByQid.get(qid);
            Drawable color;
            // Grid button i gets btngridcorrect or btngridwrong according to the graded result for
            // the same position in the set.
            if (correct) {
                color = getResources().getDrawable(R.drawable.btngridcorrect);
                setGridBackground(i, color);
            } else {
                color = getResources().getDrawable(R.drawable.btngridwrong);
                setGridBackground(i, color);
            }
        }
        // The window is sized before each show, so the dialog spans the screen width while its
        // height follows the content.
        resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultDialog.show();
    }

    /**
     * Maps a 0-based exam position to its grid button. Indexes outside 0..24 match no case and are
     * ignored without error.
     */
    private void setGridBackground(int index, Drawable drawable) {
        switch (index) {
            case 0:
                gridButton0.setBackground(drawable);
                break;
            case 1:
                gridButton1.setBackground(drawable);
                break;
            case 2:
                gridButton2.setBackground(drawable);
                break;
            case 3:
                gridButton3.setBackground(drawable);
                break;
            case 4:
                gridButton4.setBackground(drawable);
                break;
            case 5:
                gridButton5.setBackground(drawable);
                break;
            case 6:
                gridButton6.setBackground(drawable);
                break;
            case 7:
                gridButton7.setBackground(drawable);
                break;
            case 8:
                gridButton8.setBackground(drawable);
                break;
            case 9:
                gridButton9.setBackground(drawable);
                break;
            case 10:
                gridButton10.setBackground(drawable);
                break;
            case 11:
                gridButton11.setBackground(drawable);
                break;
            case 12:
                gridButton12.setBackground(drawable);
                break;
            case 13:
                gridButton13.setBackground(drawable);
                break;
            case 14:
                gridButton14.setBackground(drawable);
                break;
            case 15:
                gridButton15.setBackground(drawable);
                break;
            case 16:
                gridButton16.setBackground(drawable);
                break;
            case 17:
                gridButton17.setBackground(drawable);
                break;
            case 18:
                gridButton18.setBackground(drawable);
                break;
            case 19:
                gridButton19.setBackground(drawable);
                break;
            case 20:
                gridButton20.setBackground(drawable);
                break;
            case 21:
                gridButton21.setBackground(drawable);
                break;
            case 22:
                gridButton22.setBackground(drawable);
                break;
            case 23:
                gridButton23.setBackground(drawable);
                break;
            case 24:
                gridButton24.setBackground(drawable);
                break;
        }
    }

    /**
     * Handles the views registered with this activity as their listener. Both submit views run the
     * same confirm-then-grade flow: finishExam runs only from the positive button, and the
     * negative button just closes the prompt.
     */
    @Override
    public void onClick(View view) {
        if (view == submitExamButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ThiThuActivity.this)
                    .setMessage(R.string.str_confirm_submit_exam)
                    .setPositiveButton(R.string.str_accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finishExam();
                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null);

            builder.show();

        } else if (view == prevButton) {
            previousQuestion();
        } else if (view == nextButton) {
            nextQuestion();
        } else if (view == submitButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ThiThuActivity.this)
                    .setMessage(R.string.str_confirm_submit_exam)
                    .setPositiveButton(R.string.str_accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finishExam();
                        }
                    })
                    .setNegativeButton(R.string.str_cancel, null);

            builder.show();
        }
    }

    /**
     * Opens a full-screen, zoomable PhotoView of the given asset URL. The window is sized
     * MATCH_PARENT in both directions with a transparent background, and the close button
     * dismisses it. A new Dialog is built on every call.
     */
    private void showImageDialog(String imageAssetPath) {
        final Dialog dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.banggthichhinh);

        PhotoView imageView = dialog.findViewById(R.id.image);
        ImageButton closeButton = dialog.findViewById(R.id.closeBtn);

        Glide.with(this).load(imageAssetPath).fitCenter().into(imageView);

        closeButton.setOnClickListener(v -> dialog.dismiss());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Builds the screen in a fixed order: layout and insets, swipe handling, the optional ad,
     * question data, main views, the result and review dialogs, then the exam set, the first
     * question, font sizes and finally the timer. loadQuestionMap has to run before showQuestion.
     * The dialogs have to exist before the timer starts, because onFinish calls finishExam, which
     * writes into resultDialog's views.
     */
    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast", "CutPasteId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge
        EdgeToEdge.enable(this,
                SystemBarStyle.auto(
                        ContextCompat.getColor(this, R.color.background),
                        ContextCompat.getColor(this, R.color.background)
                ),
                SystemBarStyle.auto(
                        ContextCompat.getColor(this, R.color.backgoundqs),
                        ContextCompat.getColor(this, R.color.backgoundqs)
                )
        );

        setContentView( R.layout.thithu);

        // Handle window insets
        View rootView = findViewById(R.id.thi1);
        // With edge-to-edge drawing the content would sit under the system bars, so the root view
        // is padded by the status bar height at the top and the navigation bar height at the
        // bottom. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(0, statusBars.top, 0, navBars.bottom);
            return insets;
        });

        gestureHelper = new GestureDetectorCompat(this, new SwipeListener());
        final ScrollView sc = (ScrollView) findViewById(R.id.thi2);
        // The listener returns false so the ScrollView still receives the event and scrolls
        // normally, while the detector only watches for flings alongside it.
        sc.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureHelper.onTouchEvent(event);
                return false;
            }
        });
        adContainer = findViewById(R.id.adContainer1);
        if ( Config.showAdsExam ) {
            // The ad load is posted to its container, so it runs later on the main thread rather
            // than inside onCreate. When Config.showAdsExam is false, no AdView is created at all.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
        // Must come before showQuestion below, which looks questions up in questionsById.
        loadQuestionMap();

        submitExamButton = (AppCompatButton) findViewById(R.id.btn_close);
        submitExamButton.setOnClickListener(this);

        prevButton = (Button) findViewById(R.id.prev_button);
        prevButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        totalCountText = (TextView) findViewById(R.id.tong1);
        questionNumberSwitcher = findViewById(R.id.txt_current_qs);
        // Carefully build said custom TextSwitcher view
        questionNumberSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            // Called by the switcher for each child view it needs. Every child gets the same 18 sp
            // bold style, so the incoming and outgoing numbers look alike during the slide.
            public View makeView() {
                TextView tv = new TextView(ThiThuActivity.this);
                tv.setTextSize(18);
                tv.setTextColor(getColor(R.color.textnomal));
                tv.setTypeface(null, Typeface.BOLD);
                return tv;
            }
        });
        // Shows 1 before any question is rendered, matching the initial value of questionNumber.
        questionNumberSwitcher.setText(String.valueOf(1));
        String tong1 = "/" + Config.questionCount;
        totalCountText.setText(tong1);
        totalCountText.setTextSize(18);

        examTitle = (TextView) findViewById(R.id.tendethi);
        timerText = (TextView) findViewById(R.id.timerText);
        questionText = (TextView) findViewById(R.id.questionText);
        questionImage = (ImageView) findViewById(R.id.questionImage);
        // Opens the current question's image full screen, using the currentQuestionId set by
        // showQuestion. Any exception here is only printed.
        questionImage.setOnClickListener(v ->
        {
            try {
                TaiLieu q = questionsById.get(currentQuestionId);
                String assetPath = "file:///android_asset/images/" + q.getHinh();
                showImageDialog(assetPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        optionGroup = (RadioGroup) findViewById(R.id.radioGroup);
        option1Button = (AppCompatRadioButton) findViewById(R.id.r1);
        option2Button = (AppCompatRadioButton) findViewById(R.id.r2);
        option3Button = (AppCompatRadioButton) findViewById(R.id.r3);
        option4Button = (AppCompatRadioButton) findViewById(R.id.r4);
        // Needs the four option buttons bound just above, since it sets their drawables, colours
        // and tints.
        resetOptionStyles();
        // Each option passes a fixed 1-based number to saveAnswer. A radio button toggles its
        // checked state before its click listener runs, so saveAnswer reads the new state.
        option1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnswer(1,option1Button);
            }
        });
        option2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnswer(2,option2Button);
            }
        });
        option3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnswer(3,option3Button);
            }
        });
        option4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnswer(4,option4Button);
            }
        });

        // khoi tao dong
        resultDialog = new Dialog(this, R.style.FullScreenDialogsharp);
        // Back and outside touches cannot dismiss the result dialog. Its close button dismisses it
        // and finishes the activity, which ends the attempt.
        resultDialog.setContentView(R.layout.ketqua);
        resultDialog.setCancelable(false);
        Button button = resultDialog.findViewById(R.id.closeBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();

                finish();
            }
        });
        // Grid button i opens the review of position i in the chosen set. The layout ids
        // btn_question1 to btn_question25 are 1-based, while the indexes passed here are 0-based.
        gridButton0 = (Button) resultDialog.findViewById(R.id.btn_question1);
        gridButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(0);
            }
        });
        gridButton1 = resultDialog.findViewById(R.id.btn_question2);
        gridButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(1);
            }
        });
        gridButton2 = resultDialog.findViewById(R.id.btn_question3);
        gridButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(2);
            }
        });
        gridButton3 = resultDialog.findViewById(R.id.btn_question4);
        gridButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(3);
            }
        });
        gridButton4 = resultDialog.findViewById(R.id.btn_question5);
        gridButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(4);
            }
        });
        gridButton5 = resultDialog.findViewById(R.id.btn_question6);
        gridButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(5);
            }
        });
        gridButton6 = resultDialog.findViewById(R.id.btn_question7);
        gridButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(6);
            }
        });
        gridButton7 = resultDialog.findViewById(R.id.btn_question8);
        gridButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(7);
            }
        });
        gridButton8 = resultDialog.findViewById(R.id.btn_question9);
        gridButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(8);
            }
        });
        gridButton9 = resultDialog.findViewById(R.id.btn_question10);
        gridButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(9);
            }
        });
        gridButton10 = resultDialog.findViewById(R.id.btn_question11);
        gridButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(10);
            }
        });
        gridButton11 = resultDialog.findViewById(R.id.btn_question12);
        gridButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(11);
            }
        });
        gridButton12 = resultDialog.findViewById(R.id.btn_question13);
        gridButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(12);
            }
        });
        gridButton13 = resultDialog.findViewById(R.id.btn_question14);
        gridButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(13);
            }
        });
        gridButton14 = resultDialog.findViewById(R.id.btn_question15);
        gridButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(14);
            }
        });
        gridButton15 = resultDialog.findViewById(R.id.btn_question16);
        gridButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(15);
            }
        });
        gridButton16 = resultDialog.findViewById(R.id.btn_question17);
        gridButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(16);
            }
        });
        gridButton17 = resultDialog.findViewById(R.id.btn_question18);
        gridButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(17);
            }
        });
        gridButton18 = resultDialog.findViewById(R.id.btn_question19);
        gridButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(18);
            }
        });
        gridButton19 = resultDialog.findViewById(R.id.btn_question20);
        gridButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(19);
            }
        });
        gridButton20 = resultDialog.findViewById(R.id.btn_question21);
        gridButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(20);
            }
        });
        gridButton21 = resultDialog.findViewById(R.id.btn_question22);
        gridButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(21);
            }
        });
        gridButton22 = resultDialog.findViewById(R.id.btn_question23);
        gridButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(22);
            }
        });
        gridButton23 = resultDialog.findViewById(R.id.btn_question24);
        gridButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(23);
            }
        });
        gridButton24 = resultDialog.findViewById(R.id.btn_question25);
        gridButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewQuestion(24);
            }
        });
        // Score texts in the result dialog, written only by finishExam.
        resultStatus = resultDialog.findViewById(R.id.txt_result);
        correctCountText = resultDialog.findViewById(R.id.txt_corectcount);
        wrongCountText = resultDialog.findViewById(R.id.txt_wrongcount);

        // khoi tao xem lai dong
        reviewDialog = new Dialog(this, R.style.FullScreenDialogsharp);
        // The review dialog also ignores back and outside touches. Its close button only dismisses
        // it, and the result dialog shown before it stays in place underneath.
        reviewDialog.setContentView(R.layout.thithuxemlai);
        reviewDialog.setCancelable(false);
        Button button2 = reviewDialog.findViewById(R.id.closeBtn);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewDialog.dismiss();
            }
        });

        // The review views must be bound here, before the font sizes below are applied to them and
        // before any grid button can call showReviewQuestion.
        reviewCriticalText = (TextView) reviewDialog.findViewById(R.id.text_critial1);
        reviewQuestionText = (TextView) reviewDialog.findViewById(R.id.questionText);
        reviewImage = (ImageView) reviewDialog.findViewById(R.id.questionImage);
        reviewOption1 = (AppCompatRadioButton) reviewDialog.findViewById(R.id.r1);
        reviewOption2 = (AppCompatRadioButton) reviewDialog.findViewById(R.id.r2);
        reviewOption3 = (AppCompatRadioButton) reviewDialog.findViewById(R.id.r3);
        reviewOption4 = (AppCompatRadioButton) reviewDialog.findViewById(R.id.r4);


        // Sinh ngẫu nhiên bộ đề: số 0..9 -> đề 1..10
        examSetIndex = new Random().nextInt(EXAM_SETS.length);
        // The random pick is kept only when thu is true; otherwise the static de overrides it.
        // Example: thu false and de 3 select the fourth row.
        if(!thu){
            examSetIndex = de;
        }

        // The title shows the 1-based set number, so index 3 appears as 4 after the R.string.de
        // text.
        examTitle.setText(getResources().getString(R.string.de) + " " + (examSetIndex + 1));

        // Chuẩn bị câu hỏi
        questionIndex = 0;
        // Shows the first question of the set. questionIndex has to be reset to 0 just before this
        // call so the right id is read.
        showQuestion();

        //load font size text;
        SharedPreferences sharedPref = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
        // Font size in sp from the shared settings, defaulting to 16 when none has been saved. It
        // is applied to the exam texts and the review texts alike.
        int fontSize = sharedPref.getInt("font_size", 16);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        option1Button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        option2Button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        option3Button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        option4Button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        reviewQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        reviewCriticalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        reviewOption1.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        reviewOption2.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        reviewOption3.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        reviewOption4.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        //start time
        countDownTimer = new CountDownTimer(19 * 60000, 1000) {
            // The timer runs 19 × 60000 = 1,140,000 ms with a tick every 1000 ms. Each tick
            // formats the remaining time as mm:ss and switches to the warning colour once fewer
            // than three minutes are left. Example: 125400 ms left gives minute 2 and second 125 %
            // 60 = 5, shown as "02:05" in red. The colour is never set back, which suits a clock
            // that only counts down.
            public void onTick(long millisUntilFinished) {
                long minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                long second = (millisUntilFinished / 1000) % 60;
                String strMinute = minute < 10 ? "0" + minute : minute + "";
                String strSeconds = second < 10 ? "0" + second : second + "";
                timerText.setText(strMinute + ":" + strSeconds);
                if (minute < 3) {
                    timerText.setTextColor(getColor(R.color.colorwrong));
                }
            }

            // When time runs out, the clock shows 00:00 and the exam is graded with whatever has
            // been answered, so any question still unanswered counts as wrong.
            public void onFinish() {
                timerText.setText("00:00");
                finishExam();
            }
        }.start();

    }

    /**
     * Indexes the parsed list by getCauso(). If two records share a number, the later one replaces
     * the earlier one.
     */
    private void loadQuestionMap() {
        List<TaiLieu> allQuestions = readQuestions();
        for (TaiLieu q : allQuestions) {
            questionsById.put(q.getCauso(), q);
        }
    }

    /**
     * Reads the whole 250cau.data asset as UTF-8 text, parses it as a JSON array and maps each
     * element to a TaiLieu with Gson. On IOException it prints the trace and returns an empty
     * list, which leaves questionsById empty.
     */
    private List<TaiLieu> readQuestions() {
        try {
            InputStream is = getAssets().open("250cau.data");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            JsonElement jsonParse = JsonParser.parseString(json);
            JsonArray jsonArray = jsonParse.getAsJsonArray();
            List<TaiLieu> items = new ArrayList<>();

            for (JsonElement item : jsonArray) {
                Gson gson = new Gson();
                TaiLieu question = gson.fromJson(item, TaiLieu.class);
                items.add(question);
            }
            return items;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Records the new state of one option for currentQuestionId. All four buttons are first reset
     * to the plain style, and then only the tapped button gets the checked drawable if it is now
     * checked. An existing TraLoi is updated in place; on the first tap for a question a new one
     * is created with the id as a string, which is why the map put is needed.
     */
    private void saveAnswer(int option, RadioButton button) {
        resetOptionStyles();
        TraLoi userAnswer = answersById.get(currentQuestionId);
        if (userAnswer == null) {
            userAnswer = new TraLoi(String.valueOf(currentQuestionId));
        }
        if (button.isChecked()) {
            button.setButtonDrawable(R.drawable.radiochecked);
        }

        userAnswer.setTraLoi(option, button.isChecked());
        answersById.put(currentQuestionId, userAnswer);
    }

    /**
     * Puts every exam option back to the radiocircle drawable, the normal text colour and the
     * normal tint. Callers then mark the chosen option again.
     */
    private void resetOptionStyles() {
        option1Button.setButtonDrawable(R.drawable.radiocircle);
        option2Button.setButtonDrawable(R.drawable.radiocircle);
        option3Button.setButtonDrawable(R.drawable.radiocircle);
        option4Button.setButtonDrawable(R.drawable.radiocircle);

        int textColor = getColor(R.color.textnomal);

        option1Button.setTextColor(textColor);
        option2Button.setTextColor(textColor);
        option3Button.setTextColor(textColor);
        option4Button.setTextColor(textColor);

        option1Button.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
        option2Button.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
        option3Button.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
        option4Button.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
    }

    /**
     * Same reset for the review options. It runs at the start of each showReviewQuestion so the
     * wrong and correct marks of the question reviewed before do not remain.
     */
    private void resetReviewStyles() {

        reviewOption1.setButtonDrawable(R.drawable.radiocircle);
        reviewOption2.setButtonDrawable(R.drawable.radiocircle);
        reviewOption3.setButtonDrawable(R.drawable.radiocircle);
        reviewOption4.setButtonDrawable(R.drawable.radiocircle);


        reviewOption1.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
        reviewOption2.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
        reviewOption3.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));
        reviewOption4.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textnomal));

        int textColor = getColor(R.color.textnomal);

        reviewOption1.setTextColor(textColor);
        reviewOption2.setTextColor(textColor);
        reviewOption3.setTextColor(textColor);
        reviewOption4.setTextColor(textColor);
    }

    /**
     * Moves forward only when not already on the last index, questionCount - 1, so swipes and
     * clicks past the end do nothing.
     */
    private void nextQuestion() {
        if (questionIndex < Config.questionCount - 1) {
            ++questionIndex;
            showQuestion();
        }
    }

    /**
     * Moves back only when above index 0, so a swipe or click on the first question leaves
     * everything as it is.
     */
    private void previousQuestion() {
        if (questionIndex > 0) {
            --questionIndex;
            showQuestion();
        }
    }

    /**
     * Fills and shows the review dialog for position index of the chosen set: the critical label,
     * question text, options, image, the user's choices and the answer key. The marking runs in
     * three passes whose order matters. First every saved choice is checked, then any choice that
     * differs from the key is unchecked and styled as wrong, and last the key option is checked
     * and styled as correct.
     */
    private void showReviewQuestion(int index) {
        int qid = EXAM_SETS[examSetIndex][index];
        TaiLieu q = questionsById.get(qid);
        resetReviewStyles();

        //show critical
        if (q.isCauliet()) {
            reviewCriticalText.setVisibility(View.VISIBLE);
        } else {
            reviewCriticalText.setVisibility(View.GONE);
        }

        //Câu hỏi
        reviewQuestionText.setText(q.getCauhoi(false));

        setOptionText(reviewOption1, q.getTraloi1());
        setOptionText(reviewOption2, q.getTraloi2());
        setOptionText(reviewOption3, q.getTraloi3());
        setOptionText(reviewOption4, q.getTraloi4());

        // Ảnh
        if (q.getHinh() != null && q.getHinh().length() > 0) {
            reviewImage.setVisibility(View.VISIBLE);
            String url = "file:///android_asset/images/" + q.getHinh();
            Glide.with(this).load(url).centerInside().fitCenter().into(reviewImage);
        } else {
            reviewImage.setVisibility(View.GONE);
        }

        // Khôi phục đáp án đã chọn (nếu có)
        TraLoi ans = answersById.get(qid);
        // A fresh TraLoi replaces a missing answer so that the flag checks below need no null
        // test.
        if (ans == null) {
            ans = new TraLoi();
        }

        if (ans.isTraloi1()) {
            reviewOption1.setChecked(true);
        }
        if (ans.isTraloi2()) {
            reviewOption2.setChecked(true);
        }
        if (ans.isTraloi3()) {
            reviewOption3.setChecked(true);
        }
        if (ans.isTraloi4()) {
            reviewOption4.setChecked(true);
        }
        int colorWrong = getColor(R.color.colorwrong);
        // Example: with key "3" and saved choice 1, option 1 is unchecked and given
        // btngridcheckedwrong with the wrong colours, and the next pass checks option 3 as
        // correct. If the saved choice is 3 itself, none of these blocks run and option 3 simply
        // ends up styled as correct.
        if (!q.getDapan().equals("1") && ans.isTraloi1()) {
            reviewOption1.setChecked(false);
            reviewOption1.setTextColor(colorWrong);
            reviewOption1.setButtonDrawable(R.drawable.btngridcheckedwrong);
            reviewOption1.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textwrong));
        }
        if (!q.getDapan().equals("2") && ans.isTraloi2()) {
            reviewOption2.setChecked(false);
            reviewOption2.setTextColor(colorWrong);
            reviewOption2.setButtonDrawable(R.drawable.btngridcheckedwrong);
            reviewOption2.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textwrong));
        }
        if (!q.getDapan().equals("3") && ans.isTraloi3()) {
            reviewOption3.setChecked(false);
            reviewOption3.setTextColor(colorWrong);
            reviewOption3.setButtonDrawable(R.drawable.btngridcheckedwrong);
            reviewOption3.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textwrong));
        }
        if (!q.getDapan().equals("4") && ans.isTraloi4()) {
            reviewOption4.setChecked(false);
            reviewOption4.setTextColor(colorWrong);
            reviewOption4.setButtonDrawable(R.drawable.btngridcheckedwrong);
            reviewOption4.setButtonTintList(ContextCompat.getColorStateList(this, R.color.textwrong));
        }
        int colorCorrect = getColor(R.color.colorcorrect);
        // The key is compared as the strings "1" to "4"; any other value leaves no option marked
        // as correct.
        String Dapan = q.getDapan();
        if (Dapan.equals("1")) {
            reviewOption1.setTextColor(colorCorrect);
            reviewOption1.setChecked(true);
            reviewOption1.setButtonDrawable(R.drawable.btngridcheckedcorrect);
            reviewOption1.setButtonTintList(ContextCompat.getColorStateList(this, R.color.colorcorrectm));
        } else if (Dapan.equals("2")) {
            reviewOption2.setTextColor(colorCorrect);
            reviewOption2.setChecked(true);
            reviewOption2.setButtonDrawable(R.drawable.btngridcheckedcorrect);
            reviewOption2.setButtonTintList(ContextCompat.getColorStateList(this, R.color.colorcorrectm));
        } else if (Dapan.equals("3")) {
            reviewOption3.setTextColor(colorCorrect);
            reviewOption3.setChecked(true);
            reviewOption3.setButtonDrawable(R.drawable.btngridcheckedcorrect);
            reviewOption3.setButtonTintList(ContextCompat.getColorStateList(this, R.color.colorcorrectm));
        } else if (Dapan.equals("4")) {
            reviewOption4.setTextColor(colorCorrect);
            reviewOption4.setChecked(true);
            reviewOption4.setButtonDrawable(R.drawable.btngridcheckedcorrect);
            reviewOption4.setButtonTintList(ContextCompat.getColorStateList(this, R.color.colorcorrectm));
        }

        // The window layout is set after show here, whereas finishExam sets it before show. In
        // both places the width matches the screen and the height wraps the content.
        reviewDialog.show();
        reviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Back never leaves the screen directly, because super is not called. The activity finishes
     * only when the positive button of this prompt is pressed, and onDestroy then stops the timer.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ThiThuActivity.this)
                .setMessage(R.string.str_exam_exit_confirm)
                .setPositiveButton(R.string.str_accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.str_cancel, null);

        builder.show();

    }

    /**
     * Creates the banner, replaces anything already in the container with it, sizes it adaptively
     * and requests an ad. The view is kept in adView so the lifecycle methods can pause, resume
     * and destroy it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to dp for the anchored adaptive banner API. Example:
     * 1080 px at density 2.625 gives 411.43, truncated to 411 dp. The full display width is used,
     * not the container's width.
     */
    private AdSize buildAdSize() {
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        d.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        // get adaptive ad size for the screen width and return it for the ad view
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView stays null when Config.showAdsExam is false or the posted load has not run yet, which
        // is why it is null-checked here.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, the reverse of onResume, where it is resumed
        // after super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad view is released first; the timer is stopped next so that nothing is left running
        // when super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        // A countdown left running would grade and show the result on this destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
