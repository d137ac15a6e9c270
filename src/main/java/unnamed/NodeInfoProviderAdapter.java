/*
 * AccessibilityNodeProvider whose three overrides forward their arguments to a NodeInfoDelegate.
 * The node-info result is cast to AccessibilityNodeInfo, so the delegate must return that type or
 * null.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class NodeInfoProviderAdapter extends AccessibilityNodeProvider
{

    private NodeInfoDelegate delegate;

    public NodeInfoProviderAdapter(NodeInfoDelegate delegate1)
    {
        delegate = delegate1;
    }

    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i1)
    {
        // A null from the delegate passes through the cast as null.
        return (AccessibilityNodeInfo)delegate.createNodeInfo(i1);
    }

    public final List findAccessibilityNodeInfosByText(String s, int i1)
    {
        return delegate.findNodesByText(s, i1);
    }

    public final boolean performAction(int i1, int j1, Bundle bundle)
    {
        return delegate.performNodeAction(i1, j1, bundle);
    }
}
