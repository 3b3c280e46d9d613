package com.umeng.fb.model;

/** Stand-in for a developer's reply of Umeng's feedback SDK. */
public class DevReply extends Reply {

    public DevReply(String content) {
        super(content);
    }
}
