package com.motorola.aiservices.seldetec;

public final class R {
    private R() {

    }
}
