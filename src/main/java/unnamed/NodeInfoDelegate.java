/*
 * Bridges NodeInfoProviderAdapter calls to static NodeInfoProvider methods. Node creation always
 * returns null. A text search unwraps each NodeInfoWrapper into a new list, and an action returns
 * performAction's result.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class NodeInfoDelegate
{

    final NodeInfoProvider owner;

    NodeInfoDelegate(AccessibilityProviderFactory factory, NodeInfoProvider provider)
    {
        owner = provider;
    }

    public Object createNodeInfo(int i)
    {
        NodeInfoProvider.createNodeInfo();
        return null;
    }

    public List findNodesByText(String s, int i)
    {
        List list = NodeInfoProvider.findNodesByText();
        ArrayList arraylist = new ArrayList();
	// A null result from findNodesByText yields an empty list rather than null.
	for (int j = 0; list != null && j < list.size(); j++) {
            arraylist.add(((NodeInfoWrapper)list.get(j)).unwrap());
	}
        return arraylist;
    }

    public boolean performNodeAction(int i, int j, Bundle bundle)
    {
        return NodeInfoProvider.performAction();
    }
}
