/*
 * Factory for v_2. Each get reads the executor, data source, writer and scheduler providers once
 * and passes the values to the static c.
 */
package d1;

import java.util.concurrent.Executor;

import r3.a_2;

// Creates a v_2 from the values of the given providers.
public final class w_2 implements Y0.b_2<v_2> {
  private final a_2<Executor> a;

  private final a_2<e1.d_2> b;

  private final a_2<x_2> c;

  private final a_2<f1.b_2> d;

  public w_2(a_2<Executor> executorProvider,
      a_2<e1.d_2> dataSourceProvider,
      a_2<x_2> writerProvider, a_2<f1.b_2> schedulerProvider) {
    this.a = executorProvider;
    this.b = dataSourceProvider;
    this.c = writerProvider;
    this.d = schedulerProvider;
  }

  @Override
  public v_2 get() {
    // c always calls new, so every get returns a separate v_2.
    return c(a.get(), b.get(), c.get(), d.get());
  }

  public static w_2 a(a_2<Executor> executorProvider,
      a_2<e1.d_2> dataSourceProvider,
      a_2<x_2> writerProvider,
      a_2<f1.b_2> schedulerProvider) {
    return new w_2(executorProvider, dataSourceProvider, writerProvider, schedulerProvider);
  }

  public static v_2 c(Executor executor, e1.d_2 dataSource,
      x_2 writer, f1.b_2 scheduler) {
    // v_2's constructor is package-private, so code outside d1 can build a v_2 only through this
    // public method.
    return new v_2(executor, dataSource, writer, scheduler);
  }
}
