package crashlytics.settings;

import app.internal.Defaults;
import app.internal.Node;

import collection.NodeList;

import com.google.android.gms.internal.measurement.fb;
import com.google.android.gms.internal.measurement.gb_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import config.Config;

import focus.LayoutNode;

import geometry.Rect2;

import io.sentry.android.core.p0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import layout.Modifiers;

import node.Layout;
import node.LayoutInfo;

public final class SettingsHelper implements Continuation, Node {

    public static final SettingsHelper instance = new SettingsHelper();

    /**
     * Only the value goes in the high 32 bits; the low 32 bits are always zero, so packIntPair(3)
     * gives 0x0000000300000000. The defaultValue read is never used.
     */
    public static final long packIntPair(int value) {
        int defaultValue = Config.defaultValue;
        return ((long) value << 32) | ((long) 0 & 0xffffffffL);
    }

    /**
     * Returns the key of the first entry whose value equals the given one, comparing with equals
     * so null values can match. Yields null when nothing matches or when the matching key is
     * itself null; a non-Float key throws ClassCastException.
     */
    public static final Float findKeyByValue(Object value, Map map) {
        Object match;
        Iterator iterator = map.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (Intrinsics.areEqual(((Map.Entry) candidate).getValue(), value)) {
                    match = candidate;
                    break;
                }
            } else {
                match = null;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) match;
        if (entry != null) {
            return (Float) entry.getKey();
        }
        return null;
    }

    // Deactivated children are replaced by their own flattened children.
    public static final NodeList flattenNodes(LayoutNode layoutNode) {
        // The first pass only checks whether any child is deactivated, so the common case returns
        // the children list itself without copying.
        boolean hasDeactivated = false;
        NodeList nodeList = layoutNode.children;
        int size = nodeList.size;
        if (size > 0) {
            Object[] items = nodeList.items;
            int index = 0;
            do {
                if (((LayoutNode) items[index]).state.isDeactivated()) {
                    hasDeactivated = true;
                    break;
                }
            } while (++index < size);
        }
        if (!hasDeactivated) {
            return nodeList;
        }
        // Children keep their order, and each deactivated child is replaced in place by its own
        // flattened children, to any depth.
        NodeList flattened = new NodeList(new LayoutNode[16]);
        int count = nodeList.size;
        if (count > 0) {
            Object[] items = nodeList.items;
            int index = 0;
            do {
                LayoutNode child = (LayoutNode) items[index];
                if (!child.state.isDeactivated()) {
                    flattened.add(child);
                } else {
                    NodeList nested = flattenNodes(child);
                    flattened.addAll(flattened.size, nested);
                }
            } while (++index < count);
        }
        return flattened;
    }

    public static final Object[] newArray(int capacity) {
        // A zero capacity is allowed and gives an empty array.
        if (!(capacity >= 0)) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return new Object[capacity];
    }

    public static final LayoutNode findOuterAncestor(LayoutNode layoutNode) {
        // States 0 and 2 return this node, and 3 and 5 return null. States 1 and 4 follow
        // focusedChild down and give null when it is missing. Any other ordinal throws.
        int ordinal = layoutNode.state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 2) {
                return layoutNode;
            }
            if (ordinal == 3 || ordinal == 5) {
                return null;
            }
            if (ordinal != 1 && ordinal != 4) {
                throw new NoWhenBranchMatchedException();
            }
            LayoutNode focusedChild = layoutNode.focusedChild;
            if (focusedChild != null) {
                return findOuterAncestor(focusedChild);
            }
            return null;
        }
        return layoutNode;
    }

    public static final LayoutNode findInnerAncestor(LayoutNode layoutNode) {
        // Walks up from the node itself and returns the first node in state 1. A root is never
        // returned, even in state 1, because it has no parent.
        LayoutNode parent = layoutNode.parent;
        if (parent == null) {
            return null;
        }
        int ordinal = layoutNode.state.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2 && ordinal != 3 && ordinal != 4) {
                    if (ordinal != 5) {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            } else {
                return layoutNode;
            }
        }
        return findInnerAncestor(parent);
    }

    public static final Rect2 resolveAlignment(LayoutNode layoutNode) {
        Layout layout = layoutNode.layout;
        if (layout != null) {
            // Returns Rect2.EMPTY when there is no layout or no bounds, so callers never get null.
            Rect2 bounds = Modifiers.rootOf(layout).boundsOf(layout, false);
            if (bounds != null) {
                return bounds;
            }
            return Rect2.EMPTY;
        }
        return Rect2.EMPTY;
    }

    /**
     * True only when the layout info is both placed and attached.
     */
    public static final boolean isPlaced(LayoutNode layoutNode) {
        Layout layout = layoutNode.layout;
        boolean z = false;
        if (layout != null) {
            LayoutInfo info = layout.node;
            if (info != null && info.isPlaced) {
                if (layout != null) {
                    LayoutInfo attachedInfo = layout.node;
                    if (attachedInfo != null && attachedInfo.isAttached()) {
                        z = true;
                    }
                }
                if (z) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the half-open range [from, to); nothing happens when from >= to.
     */
    public static final void clearRange(int from, int to, Object[] objArr) {
        while (from < to) {
            objArr[from] = null;
            from++;
        }
    }

    @Override // app.internal.Node
    public Object loadSettings() {
        List defaults = Defaults.entries;
        return ((gb_2) fb.u.t.a()).b();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        if (!task.isSuccessful()) {
            // A failed fetch is only logged, and the continuation always yields null whether or
            // not it succeeded.
            p0_2.c("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }
}
