package com.solretix.android.banner.model;

public enum AdStyle {
    BANNER(1), SLIDING(2), ELFIN(3), PUSH(11);

    private final int code;

    private AdStyle(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
