package com.motorola.aiservices.brightness;

public final class R {
    private R() {

    }
}
