// Stand-in for the image editor module (not served by Maven Central): a transition between two clips, known by name.
package com.createchance.imageeditor.transitions;

public abstract class AbstractTransition {
    public String getName() {
        return getClass().getSimpleName();
    }
}
