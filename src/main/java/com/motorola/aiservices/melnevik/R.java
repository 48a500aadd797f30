package com.motorola.aiservices.melnevik;

public final class R {
    private R() {

    }
}
