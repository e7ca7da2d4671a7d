/*
 * Holds a parsed animation: its layers, precomps, image and font assets, glyphs, markers, bounds,
 * and the frame range with its rate. The fields are public and are filled in from outside. The
 * methods only read them, so markers, layerMap and layers must be set before getMarker, layerForId
 * or toString is called. addWarning both logs a message and keeps it in a set, so a repeated
 * warning is stored once.
 */
package app.anim.core;

import android.graphics.Rect;

import app.anim.core.model.FontCharacter;
import app.anim.core.model.FontData;
import app.anim.core.model.Marker;
import app.anim.core.model.layer.Layer;
import app.anim.core.util.Logger;
import support.collection.IntKeyMap;
import support.collection.LongKeyMap;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public Map<String, List<Layer>> precomps;
    public Map<String, LottieImageAsset> images;
    public Map<String, FontData> fonts;
    public List<Marker> markers;
    public IntKeyMap<FontCharacter> characters;
    public LongKeyMap<Layer> layerMap;
    public List<Layer> layers;
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean hasDashPattern;
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    public final HashSet<String> warnings = new HashSet<>();
    public int maskCount = 0;

    public void addWarning(String warning) {
        Logger.warning(warning);
        warnings.add(warning);
    }

    /**
     * Returns the first marker whose name matches, ignoring case, or null when none matches.
     */
    public Marker getMarker(String markerName) {
        markers.size();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            String name = marker.name;
            // A trailing carriage return in the marker name is ignored when matching.
            boolean matches = name.equalsIgnoreCase(markerName)
                    || (name.endsWith("\r") && name.substring(0, name.length() - 1).equalsIgnoreCase(markerName));
            if (matches) {
                return marker;
            }
        }
        return null;
    }

    @Override public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (Layer layer : layers) {
            sb.append(layer.describe("\t"));
        }
        return sb.toString();
    }

    /**
     * Null is passed as the fallback value, so an unknown id yields null.
     */
    public Layer layerForId(long id) {
        return layerMap.get(id, null);
    }

    /**
     * Frames divided by frames per second gives seconds, and times 1000 gives milliseconds,
     * truncated to a whole number: 50 frames at 30 fps is 1666.67, returned as 1666.
     */
    public float getDurationMs() {
        // frame rate is composition frames/sec
        // 1000f is ms/s
        return (long) (getDurationFrames() / frameRate * 1000.0F);
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
