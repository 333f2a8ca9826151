/*
 * Maps each TabState ordinal to a switch case number: INICIO to 1, VIVO to 2, YO to 3, and any
 * other constant to 0.
 */
package app.ui2;

import com.zalnovia.data.TabState;

public abstract class TabStateMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[TabState.values().length];
      // A constant missing at run time leaves its slot at 0.
      try {
         mapping[TabState.INICIO.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[TabState.VIVO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[TabState.YO.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
