/*
 * Feedback chat page: the form adds the trimmed text as a user reply and syncs, and every sync's
 * developer-reply callback redraws the whole thread from the conversation's reply list.
 */
package cn.lorvaria.ballfightvideo;

import android.os.Bundle;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.*;

import java.util.List;

public class FeedBackActivity extends BaseActivity implements Conversation.SyncListener {

    private Conversation conversation;
    private TextView replies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        replies = new TextView(this);
        setForm("发送", "请输入反馈内容", replies, text -> {
            conversation.addUserReply(text);
            conversation.sync(this);
        });
        // Called once with null so the stored thread shows before any sync; the argument is never
        // read.
        onReceiveDevReply(null);
    }

    @Override
    public void onReceiveDevReply(List<DevReply> received) {
        StringBuilder text = new StringBuilder();
        for (Reply reply : conversation.getReplyList()) {
            // Developer replies get one prefix and every other reply the other, one line each.
            text.append(reply instanceof DevReply ? "开发者：" : "我：").append(reply.content).append('\n');
        }
        replies.setText(text);
    }

    @Override
    public void onSendUserReply(List<Reply> sent) {
    }
}
