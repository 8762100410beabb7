package core;

import java.util.ArrayList;
import java.util.List;

/**
 * A slash-separated path of names; equal paths are equal keys.
 */
public final class NodePath {

    public final List<String> segments;

    public NodePath(String path) {
        segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
    }

    public NodePath child(NodePath relative) {
        NodePath joined = new NodePath("");
        joined.segments.addAll(segments);
        joined.segments.addAll(relative.segments);
        return joined;
    }

    // True when the other path is this one or lies below it.
    public boolean contains(NodePath other) {
        return other.segments.size() >= segments.size() && other.segments.subList(0, segments.size()).equals(segments);
    }

    // The last name, or null for the root.
    public String lastSegment() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NodePath && segments.equals(((NodePath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", segments);
    }
}
