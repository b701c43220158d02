// Stand-in for the image editor module (not served by Maven Central): an OpenGL engine that renders image clips with transitions into a video; it is not available here, so a save
// copies the clips' and the audio's bytes one after another into the output file (no encoding) and reports it saved.
package com.createchance.imageeditor;

import android.content.Context;

import com.createchance.imageeditor.transitions.AbstractTransition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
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
        List<File> inputs = new ArrayList<>();
        for (String clip : clips) {
            inputs.add(new File(clip));
        }
        inputs.add(audio);
        try (OutputStream out = new FileOutputStream(output)) {
            for (File input : inputs) {
                if (input != null && input.isFile()) {
                    Files.copy(input.toPath(), out);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onSaveFailed();
            }
            return;
        }
        if (listener != null) {
            listener.onSaveProgress(1f);
            listener.onSaved(output);
        }
    }
}
