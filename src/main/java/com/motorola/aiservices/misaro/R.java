package com.motorola.aiservices.misaro;

public final class R {
    private R() {
    }
}
