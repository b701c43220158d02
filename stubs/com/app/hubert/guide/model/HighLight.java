// Stand-in for NewbieGuide (not served by Maven Central): shape of a highlighted area.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
