/*
 * EdgeEffectDelegate backed by the platform EdgeEffect. create builds one, and every other method
 * casts its Object argument back to EdgeEffect, so each object passed in must come from create.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class EdgeEffectDelegateImpl
    implements EdgeEffectDelegate
{

    EdgeEffectDelegateImpl()
    {
    }

    public final Object create(Context context)
    {
        return new EdgeEffect(context);
    }

    public final void setSize(Object obj, int width, int height)
    {
        ((EdgeEffect)obj).setSize(width, height);
    }

    public final boolean isFinished(Object obj)
    {
        return ((EdgeEffect)obj).isFinished();
    }

    public final boolean pull(Object obj, float deltaDistance)
    {
        ((EdgeEffect)obj).onPull(deltaDistance);
        // onPull returns nothing, so this always reports true.
        return true;
    }

    public final boolean draw(Object obj, Canvas canvas)
    {
        return ((EdgeEffect)obj).draw(canvas);
    }

    public final void finish(Object obj)
    {
        ((EdgeEffect)obj).finish();
    }

    public final boolean release(Object obj)
    {
        EdgeEffect edgeeffect = (EdgeEffect)obj;
        edgeeffect.onRelease();
        // After release, reports whether the effect has already finished.
        return edgeeffect.isFinished();
    }
}
