/*
 * Holds one static logger built by s_2.d from AiServiceModule.AI_WRINKLE_SERVICES.
 */
package app.logging2;

import app.ai.di.AiServiceModule;

import app.pose.s_2;

public abstract class LoggerHolder {
    public static final wh.a logger = s_2.d(AiServiceModule.AI_WRINKLE_SERVICES);
}
