package app.library;

import android.content.res.Resources;

import b3.u_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import s2.h_2;

import u2.v_2;

import u9.j_2;

/**
 * Holds a single target object whose kind depends on the constructor used.
 */
public class ResourceHolder implements g3.c_2 {

  public static volatile ResourceHolder instance;

  public final Object target;

  public ResourceHolder(int i) {
    // Every argument except 4 gives a HashSet target; 4 gives a j_2 built with 5, 5L and minutes,
    // matching the three-argument constructor.
    if (i != 4)
       this.target = new HashSet<Object>();
    else {
      // same as ResourceHolder(5, 5L, TimeUnit.MINUTES)
      TimeUnit timeUnit = TimeUnit.MINUTES;
      h3.f_2.e(timeUnit, "timeUnit");
      this.target = new j_2(t9.d_2.h, 5, 5L, timeUnit);
    }
  }

  public ResourceHolder(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
      h3.f_2.e(timeUnit, "timeUnit");
      j_2 pool = new j_2(t9.d_2.h, maxIdleConnections, keepAliveDuration, timeUnit);
      this.target = pool;
  }

  public ResourceHolder(Resources resources) {
    this.target = resources;
  }

  public ResourceHolder(h2.b_2 target) {
    this.target = target;
  }

  /**
   * @return A {@link v_2} representing the resource.
   * @see u_2#e(Resources, v_2)
   */
  @Override
  public v_2 b(v_2 v, h_2 i) {
    // Only valid when the target is a Resources; any other constructor makes this cast throw
    // ClassCastException.
    return u_2.e((Resources)this.target, v);
  }

  public Set getSnapshot() {
    // Locks on the set itself, so writers must synchronize on the same set. The returned view is
    // live, not a copy, so later changes show through it.
    synchronized ((Set)this.target) {
      return Collections.unmodifiableSet((Set)this.target);
    }
  }
}
