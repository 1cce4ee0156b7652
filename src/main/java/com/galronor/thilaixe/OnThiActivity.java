/*
 * Shows multiple-choice questions read from a JSON asset one at a time, with navigation by
 * buttons, swipes, a numbered strip and a jump-to-number dialog. onCreate loads and filters the
 * list, wires every view, restores the saved position and ends with showQuestion. showQuestion
 * renders the question at the 1-based currentIndex and syncs the counter, the navigation buttons
 * and the number strip. Every navigation path sets currentIndex first and then calls showQuestion,
 * while showAnswer and resetAnswerStyles only restyle the four answer buttons and the tip area.
 * SharedPreferences hold the saved position (outside the restricted mode), the font size and
 * whether the guided tour was shown, and an optional banner ad follows the activity's pause,
 * resume and destroy.
 */
package com.galronor.thilaixe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import uk.co.senab.photoview.PhotoView;
import com.galronor.object.TaiLieu;

import com.galronor.object.Config;

import com.google.gson.JsonParser;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OnThiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used where an inner listener needs the activity as a Context, such as the jump-to-number
     * dialog built inside onClick.
     */
    final Context context = this;
    private AdView adView;
    /**
     * Read once from the "OnCauLiet" intent extra. When true, only questions whose isCauliet() is
     * true are kept, the upper bound becomes Config.CAU_LIET_COUNT instead of
     * Config.TOTAL_QUESTIONS, and the position is neither restored nor saved.
     */
    private boolean cauLietMode;
    /**
     * 1-based number of the displayed question, so question n is read from questions.get(n - 1);
     * navigation keeps it between 1 and the mode's count.
     */
    private int currentIndex;
    private GestureDetectorCompat gestureDetector;
    /**
     * Created only when the tour has not yet been shown for this mode and null otherwise, which is
     * why onClick checks it before hiding.
     */
    private ShowcaseView showcaseView;
    /**
     * Number currently shown by counterSwitcher. It starts at 1 so updatePageNumber can choose the
     * animation direction and skip unchanged values.
     */
    private int currentPage = 1;
    private TextSwitcher counterSwitcher;
    /**
     * Filled once by addFilteredQuestions in file order, so list position plus one equals the
     * question number within the current mode.
     */
    private ArrayList<TaiLieu> questions = new ArrayList<>();
    private ScrollView scrollView;
    private FrameLayout adContainer;
    private TextView questionText, counterText, cauLietBadge, titleText, tipText;
    private LinearLayout tipLayout;

    private com.galronor.thilaixe.NumberListAdapter numberAdapter;
    private RecyclerView numberRecyclerView;
    private RadioGroup answerGroup;
    private ImageView questionImage;
    private AppCompatRadioButton answerOneButton, answerTwoButton, answerThreeButton, answerFourButton;
    private AppCompatButton closeButton, prevButton, nextButton, showAnswerButton;

    /**
     * Computes an anchored adaptive banner size from the window width in dp. For example, 1080
     * pixels at density 2.75 gives (int)(1080 / 2.75) = 392, and the ads library returns a banner
     * size for that width in the current orientation.
     */
    private AdSize buildAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);


        // Xác định chiều rộng màn hình (ít trang trí) để sử dụng cho chiều rộng quảng cáo.

        float widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;


        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Turns horizontal swipes into next or previous question and double taps into revealing the
     * answer; it receives events forwarded from the scroll view's touch listener.
     */
    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // handle double tap
            showAnswer();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // diffX is start minus end, so a positive value means the finger moved left.
                // Example: from x=600 to x=400, with 50 pixels of vertical drift and velocityX
                // -900, gives diffX 200 > 120 and |velocityX| 900 > 280, so the next question is
                // shown.
                float diffAbsY = Math.abs(e1.getY() - e2.getY());
                float diffX = e1.getX() - e2.getX();
                // Multi-finger gestures are ignored so they never change the question.
                if (e2.getPointerCount() > 1)
                    return false;
                // A gesture that drifts more than 200 pixels vertically is treated as scrolling
                // rather than a swipe.
                if (diffAbsY > 200 /*SWIPE_MAX_OFF_PATH*/)
                    return false;
                //swipe up or down -> nothing happens
                if (diffX > 120 /*SWIPE_MIN_DISTANCE*/ && Math.abs(velocityX) > 280 /*SWIPE_THRESHOLD_VELOCITY*/) {
                    //swipe left -> next page
                    nextQuestion();

                    return true;
                } else if (-diffX > 120 /*SWIPE_MIN_DISTANCE*/ && Math.abs(velocityX) > 280 /*SWIPE_THRESHOLD_VELOCITY*/) {
                    //swipe right -> previous page
                    previousQuestion();
                    return true;
                }
            } catch (Exception e) {
                // Any exception while reading the events is logged, and the fling is then reported
                // as not handled.
                Log.e("YourActivity", "Error on gestures");
            }
            return false;
        }
    }

    /**
     * Reveals the correct answer for the current question. It resets all four buttons, grays out a
     * wrongly checked one, marks the button whose number matches getDapan() in green with
     * ic_dapan, and then shows the tip.
     */
    private void showAnswer() {
        // Resetting first clears styles left by an earlier reveal or selection and hides the tip,
        // which the end of this method shows again.
        resetAnswerStyles();
        TaiLieu tailieu = questions.get(currentIndex - 1);

        int colorGray = this.getColor(R.color.dark_gray);

        // Each of these four blocks unchecks and grays a button only if the user had checked it
        // and its number differs from the answer key, so a wrong choice looks different from the
        // untouched red options.
        if (!tailieu.getDapan().equals("1") && answerOneButton.isChecked()) {
            answerOneButton.setChecked(false);
            answerOneButton.setTextColor(colorGray);
            answerOneButton.setButtonDrawable(R.drawable.ic_normal);
            answerOneButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.gray));
        }
        if (!tailieu.getDapan().equals("2") && answerTwoButton.isChecked()) {
            answerTwoButton.setChecked(false);
            answerTwoButton.setTextColor(colorGray);
            answerTwoButton.setButtonDrawable(R.drawable.ic_normal);
            answerTwoButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.gray));
        }
        if (!tailieu.getDapan().equals("3") && answerThreeButton.isChecked()) {
            answerThreeButton.setChecked(false);
            answerThreeButton.setTextColor(colorGray);
            answerThreeButton.setButtonDrawable(R.drawable.ic_normal);
            answerThreeButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.gray));
        }
        if (!tailieu.getDapan().equals("4") && answerFourButton.isChecked()) {
            answerFourButton.setChecked(false);
            answerFourButton.setTextColor(colorGray);
            answerFourButton.setButtonDrawable(R.drawable.ic_normal);
            answerFourButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.gray));
        }

        int colorGreen = this.getColor(R.color.dark_green);
        // getDapan() is compared with the strings "1" to "4"; any other value leaves every button
        // without a green mark, while the tip still appears.
        if (tailieu.getDapan().equals("1")) {
            answerOneButton.setTextColor(colorGreen);
            answerOneButton.setChecked(true);
            answerOneButton.setButtonDrawable(R.drawable.ic_dapan);
            answerOneButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.dark_green));
        } else if (tailieu.getDapan().equals("2")) {
            answerTwoButton.setTextColor(colorGreen);
            answerTwoButton.setChecked(true);
            answerTwoButton.setButtonDrawable(R.drawable.ic_dapan);
            answerTwoButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.dark_green));
        } else if (tailieu.getDapan().equals("3")) {
            answerThreeButton.setTextColor(colorGreen);
            answerThreeButton.setChecked(true);
            answerThreeButton.setButtonDrawable(R.drawable.ic_dapan);
            answerThreeButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.dark_green));
        } else if (tailieu.getDapan().equals("4")) {
            answerFourButton.setTextColor(colorGreen);
            answerFourButton.setChecked(true);
            answerFourButton.setButtonDrawable(R.drawable.ic_dapan);
            answerFourButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.dark_green));
        }
        tipLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a fresh AdView, replaces whatever the container held, sizes it with buildAdSize and
     * requests an ad. The view is kept in adView so the lifecycle callbacks can pause, resume and
     * destroy it.
     */
    private void loadAd() {

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container first keeps only one banner inside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Reads the whole "250cau.data" asset as UTF-8 text, parses it as a JSON array and maps each
     * element to a TaiLieu with Gson. If opening or reading the asset throws IOException, an empty
     * list is returned.
     */
    private List<TaiLieu> loadQuestions() {
        try {
            InputStream inputStream = getAssets().open("250cau.data");
            // The buffer is sized from available() and filled with a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, StandardCharsets.UTF_8);

            com.google.gson.JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<TaiLieu> tailieus = new ArrayList<>();
            for (com.google.gson.JsonElement element : array) {
                tailieus.add(new com.google.gson.Gson().fromJson(element, TaiLieu.class));
            }
            return tailieus;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * Advances one question unless already at the mode's last number; showQuestion uses the same
     * bound to disable the next button.
     */
    private void nextQuestion() {
        if (currentIndex < (cauLietMode ? Config.CAU_LIET_COUNT : Config.TOTAL_QUESTIONS)) {
            currentIndex += 1;
            showQuestion();
        }
    }

    /**
     * Steps back one question unless already on question 1.
     */
    private void previousQuestion() {
        if (currentIndex > 1) {
            currentIndex -= 1;
            showQuestion();
        }
    }

    /**
     * Appends the loaded questions to the questions field, skipping those whose isCauliet() is
     * false when cauLietMode is on. It relies on cauLietMode being set before it runs, as onCreate
     * ensures.
     */
    private void addFilteredQuestions() {
        List<TaiLieu> tailieus = loadQuestions();
        for (TaiLieu tailieu : tailieus) {
            if (cauLietMode && !tailieu.isCauliet()) continue;
            questions.add(tailieu);
        }
    }

    /**
     * Puts all four answer buttons back into the unanswered look (ic_gray drawable, red text and
     * tint) and hides the tip. showQuestion, showAnswer and answer selection all start from this
     * state.
     */
    private void resetAnswerStyles() {
        // Set button drawables for the "gray" state
        answerOneButton.setButtonDrawable(R.drawable.ic_gray);
        answerTwoButton.setButtonDrawable(R.drawable.ic_gray);
        answerThreeButton.setButtonDrawable(R.drawable.ic_gray);
        answerFourButton.setButtonDrawable(R.drawable.ic_gray);

        // Set text color and button tint for the default state
        int grayColor = this.getColor(R.color.red);
        answerOneButton.setTextColor(grayColor);
        answerTwoButton.setTextColor(grayColor);
        answerThreeButton.setTextColor(grayColor);
        answerFourButton.setTextColor(grayColor);
        answerOneButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.red));
        answerTwoButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.red));
        answerThreeButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.red));
        answerFourButton.setButtonTintList(ContextCompat.getColorStateList(this, R.color.red));
        tipText.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Stores currentIndex under the "cau" key, which onCreate reads back to reopen at the same
     * question; commit writes synchronously.
     */
    private void saveProgress() {
        // Create a SharedPreferences instance (use preferences file name and mode)
        SharedPreferences prefs = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
        // Get an editor to modify the preferences
        SharedPreferences.Editor editor = prefs.edit();
        // Save the current question number as an integer
        editor.putInt("cau", currentIndex);
        // Commit the changes to persist them
        editor.commit();
    }

    /**
     * Records the tour as shown under "tour_cau" followed by the boolean mode, giving
     * "tour_cautrue" or "tour_caufalse", so each mode shows its tour once, independently of the
     * other.
     */
    private void markTourShown() {
        // Create a SharedPreferences instance (use preferences file name and mode)
        SharedPreferences prefs = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
        // Get an editor to modify the preferences
        SharedPreferences.Editor editor = prefs.edit();
        // Remember that the tour was shown for this mode
        editor.putBoolean("tour_cau" + this.cauLietMode, true);
        // Commit the changes to persist them
        editor.commit();
    }

    /**
     * Shows the button with the given text, or hides it when the text is null or empty, so a
     * question with three options leaves the fourth button gone. The text color is reset to red in
     * both cases.
     */
    private void setupAnswerButton(RadioButton button, String text) {
        button.setTextColor(this.getColor(R.color.red));
        if (text != null && text.length() > 0) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the image in a full-screen dialog with a transparent background, using a PhotoView so
     * the user can zoom; the close button dismisses it.
     */
    private void showImageDialog(String imagePath) {
        // Create a new Dialog
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);

        // Set the custom layout for the dialog
        dialog.setContentView(R.layout.dialog_image);

        // Get the views from the layout
        PhotoView ivDialogImage = dialog.findViewById(R.id.photo_view);
        ImageButton btnClose = dialog.findViewById(R.id.btnClose);

        // Load the image into the ImageView using Glide
        Glide.with(this)
                .load(imagePath).fitCenter()
                .into(ivDialogImage);

        // Handle the close button click event
        btnClose.setOnClickListener(v -> dialog.dismiss());

        // Make the dialog full screen with a transparent background, then show it
        if (dialog.getWindow() != null) {
            // getWindow() is checked for null before the window is sized to match its parent on
            // both axes.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Method to load contents based on the current page.
     */
    private void showQuestion() {

        // The counter is updated first, comparing the new number with currentPage to pick the
        // animation direction before currentPage changes.
        updatePageNumber(currentIndex);
        // currentIndex is 1-based, so question 5 is element 4 of the list.
        TaiLieu tailieu = questions.get(currentIndex - 1);
        if (tailieu.isCauliet())
            cauLietBadge.setVisibility(View.VISIBLE);
        else
            cauLietBadge.setVisibility(View.GONE);

        questionText.setText(tailieu.getCauhoi(true));
        // Clearing the group's check removes any selection carried over from the previous question
        // before the styles are reset.
        answerGroup.clearCheck();

        resetAnswerStyles();

        setupAnswerButton(answerOneButton, tailieu.getTraloi1());
        setupAnswerButton(answerTwoButton, tailieu.getTraloi2());
        setupAnswerButton(answerThreeButton, tailieu.getTraloi3());
        setupAnswerButton(answerFourButton, tailieu.getTraloi4());

        // Images are loaded from the app's assets under images/ using the file name from
        // getHinh(); a null or empty name hides the image view.
        if (tailieu.getHinh() != null && !tailieu.getHinh().isEmpty()) {
            questionImage.setVisibility(View.VISIBLE);
            String imagePath = "file:///android_asset/images/" + tailieu.getHinh();

            Glide.with(this)
                    .load(imagePath).centerInside().fitCenter()
                    .into(questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }

        tipText.setText(tailieu.getTip());
        // Only the full list saves progress, so browsing the restricted mode never overwrites the
        // saved position.
        if (!cauLietMode) saveProgress();

        // Both buttons use the same bounds as previousQuestion and nextQuestion: previous is
        // disabled on question 1, and next is disabled on the mode's last number.
        prevButton.setEnabled(currentIndex > 1);

        nextButton.setEnabled(currentIndex < (cauLietMode ? Config.CAU_LIET_COUNT : Config.TOTAL_QUESTIONS));

        // Sau khi hiển thị câu hỏi:
        numberRecyclerView.post(() -> {
            // Posted to the RecyclerView's queue so the adapter highlights and scrolls to
            // currentIndex after the current call completes, including the first call made during
            // onCreate.
            numberAdapter.selectAndScrollTo(currentIndex, numberRecyclerView);
        });
    }

    /**
     * Animates the counter to pageNumber: a higher number uses page_in/page_out, a lower one uses
     * scroll_in/scroll_out, and an equal one returns without touching the view. Example: going
     * from 3 to 7 uses page_in and then sets currentPage to 7.
     */
    public void updatePageNumber(int pageNumber) {
        // Because currentPage starts at 1, showing question 1 from onCreate returns here, and
        // onCreate's final setText fills the counter instead.
        if (pageNumber == currentPage) return;

        if (pageNumber > currentPage) {
            counterSwitcher.setInAnimation(this, R.anim.page_in);
            counterSwitcher.setOutAnimation(this, R.anim.page_out);
        } else if (pageNumber < currentPage) {
            counterSwitcher.setInAnimation(this, R.anim.scroll_in);
            counterSwitcher.setOutAnimation(this, R.anim.scroll_out);
        }

        counterSwitcher.setText(String.valueOf(pageNumber));
        currentPage = pageNumber;
    }

    /**
     * A single click handler for the close, navigation, answer and counter views, dispatched by
     * comparing the clicked view with the stored fields.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton)
            finish();
        else {
            // Choosing an answer only marks it with ic_selected after a reset; correctness is
            // shown only by showAnswer.
            if (v == answerOneButton) {
                resetAnswerStyles();
                answerOneButton.setButtonDrawable(R.drawable.ic_selected);
            } else if (v == answerTwoButton) {
                resetAnswerStyles();
                answerTwoButton.setButtonDrawable(R.drawable.ic_selected);
            } else if (v == answerThreeButton) {
                resetAnswerStyles();
                answerThreeButton.setButtonDrawable(R.drawable.ic_selected);
            } else if (v == answerFourButton) {
                resetAnswerStyles();
                answerFourButton.setButtonDrawable(R.drawable.ic_selected);
            } else if (v == prevButton) {
                if (currentIndex > 1) {
                    currentIndex -= 1;
                    showQuestion();
                }
            } else if (v == nextButton) {
                if (currentIndex < (cauLietMode ? Config.CAU_LIET_COUNT : Config.TOTAL_QUESTIONS)) {
                    currentIndex += 1;
                    showQuestion();
                }
            } else if (v == showAnswerButton) {
                showAnswer();
            } else if (v == counterSwitcher || v == counterText) {

                // Tapping the counter counts as having seen the tour, so the flag is recorded and
                // any visible tour is hidden before the jump dialog opens.
                markTourShown();
                if (showcaseView != null) {
                    showcaseView.hide();
                }

                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.dialog_edittext, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

                alertDialogBuilder.setView(promptsView);

                final EditText userInput = promptsView
                        .findViewById(R.id.etInput);
                // The hint names the valid range for the current mode.
                userInput.setHint("Nhập số câu bạn muốn xem " + (cauLietMode ? "1-" + Config.CAU_LIET_COUNT : "1-" + Config.TOTAL_QUESTIONS));
                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("Xem",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        String text = userInput.getText().toString();
                                        if (text != null || text != "")
                                            try {
                                                // Non-numeric input makes parseInt throw, which is
                                                // caught and ignored. Numbers outside 1 to the
                                                // mode's count are also ignored, so entering 0
                                                // leaves the current question unchanged.
                                                int x = Integer.parseInt(text);
                                                if (x > 0 && x <= (cauLietMode ? Config.CAU_LIET_COUNT : Config.TOTAL_QUESTIONS)) {
                                                    currentIndex = x;
                                                    showQuestion();
                                                }
                                            } catch (Exception ex) {
                                            }
                                    }
                                })
                        .setNegativeButton("Hủy",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                alertDialogBuilder.create().show();
            }
        }
    }

    /**
     * Builds the screen in a fixed order: layout and insets, gestures, the optional ad, the mode
     * and question list, views and listeners, the saved position and tour, the font size, the
     * number strip, and finally the first showQuestion, which needs all of those in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables edge-to-edge drawing, with status and navigation bar colors from fill_color and
        // gray_2 used for both light and dark themes.
        EdgeToEdge.enable(this, SystemBarStyle.auto(ContextCompat.getColor(this, R.color.fill_color), ContextCompat.getColor(this, R.color.fill_color)),
                SystemBarStyle.auto(ContextCompat.getColor(this, R.color.gray_2), ContextCompat.getColor(this, R.color.gray_2)));

        setContentView(R.layout.document_view);

        View rootLayout = findViewById(R.id.contentBanner);
        // Because content draws behind the system bars, the root gets top padding equal to the
        // status bar and bottom padding equal to the navigation bar, and the insets are passed on
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Apply padding to the top (status bar) and bottom (navigation bar)
            v.setPadding(0, systemBars.top, 0, navigationBars.bottom);
            return insets;
        });

        gestureDetector = new GestureDetectorCompat(this, new FlingGestureListener());
        scrollView = (ScrollView) findViewById(R.id.sv);
        // Every touch event is fed to the gesture detector, and the listener returns false so the
        // ScrollView still scrolls normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Load the banner ad when ads are enabled
        adContainer = findViewById(R.id.adMobView);
        if (Config.showAdsOnThi) {
            // The ad load is posted to the container's queue, so it runs after onCreate returns
            // rather than during it.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }

        titleText = findViewById(R.id.title);
        // The mode must be read before addFilteredQuestions runs and before the bounds used below.
        cauLietMode = this.getIntent().getBooleanExtra("OnCauLiet", false);
        if (cauLietMode)
            titleText.setText("Ôn 20 Câu Liệt");
        addFilteredQuestions();
        closeButton = findViewById(R.id.btnExit);
        closeButton.setOnClickListener(this);
        prevButton = findViewById(R.id.btnPrevious);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        showAnswerButton = findViewById(R.id.btnShowAnswer);
        showAnswerButton.setOnClickListener(this);
        counterSwitcher = findViewById(R.id.counter_switcher);
        // The factory supplies the TextViews that the TextSwitcher alternates between, all bold,
        // 18 sp and red, so the number looks the same before and after an animation.
        counterSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                TextView textView = new TextView(OnThiActivity.this);
                textView.setTextSize(18);
                textView.setTextColor(OnThiActivity.this.getColor(R.color.red));
                textView.setTypeface(null, Typeface.BOLD);

                return textView;
            }
        });
        counterSwitcher.setOnClickListener(this);
        counterText = findViewById(R.id.counter_text);
        counterText.setTextSize(18);
        counterText.setOnClickListener(this);
        cauLietBadge = findViewById(R.id.cauliet);
        questionText = findViewById(R.id.question);
        tipText = findViewById(R.id.tip);
        tipLayout = findViewById(R.id.tip_layout);
        questionImage = findViewById(R.id.hinh_cau_hoi);
        // Tapping the picture opens it in the zoom dialog; any exception is printed and the tap is
        // ignored.
        questionImage.setOnClickListener(v -> {
            try {
                showImageDialog("file:///android_asset/images/" + questions.get(currentIndex - 1).getHinh());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        answerGroup = findViewById(R.id.answerGroup);
        answerOneButton = findViewById(R.id.radioAnswerOne);
        answerTwoButton = findViewById(R.id.radioAnswerTwo);
        answerThreeButton = findViewById(R.id.radioAnswerThree);
        answerFourButton = findViewById(R.id.radioAnswerFour);

        // Styles are reset only after all four buttons and the tip views have been found, since
        // resetAnswerStyles touches each of them.
        resetAnswerStyles();
        answerOneButton.setOnClickListener(this);
        answerTwoButton.setOnClickListener(this);
        answerThreeButton.setOnClickListener(this);
        answerFourButton.setOnClickListener(this);

        // Create a SharedPreferences instance (use preferences file name and mode)
        SharedPreferences prefs = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
        // The restricted mode always starts at question 1, while the normal mode reopens at the
        // saved "cau" value, defaulting to 1.
        if (cauLietMode) {
            currentIndex = 1;
            counterText.setText("/" + Config.CAU_LIET_COUNT);
        } else {
            currentIndex = prefs.getInt("cau", 1); // Retrieve the last viewed question
            counterText.setText("/" + Config.TOTAL_QUESTIONS);
        }

        // The tour flag is stored per mode, so each mode shows the tour on every visit until
        // markTourShown runs, either when the tour hides or when the counter is tapped.
        boolean hasShownTour = prefs.getBoolean("tour_cau" + this.cauLietMode, false);
        if (!hasShownTour) {
            showcaseView = new ShowcaseView.Builder(this)
                    .setTarget(new com.github.amlcurran.showcaseview.targets.ViewTarget(R.id.counter_switcher, this))
                    .setContentTitle("Bạn có thể : \n")
                    .setContentText("• Chọn số câu để chuyển nhanh\n" +
                            "• Trượt trái để xem câu tiếp theo\n" +
                            "• Trượt phải để xem câu trước\n" +
                            "• Nhấp đúp để xem đáp án\n" +
                            "• Nhấp vào hình để phóng to hoặc thu nhỏ")
                    .setStyle(R.style.tour_background)
                    .hideOnTouchOutside()
                    .build();
            // The tour's own button is removed, so it is dismissed by a touch outside it, after
            // which onShowcaseViewDidHide records it as shown.
            showcaseView.hideButton();

            OnShowcaseEventListener listener = new OnShowcaseEventListener() {
                @Override
                public void onShowcaseViewTouchBlocked(MotionEvent e) {
                }

                @Override
                public void onShowcaseViewHide(ShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                    markTourShown();

                }

                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {

                }
            };

            showcaseView.setOnShowcaseEventListener(listener);

            showcaseView.show();
        }

        // Load the saved font size from SharedPreferences (Default to 16 if not set)
        SharedPreferences sharedPref = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
        // Font size in sp from the "font_size" preference, 16 when unset, applied to the badge,
        // the question, the four answers and the tip.
        int savedFontSize = sharedPref.getInt("font_size", 16);

        // Apply the saved font size to the question, answers and tip
        cauLietBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        answerOneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        answerTwoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        answerThreeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        answerFourButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);

        // Find RecyclerView
        numberRecyclerView = findViewById(R.id.numberRecyclerView);

        // Set LayoutManager (HORIZONTAL)
        numberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Tạo dữ liệu
        List<Integer> numbers = new ArrayList<>();
        // The strip lists 1 through the mode's count, the same bound used by navigation.
        for (int i = 1; i <= (cauLietMode ? Config.CAU_LIET_COUNT : Config.TOTAL_QUESTIONS); i++) numbers.add(i);

        // Tạo adapter
        numberAdapter = new com.galronor.thilaixe.NumberListAdapter(this, numbers, num -> {
            // Xử lý khi click item
            currentIndex = num;
            showQuestion();
        });

        // Set RecyclerView adapter
        numberRecyclerView.setAdapter(numberAdapter);

        // showQuestion runs last because it uses the loaded questions, every found view and the
        // adapter.
        showQuestion();
        // Sets the counter directly, which covers starting at question 1, where updatePageNumber
        // returned early.
        counterSwitcher.setText(String.valueOf(currentIndex));
    }

    @Override
    public void onDestroy() {
        // adView is null when ads are off or the posted load has not yet run, so each lifecycle
        // forward checks it first.
        if (adView != null) {
            adView.destroy();

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
