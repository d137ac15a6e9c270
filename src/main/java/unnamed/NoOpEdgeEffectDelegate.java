/*
 * EdgeEffectDelegate that does nothing. create returns null, isFinished always reports true, and
 * pull, draw and release report false, so callers never see a glow in progress or a need to keep
 * drawing.
 */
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

    public final void setSize(Object obj, int width, int height)
    {
    }

    public final boolean isFinished(Object obj)
    {
        return true;
    }

    public final boolean pull(Object obj, float deltaDistance)
    {
        return false;
    }

    public final boolean draw(Object obj, Canvas canvas)
    {
        return false;
    }

    public final void finish(Object obj)
    {
    }

    public final boolean release(Object obj)
    {
        return false;
    }
}
