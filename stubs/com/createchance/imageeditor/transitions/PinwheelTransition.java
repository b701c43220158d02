// Stand-in for the image editor module (not served by Maven Central): one of the transitions picked at random.
package com.createchance.imageeditor.transitions;

public class PinwheelTransition extends AbstractTransition {
}
