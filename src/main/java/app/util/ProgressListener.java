package app.util;

/**
 * Marker type with no members; callers cast it to WatermarkProgressListener.
 */
public interface ProgressListener {
}
