/*
 * Edge-glow operations that take the glow object as an untyped Object, so a caller can hold a real
 * EdgeEffect or null depending on which implementation it uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

interface EdgeEffectDelegate
{

    public abstract Object create(Context context);

    public abstract void setSize(Object obj, int width, int height);

    public abstract boolean isFinished(Object obj);

    public abstract boolean pull(Object obj, float deltaDistance);

    public abstract boolean draw(Object obj, Canvas canvas);

    public abstract void finish(Object obj);

    public abstract boolean release(Object obj);
}
