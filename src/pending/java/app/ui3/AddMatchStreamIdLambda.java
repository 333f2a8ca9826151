/*
 * Reads the set of selected stream ids from Compose state and takes the stream id of the captured
 * match. It stores the result of X1.I_2.M, applied to that set and the boxed id, back into the
 * same state, all in one step.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.DeportesPartidoDto;

import java.util.Set;

public final class AddMatchStreamIdLambda extends c2.i_2 implements k2.e_2 {
   public final DeportesPartidoDto match;
   public final MutableState selectedStreamIdsState;

   public AddMatchStreamIdLambda(DeportesPartidoDto match, MutableState selectedStreamIdsState, a2.e_2 completion) {
      super(2, completion);
      this.match = match;
      this.selectedStreamIdsState = selectedStreamIdsState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new AddMatchStreamIdLambda(this.match, this.selectedStreamIdsState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((AddMatchStreamIdLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      int stateSlot = DeportesScreenKt.stateSlot;
      // The state has to hold a Set; any other value fails this cast with ClassCastException.
      Set selected = (Set)this.selectedStreamIdsState.getValue();
      int streamId = this.match.getStreamId();
      // The int id is boxed to Integer before it is passed, so M receives an object, not a
      // primitive.
      this.selectedStreamIdsState.setValue(X1.I_2.M(selected, Integer.valueOf(streamId)));
      return W1.r_2.a;
   }
}
