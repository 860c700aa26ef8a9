package app.library;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionPool;


/**
 * Holds a single target object whose kind depends on the constructor used.
 */
public class ResourceHolder implements ResourceTranscoder {

  public static volatile ResourceHolder instance;

  public final Object target;

  public ResourceHolder(int kind) {
    // Every argument except 4 gives a HashSet target; 4 gives a ConnectionPool built with 5, 5L and
    // minutes, matching the three-argument constructor.
    if (kind != 4)
       this.target = new HashSet<Object>();
    else {
      // same as ResourceHolder(5, 5L, TimeUnit.MINUTES)
      TimeUnit timeUnit = TimeUnit.MINUTES;
      Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
      this.target = new ConnectionPool(5, 5L, timeUnit);
    }
  }

  public ResourceHolder(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
      Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
      ConnectionPool pool = new ConnectionPool(maxIdleConnections, keepAliveDuration, timeUnit);
      this.target = pool;
  }

  public ResourceHolder(Resources resources) {
    this.target = resources;
  }

  public ResourceHolder(Object target) {
    this.target = target;
  }

  /**
   * @return A {@link Resource} representing the resource.
   * @see LazyBitmapDrawableResource#obtain(Resources, Resource)
   */
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // Only valid when the target is a Resources; any other constructor makes this cast throw
    // ClassCastException.
    return LazyBitmapDrawableResource.obtain((Resources)this.target, toTranscode);
  }

  public Set getSnapshot() {
    // Locks on the set itself, so writers must synchronize on the same set. The returned view is
    // live, not a copy, so later changes show through it.
    synchronized ((Set)this.target) {
      return Collections.unmodifiableSet((Set)this.target);
    }
  }
}
