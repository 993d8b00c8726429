package com.lorridex.common.policy;

/**
 * A watched pack found in a report. Flags with equal text are equal.
 */
public record SuspicionFlag(String text) {
}
