package com.motorola.aiservices.core;

public final class R {
    private R() {

    }
}
