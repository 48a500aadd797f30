package com.motorola.aiservices.blur;

public final class R {
    private R() {
    }
}
