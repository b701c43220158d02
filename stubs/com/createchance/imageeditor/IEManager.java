// Stand-in for the image editor module (not served by Maven Central): an OpenGL engine that renders image clips with transitions into a video; it is not available here, so clips are collected and a save reports failure.
package com.createchance.imageeditor;

import android.content.Context;

import com.createchance.imageeditor.transitions.AbstractTransition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IEManager {
    private static final IEManager INSTANCE = new IEManager();
    private final List<String> clips = new ArrayList<>();
    private final List<AbstractTransition> transitions = new ArrayList<>();

    public static IEManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void startEngine() {
    }

    public void stopEngine() {
        reset();
    }

    public void reset() {
        clips.clear();
        transitions.clear();
    }

    public void addClip(String path, long durationMs) {
        clips.add(path);
    }

    /** Transition after clip index, lasting durationMs. */
    public void setTransition(int index, AbstractTransition transition, long durationMs, boolean overlap) {
        while (transitions.size() <= index) {
            transitions.add(null);
        }
        transitions.set(index, transition);
    }

    public void saveVideo(int width, int height, int rotation, File output, File audio, boolean separateAudio,
                          List<?> stickers, int bitrate, SaveListener listener) {
        if (listener != null) {
            listener.onSaveFailed();
        }
    }
}
