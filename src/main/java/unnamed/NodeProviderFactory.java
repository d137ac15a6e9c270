package unnamed;

/**
 * Makes the platform node provider for a NodeInfoProvider.
 */
abstract class NodeProviderFactory {
	public abstract Object createProvider(NodeInfoProvider provider);
}
