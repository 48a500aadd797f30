package com.motorola.aiservices.phishing;

public final class R {
    private R() {
    }
}
