package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Wraps android.widget.EdgeEffect; every Object argument must be an instance returned by create.
 */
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

    public final void setSize2(Object obj, int i1, int j1)
    {
        ((EdgeEffect)obj).setSize(i1, j1);
    }

    public final boolean isFinished2(Object obj)
    {
        return ((EdgeEffect)obj).isFinished();
    }

    public final boolean pull(Object obj, float f1)
    {
        ((EdgeEffect)obj).onPull(f1);
        // Always returns true after a pull, unlike the no-op version, which returns false.
        return true;
    }

    public final boolean draw2(Object obj, Canvas canvas)
    {
        return ((EdgeEffect)obj).draw(canvas);
    }

    public final void finish2(Object obj)
    {
        ((EdgeEffect)obj).finish();
    }

    public final boolean release(Object obj)
    {
        EdgeEffect edgeeffect = (EdgeEffect)obj;
        edgeeffect.onRelease();
        // Returns whether the effect has finished once onRelease has run.
        return edgeeffect.isFinished();
    }
}
