package support;

import java.util.ArrayList;
import java.util.List;

import snapshot.KeyedNode;

/**
 * The children that a filter added, removed or changed, each with its new node (the old one for
 * a removal).
 */
public final class ChangeCollector {

    public final List<KeyedNode> added = new ArrayList<>();

    public final List<KeyedNode> removed = new ArrayList<>();

    public final List<KeyedNode> changed = new ArrayList<>();
}
