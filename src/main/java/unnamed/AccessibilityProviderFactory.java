/*
 * Factory that wraps a NodeInfoProvider in a NodeInfoDelegate and returns it as a platform
 * AccessibilityNodeProvider adapter.
 */
package unnamed;

final class AccessibilityProviderFactory extends NodeProviderFactory
{

    public AccessibilityProviderFactory()
    {
    }

    @Override
    public final Object createProvider(NodeInfoProvider provider)
    {
        return new NodeInfoProviderAdapter(new NodeInfoDelegate(this, provider));
    }
}
