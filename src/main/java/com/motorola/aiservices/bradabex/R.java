package com.motorola.aiservices.bradabex;

public final class R {
    private R() {
    }
}
