/*
 * Runs a listening quiz for one lesson. The lesson's audio clips are parsed and shuffled, and each
 * clip becomes a question whose correct title sits at a random button slot beside three titles
 * taken from other clips. init builds the arrays and questions, then navigation and updateLayout
 * redraw the current question. The answer listener records the chosen slot, and doFinishTest
 * scores the run and saves it. currentIndex, arrAnswer and arrCorrect are shared by all of these
 * and indexed by question position, which is also the clip's position in the list handed to the
 * audio service.
 */
package org.zalbeto.pronunciation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.models.AudioObj;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.models.Question;
import org.zalbeto.pronunciation.models.Static;
import org.zalbeto.pronunciation.server.ParserJsonData;
import org.zalbeto.pronunciation.utils.AppConstants;
import org.zalbeto.pronunciation.utils.AppUtil;

public class PracticeActivity extends BaseActivity {
    private TextView btnPlay;
    private TextView btnNext;
    private TextView btnPrev;
    private Lesson lessonMain;
    private List<Question> questionList;
    /**
     * Index of the shown question; it stays -1 until init's first navigation call moves it to 0.
     */
    private int currentIndex = -1;
    private TextView status;
    private TextView btnOne;
    private TextView btnTwo;
    private TextView btnThree;
    private TextView btnFour;
    private TextView tvResult;
    /**
     * True only when the lesson has more than three clips, enough for one correct and three wrong
     * titles; without it questionList is never built.
     */
    private boolean isCanPlayGame = false;
    /**
     * Set by doFinishTest; once true, answer taps are ignored.
     */
    private boolean isFinish = false;
    private int numberQuestion = 0;
    private TextView btnFinish;
    private TextView title;
    private long IdLesson;
    private ArrayList<AudioObj> audioObjList;
    /**
     * Per question, the button slot 0 to 3 the user picked, or -1 while unanswered.
     */
    int[] arrAnswer;
    /**
     * Per question, the button slot that shows the correct title; scoring compares it with
     * arrAnswer entry by entry.
     */
    int[] arrCorrect;

    private enum DIRECTION {PREV, NEXT}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        init();
        callNativeExpressAds();
    }

    /**
     * Draws a random slot for every question first, then builds one Question per clip in list
     * order: the clip itself as the correct answer and the first three of the other clips after a
     * shuffle. getListInCorrect returns size minus one clips, so five clips give four candidates
     * of which three are used; fewer than four clips would leave too few, which is why init calls
     * this only above three.
     */
    private void prepareTest() {
        // random index correct answer
        questionList = new ArrayList<>();

        for (int i = 0; i < audioObjList.size(); i++) {
            arrCorrect[i] = AppUtil.randomInteger(0, 4);
        }
        for (int i = 0; i < audioObjList.size(); i++) {
            List<AudioObj> inCorrectList = getListInCorrect(i); // list incorrect;
            // Shuffling per question makes the wrong titles vary instead of always being the next
            // clips in list order.
            Collections.shuffle(inCorrectList);
            AudioObj correct = audioObjList.get(i);
            AudioObj twoObj = inCorrectList.get(0);
            AudioObj threeObj = inCorrectList.get(1);
            AudioObj fourObj = inCorrectList.get(2);


            Question question = new Question(correct, twoObj, threeObj, fourObj);
            questionList.add(question);
        }
    }

    private void init() {
        // Falls back to lesson id 1 when the starting intent carries no id extra.
        IdLesson = getIntent().getLongExtra(AppConstants.IDLESSON, 1);
        lessonMain = Lesson.getLesson(IdLesson);
        lessonMain.decodeContent();


        dialogProgress = msgUtil.initCustomDialogProgress(this, null);
        title = (TextView) findViewById(R.id.title);
        title.setText(lessonMain.name);
        try {
            ParserJsonData parser = new ParserJsonData();

            audioObjList = new ArrayList<>(parser.parserAudio(this, lessonMain.audio));
            // This shuffle fixes the question order for the whole run, and the same list goes to
            // the audio service below, so position i plays question i's clip.
            Collections.shuffle(audioObjList);
            numberQuestion = audioObjList.size();
            // Both arrays are sized to the clip count and indexed by question position.
            arrAnswer = new int[numberQuestion];
            arrCorrect = new int[numberQuestion];

            // -1 marks a question as unanswered; getCountCurrentAnswer and setItemSelected rely on
            // it.
            for (int i = 0; i < arrAnswer.length; i++) {
                arrAnswer[i] = -1;
            }

            if (numberQuestion > 3) {
                isCanPlayGame = true;
                prepareTest();
            }

            auService.setList(audioObjList);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        findViewById(R.id.btnBack).setOnClickListener(new HandleClickListener());
        btnPlay = (TextView) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(new HandleClickListener());
        btnFinish = (TextView) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new HandleClickListener());
        status = (TextView) findViewById(R.id.status);

        btnNext = (TextView) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new HandleClickListener());
        btnPrev = (TextView) findViewById(R.id.btnPre);
        btnPrev.setOnClickListener(new HandleClickListener());

        tvResult = (TextView) findViewById(R.id.result);

        // With no quiz, paging is hidden so the buttons never reach navigation or updateLayout.
        if (!isCanPlayGame) {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrev.setVisibility(View.INVISIBLE);
        }


        btnOne = (TextView) findViewById(R.id.btn_one);
        btnOne.setOnClickListener(new HandlerAnswerClick());
        btnTwo = (TextView) findViewById(R.id.btn_two);
        btnTwo.setOnClickListener(new HandlerAnswerClick());
        btnThree = (TextView) findViewById(R.id.btn_three);
        btnThree.setOnClickListener(new HandlerAnswerClick());
        btnFour = (TextView) findViewById(R.id.btn_four);
        btnFour.setOnClickListener(new HandlerAnswerClick());


        // Moves currentIndex from -1 to 0 and draws the first question; this must run after all
        // buttons are bound because updateLayout touches each of them. Without a quiz there is
        // no question to draw.
        if (isCanPlayGame) {
            navigation(DIRECTION.NEXT);
        }
    }

    /**
     * Clamps the move to the question range and redraws even when the index did not change; with 5
     * questions at index 4, NEXT leaves it at 4 and repaints the same question.
     */
    private void navigation(DIRECTION direction) {


        if (direction == DIRECTION.NEXT) {
            if ((currentIndex) < (numberQuestion - 1)) {
                currentIndex++;
            }
        } else {
            if (currentIndex > 0) {
                currentIndex--;
            }
        }
        updateLayout();

    }

    // get list incorrect i
    private List<AudioObj> getListInCorrect(int index) {
        // Returns a new list of every clip except the one at index, in list order, so the caller
        // can shuffle it without reordering audioObjList.
        List<AudioObj> inCorrectList = new ArrayList<>();


        for (int i = 0; i < audioObjList.size(); i++) {
            if (i != index) {
                inCorrectList.add(audioObjList.get(i));
            }
        }
        return inCorrectList;
    }

    /**
     * Clears titles and highlights first so nothing from the previous question remains, then draws
     * the current question's titles and saved selection and refreshes the status line.
     */
    private void updateLayout() {

        setLayoutButtonNavigation(); // prev, next
        emptyItemTitle();
        unSelectBackgroundAllItem();
        // questionList is built only when there are more than three clips; with fewer, init draws
        // nothing and the navigation buttons stay hidden.
        Question currentQuestion = questionList.get(currentIndex);
        setQuestionLayout(currentQuestion);
        updateStatus();

    }

    /**
     * Hides Prev on the first question and Next on the last, and shows them otherwise; for 10
     * questions, index 0 hides Prev and shows Next, and index 9 does the reverse.
     */
    private void setLayoutButtonNavigation() {

        if (currentIndex == 0) {
            // first
            btnPrev.setVisibility(View.INVISIBLE);

        }
        if (currentIndex == (numberQuestion - 1)) {
            // last
            btnNext.setVisibility(View.INVISIBLE);
        }
        if (currentIndex < numberQuestion - 1) {
            // not last
            btnNext.setVisibility(View.VISIBLE);
        }
        if (currentIndex > 0) {
            btnPrev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the correct title at the stored slot and fills the other three buttons with the wrong
     * titles in their stored order; for slot 2 the buttons read wrong 0, wrong 1, correct, wrong
     * 2. A slot outside 0 to 3 matches no branch and leaves the titles blanked by emptyItemTitle.
     */
    private void setQuestionLayout(Question question) {
        int indexCorrect = arrCorrect[currentIndex];
        if (indexCorrect == 0) {
            btnOne.setText(question.Correct.aTitle);
            btnTwo.setText(question.InCorrects[0].aTitle);
            btnThree.setText(question.InCorrects[1].aTitle);
            btnFour.setText(question.InCorrects[2].aTitle);
        }
        if (indexCorrect == 1) {
            btnOne.setText(question.InCorrects[0].aTitle);
            btnTwo.setText(question.Correct.aTitle);
            btnThree.setText(question.InCorrects[1].aTitle);
            btnFour.setText(question.InCorrects[2].aTitle);
        }
        if (indexCorrect == 2) {
            btnOne.setText(question.InCorrects[0].aTitle);
            btnTwo.setText(question.InCorrects[1].aTitle);
            btnThree.setText(question.Correct.aTitle);
            btnFour.setText(question.InCorrects[2].aTitle);
        }
        if (indexCorrect == 3) {
            btnOne.setText(question.InCorrects[0].aTitle);
            btnTwo.setText(question.InCorrects[1].aTitle);
            btnThree.setText(question.InCorrects[2].aTitle);
            btnFour.setText(question.Correct.aTitle);
        }


        // Runs after the titles so a revisited question shows the answer chosen earlier.
        setItemSelected();

    }


    private void setItemSelected() {
        // -1 matches no case, so an unanswered question shows no highlight.
        int indexSelected = arrAnswer[currentIndex];

        switch (indexSelected) {
            case 0:
                btnOne.setBackgroundResource(R.drawable.bg_question_selected);
                break;
            case 1:
                btnTwo.setBackgroundResource(R.drawable.bg_question_selected);
                break;
            case 2:
                btnThree.setBackgroundResource(R.drawable.bg_question_selected);
                break;
            case 3:
                btnFour.setBackgroundResource(R.drawable.bg_question_selected);
                break;
        }
    }

    private void emptyItemTitle() {
        btnOne.setText("");
        btnTwo.setText("");
        btnThree.setText("");
        btnFour.setText("");
    }

    private void unSelectBackgroundAllItem() {
        btnOne.setBackgroundResource(R.drawable.bg_question);
        btnTwo.setBackgroundResource(R.drawable.bg_question);
        btnThree.setBackgroundResource(R.drawable.bg_question);
        btnFour.setBackgroundResource(R.drawable.bg_question);
    }

    private void updateStatus() {
        // Shows a one-based position; at index 2 with two answers out of 10 it reads Current: 3 -
        // Answered: 2 - All: 10.
        status.setText(String.format("Current: %d - Answered: %d - All: %d", (currentIndex + 1), getCountCurrentAnswer(), numberQuestion));
    }

    /**
     * Counts entries that are not -1, so replacing an answer does not raise the count.
     */
    private int getCountCurrentAnswer() {
        int count = 0;
        for (int i = 0; i < arrAnswer.length; i++) {
            if (arrAnswer[i] > -1) {
                count++;
            }
        }
        return count;
    }

    private class HandleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    finish();
                    overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
                    break;

                case R.id.btnNext:
                    PracticeActivity.this.navigation(DIRECTION.NEXT);
                    break;
                case R.id.btnPre:
                    PracticeActivity.this.navigation(DIRECTION.PREV);
                    break;
                case R.id.btnPlay:
                    playCurrentAudio();
                    break;
                case R.id.btnFinish:
                    doFinishTest();
                    break;
            }
        }
    }

    private void playCurrentAudio() {
        // Positions the audio service at the current question, which is the matching clip because
        // the service got the same shuffled list.
        auService.setPosition(currentIndex);
        auService.playSong();
    }

    private class HandlerAnswerClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps after finishing are ignored, so scored answers cannot change.
            if (!isFinish) {
                int indexSelected = -1;
                switch (v.getId()) {
                    case R.id.btn_one:
                        indexSelected = 0;
                        break;
                    case R.id.btn_two:
                        indexSelected = 1;
                        break;
                    case R.id.btn_three:
                        indexSelected = 2;
                        break;
                    case R.id.btn_four:
                        indexSelected = 3;
                        break;
                }
                // An answer can be replaced any number of times before finishing; only the last
                // tap per question is kept.
                updateAnswer(indexSelected);
                updateStatus();
            }
        }
    }

    /**
     * Stores the slot for the current question and moves the highlight to that single button.
     */
    private void updateAnswer(int indexSelected) {
        arrAnswer[currentIndex] = indexSelected;
        unSelectBackgroundAllItem();

        switch (indexSelected) {
            case 0:
                btnOne.setBackgroundResource(R.drawable.bg_question_selected);
                break;
            case 1:
                btnTwo.setBackgroundResource(R.drawable.bg_question_selected);
                break;
            case 2:
                btnThree.setBackgroundResource(R.drawable.bg_question_selected);
                break;
            case 3:
                btnFour.setBackgroundResource(R.drawable.bg_question_selected);
                break;
        }
    }

    /**
     * Locks answers, scores them, shows the result, hides Finish, saves a result record and
     * updates the lesson's practice count and level.
     */
    private void doFinishTest() {
        isFinish = true;
        int countCorrect = 0;
        for (int i = 0; i < arrAnswer.length; i++) {
            // Both arrays hold button slots, so a match means the user tapped the button showing
            // the correct title.
            if (arrAnswer[i] == arrCorrect[i]) {
                ++countCorrect;
            }
        }
        // The ratio is taken in float before scaling, then rounded to a whole number; 2 correct of
        // 3 gives 66.67, rounded to 67 and shown as 67.0.
        float mark = Math.round(((float) countCorrect / numberQuestion * 100));
        tvResult.setText(String.format("%d (Correct) / %d (All) \n Mark: %.1f", countCorrect, numberQuestion, mark));
        tvResult.setVisibility(View.VISIBLE);
        // Hiding Finish keeps the button from running this again.
        btnFinish.setVisibility(View.GONE);

        // save result
        Static st = new Static();
        st.IdLesson = IdLesson;
        st.numberCorrect = countCorrect;
        st.numberQuestion = numberQuestion;
        st.mark = mark;
        st.save();

        // update lesson
        lessonMain.practice += 1; // 1,2,3...

        // Bands: below 30 gives 0, 30 to 49 gives 1, 50 to 79 gives 2, 80 to 89 gives 3, and
        // 90 and up gives 4.
        int level = -1;
        // Each test covers a half-open range between neighboring MARK constants; level keeps -1
        // only if no range matches.
        if (st.mark < AppConstants.MARK_POOR) {
            level = AppConstants.LEVEL_POOR;
        }
        if (st.mark >= AppConstants.MARK_POOR && st.mark < AppConstants.MARK_FAIR) {
            level = AppConstants.LEVEL_FAIR;
        }
        if (st.mark >= AppConstants.MARK_FAIR && st.mark < AppConstants.MARK_GOOD) {
            level = AppConstants.LEVEL_GOOD;
        }
        if (st.mark >= AppConstants.MARK_GOOD && st.mark < AppConstants.MARK_VERYGOOD) {
            level = AppConstants.LEVEL_VERYGOOD;
        }
        if (st.mark >= AppConstants.MARK_VERYGOOD) {

            level = AppConstants.LEVEL_EXCELLENT;
        }
        lessonMain.level = level;

        // The lesson is written back after both practice and level have changed.
        lessonMain.update();
    }
}
