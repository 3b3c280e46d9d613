package com.umeng.fb.model;

import java.util.*;

/** Stand-in for Umeng's feedback conversation: sync hands over unsent user and undelivered developer replies. */
public class Conversation {

    public interface SyncListener {
        void onReceiveDevReply(List<DevReply> replies);

        void onSendUserReply(List<Reply> replies);
    }

    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> unsent = new ArrayList<>();
    private final List<DevReply> undelivered = new ArrayList<>();

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply(content);
        replies.add(reply);
        unsent.add(reply);
    }

    /** A developer's answer, for tests and tries. */
    public void addDevReply(String content) {
        undelivered.add(new DevReply(content));
    }

    /**
     * Works in memory; Umeng's SDK sends user replies and fetches developer replies over the
     * network.
     */
    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>(unsent);
        List<DevReply> received = new ArrayList<>(undelivered);
        replies.addAll(received);
        unsent.clear();
        undelivered.clear();
        listener.onSendUserReply(sent);
        listener.onReceiveDevReply(received);
    }
}
