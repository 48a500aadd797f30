package com.motorola.aiservices.device;

public final class R {
    private R() {

    }
}
