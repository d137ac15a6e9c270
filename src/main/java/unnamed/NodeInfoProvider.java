package unnamed;

/**
 * The compatibility side of an accessibility node provider; it provides no nodes.
 */
class NodeInfoProvider {

	static Object createNodeInfo() {
		return null;
	}

	static java.util.List findNodesByText() {
		return null;
	}

	static boolean performAction() {
		return false;
	}
}
