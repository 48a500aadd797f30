package com.motorola.aiservices.contentprovider;

public final class R {
    private R() {
    }
}
