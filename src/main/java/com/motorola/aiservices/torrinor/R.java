package com.motorola.aiservices.torrinor;

public final class R {
    private R() {

    }
}
