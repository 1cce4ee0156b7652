/*
 * Factory holding nine providers. Each get pulls one value from every provider and hands them, in
 * constructor order, to the static c, which builds a new r_2. The static a builds the factory
 * itself from the same providers.
 */
package d1;

import X0.e_2;

import android.content.Context;

import java.util.concurrent.Executor;

import r3.a_2;

// Creates an r_2 from the values of the given providers.
public final class s_2 implements Y0.b_2<r_2> {
  private final a_2<Context> a;

  private final a_2<e_2> b;

  private final a_2<e1.d_2> c;

  private final a_2<x_2> d;

  private final a_2<Executor> e;

  private final a_2<f1.b_2> f;

  private final a_2<g1.a_2> g;

  /**
   * g and h share the type g1.a_2, so swapping primaryCacheProvider and secondaryCacheProvider
   * still compiles. The order of arguments alone decides which one is which.
   */
  private final a_2<g1.a_2> h;

  private final a_2<e1.c_2> i;

  public s_2(a_2<Context> contextProvider,
      a_2<e_2> schemaProvider, a_2<e1.d_2> settingsProvider,
      a_2<x_2> writerProvider, a_2<Executor> executorProvider,
      a_2<f1.b_2> taskRunnerProvider, a_2<g1.a_2> primaryCacheProvider,
      a_2<g1.a_2> secondaryCacheProvider,
      a_2<e1.c_2> configProvider) {
    this.a = contextProvider;
    this.b = schemaProvider;
    this.c = settingsProvider;
    this.d = writerProvider;
    this.e = executorProvider;
    this.f = taskRunnerProvider;
    this.g = primaryCacheProvider;
    this.h = secondaryCacheProvider;
    this.i = configProvider;
  }

  @Override
  public r_2 get() {
    // Every call queries all nine providers once. Whether the returned values are shared or new
    // depends on those providers, but the r_2 is always new.
    return c(a.get(), b.get(), c.get(), d.get(), e.get(), f.get(), g.get(), h.get(), i.get());
  }

  public static s_2 a(a_2<Context> contextProvider,
      a_2<e_2> schemaProvider, a_2<e1.d_2> settingsProvider,
      a_2<x_2> writerProvider, a_2<Executor> executorProvider,
      a_2<f1.b_2> taskRunnerProvider, a_2<g1.a_2> primaryCacheProvider,
      a_2<g1.a_2> secondaryCacheProvider,
      a_2<e1.c_2> configProvider) {
    return new s_2(contextProvider, schemaProvider, settingsProvider, writerProvider, executorProvider, taskRunnerProvider, primaryCacheProvider, secondaryCacheProvider, configProvider);
  }

  public static r_2 c(Context context, e_2 schema,
      e1.d_2 settings, x_2 writer, Executor executor,
      f1.b_2 taskRunner, g1.a_2 primaryCache,
      g1.a_2 secondaryCache, e1.c_2 config) {
    // c passes its arguments straight to r_2's constructor in the same order, so an r_2 can also
    // be built from plain values without any providers.
    return new r_2(context, schema, settings, writer, executor, taskRunner, primaryCache, secondaryCache, config);
  }
}
