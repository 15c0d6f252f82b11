/*
 * Drives the help center and the feedback flow under Robolectric, starting each next screen by
 * hand from the intent the previous one issued. Each step goes through started, which checks that
 * the intent names the expected screen before the test builds it. A wrong target therefore fails
 * at that step, not at a later one.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.calverex.smart.feedback.base.activity.FeedbackActivity;
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.hd.poolmr.SignedIn.idle;
import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The help center (questions and answers) and the feedback screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    /**
     * Takes the next started intent from SignedIn and fails unless its component is className. The
     * intent is returned so the caller can build that screen with its extras.
     */
    private static Intent started(String className) {
        Intent next = nextStarted();
        assertEquals(className, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aQuestionOpensItsAnswer() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // Measuring and laying the list out at 1000 by 4000 binds its rows, so a holder exists at
        // adapter position 2. Without a layout, findViewHolderForAdapterPosition has no holder to
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals(14, list.getAdapter().getItemCount());
        // Position 2 is the third question, so its answer screen is expected to show
        // laser_answer_3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent next = started(HelpCenterAnswerActivity.class.getName());
        HelpCenterAnswerActivity answer = Robolectric.buildActivity(HelpCenterAnswerActivity.class, next).setup().get();
        assertEquals(help.getString(R.string.laser_answer_3), ((TextView) answer.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void feedbackWrittenThereIsListed() {
        // A fresh account, so the feedback screen below starts with an empty list of talks.
        SignedIn.newAccount("help@mail.example");
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        help.findViewById(R.id.layout_feedback).performClick();
        ActivityController<FeedbackActivity> feedback = Robolectric.buildActivity(FeedbackActivity.class,
                started(FeedbackActivity.class.getName())).setup();
        idle();
        ListView talks = feedback.get().findViewById(R.id.lv_feedback_list);
        assertEquals(0, talks.getAdapter().getCount());

        feedback.get().findViewById(R.id.btn_add_feedback).performClick();
        ChooseFeedbackTypeActivity choose = Robolectric.buildActivity(ChooseFeedbackTypeActivity.class,
                started(ChooseFeedbackTypeActivity.class.getName())).setup().get();
        idle();
        ListView types = choose.findViewById(R.id.lv_feedback_type);
        // Picks the first feedback type; a null view and id 0 are enough for this click.
        types.performItemClick(null, 0, 0);
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class,
                started(AddFeedbackActivity.class.getName())).setup().get();
        ((EditText) add.findViewById(R.id.message)).setText("The robot stops at the wall");
        ((EditText) add.findViewById(R.id.et_phone)).setText("help@mail.example");
        add.findViewById(R.id.tv_send).performClick();
        idle();
        // After idle has run the send, the writing screen is expected to be finishing.
        assertTrue(add.isFinishing());

        // Pausing and resuming the feedback screen, which was built before the send, is what leads
        // its list to hold the one talk just written.
        feedback.pause().resume();
        idle();
        assertEquals(1, talks.getAdapter().getCount());
        talks.performItemClick(null, 0, 0);
        FeedbackListActivity messages = Robolectric.buildActivity(FeedbackListActivity.class,
                started(FeedbackListActivity.class.getName())).setup().get();
        idle();
        ListView list = messages.findViewById(R.id.feedback_qa_list);
        // Item 1 of the message list, not item 0, is expected to carry the text typed above.
        FeedbackMsgBean message = (FeedbackMsgBean) list.getAdapter().getItem(1);
        assertEquals("The robot stops at the wall", message.getContent());
    }
}
