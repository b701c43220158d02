/*
 * Serializable holder of a retry cycle's finished flag and its attempt and failure counts, which
 * start at zero, with a maximum of three attempts; only getters are exposed.
 */
package com.lorlara.module_trtc.retry;

import java.io.Serializable;

public class RetryState implements Serializable {
    private boolean finished = false;
    private int attempts = 0;
    private int failures = 0;
    private int maxAttempts = 3;

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getFailures() {
        return failures;
    }

    public boolean isFinished() {
        return finished;
    }
}
