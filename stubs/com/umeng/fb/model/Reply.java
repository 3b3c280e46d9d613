package com.umeng.fb.model;

/** Stand-in for a reply of Umeng's feedback SDK. */
public class Reply {

    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
