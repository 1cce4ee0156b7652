package d1;

import W0.p_2;

import java.util.concurrent.Executor;

/**
 * c returns at once. The executor later calls d.h with a block that passes each p_2 from b.Q() to
 * c.a with 1.
 */
public class v_2 {
  private final Executor a;

  private final e1.d_2 b;

  private final x_2 c;

  private final f1.b_2 d;

  v_2(Executor executor, e1.d_2 dataSource, x_2 writer,
      f1.b_2 scheduler) {
    this.a = executor;
    this.b = dataSource;
    this.c = writer;
    this.d = scheduler;
  }

  public void c() {
    a.execute(() -> d.h(() -> {
      for (p_2 p : b.Q()) {
        c.a(p, 1);
      }
      // The block returns null because h is handed a block that returns a value.
      return null;
    }));
  }
}
