package unnamed;

import android.content.Context;
import android.graphics.Canvas;

final class NoOpEdgeEffectDelegate
    implements EdgeEffectDelegate
{

    NoOpEdgeEffectDelegate()
    {
    }

    public final Object create(Context context)
    {
        return null;
    }

    public final void setSize2(Object obj, int i1, int j1)
    {
    }

    public final boolean isFinished2(Object obj)
    {
        // Always reports finished, so callers never wait on an animation.
        return true;
    }

    public final boolean pull(Object obj, float f1)
    {
        return false;
    }

    public final boolean draw2(Object obj, Canvas canvas)
    {
        return false;
    }

    public final void finish2(Object obj)
    {
    }

    public final boolean release(Object obj)
    {
        return false;
    }
}
