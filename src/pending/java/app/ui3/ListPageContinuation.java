package app.ui3;

/**
 * Keeps the state of PaginationCollector.loadNextPage between suspensions. Resuming calls it again
 * with 0 and this object.
 */
public final class ListPageContinuation extends c2.c_2 {
   public PaginationCollector repository;
   public Object result;
   public int labelBits;
   public final PaginationCollector source;

   public ListPageContinuation(PaginationCollector source, a2.e_2 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks this continuation as resumed so the state machine reuses it.
      this.labelBits |= Integer.MIN_VALUE;
      return this.source.loadNextPage(0, this);
   }
}
