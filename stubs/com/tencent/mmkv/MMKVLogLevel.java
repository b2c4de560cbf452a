// Stand-in for MMKV's log levels (see MMKV.java in this folder).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
