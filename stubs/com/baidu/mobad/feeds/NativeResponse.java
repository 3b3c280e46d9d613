package com.baidu.mobad.feeds;

/** Stand-in for a native ad of Baidu's ad SDK. */
public interface NativeResponse {
}
