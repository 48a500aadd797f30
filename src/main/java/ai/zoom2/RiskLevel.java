/*
 * Three risk grades, declared in order from LOW to HIGH.
 */
package ai.zoom2;

public enum RiskLevel {
    LOW,
    MEDIUM,
    HIGH
}
