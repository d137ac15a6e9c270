package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Edge effect operations on an opaque Object handle, so callers never reference EdgeEffect
 * directly.
 */
interface EdgeEffectDelegate
{

    public abstract Object create(Context context);

    public abstract void setSize2(Object obj, int i1, int j1);

    public abstract boolean isFinished2(Object obj);

    public abstract boolean pull(Object obj, float f1);

    public abstract boolean draw2(Object obj, Canvas canvas);

    public abstract void finish2(Object obj);

    public abstract boolean release(Object obj);
}
