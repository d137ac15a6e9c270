package unnamed;

/**
 * Wraps a platform AccessibilityNodeInfo.
 */
class NodeInfoWrapper {

	private final Object info;

	NodeInfoWrapper(Object info) {
		this.info = info;
	}

	Object unwrap() {
		return info;
	}
}
