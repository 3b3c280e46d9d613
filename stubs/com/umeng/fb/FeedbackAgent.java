package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/** Stand-in for Umeng's feedback SDK: one default conversation, in memory. */
public class FeedbackAgent {

    private static final Conversation CONVERSATION = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return CONVERSATION;
    }
}
