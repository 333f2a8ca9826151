/*
 * Maps datatransport Priority to the ints 0 to 2 and back. Both tables are built once at class
 * load from valueByPriority, and both lookups throw instead of returning null.
 */
package priority;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping
{
    public static final SparseArray< Priority >
        priorityByValue
            = new SparseArray<>();

    public static final HashMap< Priority , Integer >
        valueByPriority
            = new HashMap<>();

    static
    {
        valueByPriority .put( Priority.DEFAULT  , 0 );
        valueByPriority .put( Priority.VERY_LOW , 1 );
        valueByPriority .put( Priority.HIGHEST  , 2 );

        // HashMap key order is arbitrary, but SparseArray.append still keeps its keys sorted when
        // one arrives out of order, so fromValue works in any case.
        for( final Priority priority
                : valueByPriority
                    .keySet()
           )
        {
            priorityByValue.append(
                    valueByPriority  .get( priority ),
                            priority
            );
        }
    }

    public static int toValue( final Priority priority )
    {
        final var value
                = valueByPriority.get( priority );
        // Any Priority absent from the map, or null, fails here; toValue(Priority.HIGHEST) returns
        // 2.
        if( value == null )
        {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value "
                            + priority
            );
        }
        return value;
    }

    public static Priority fromValue( final int value )
    {
        final Priority priority
                = priorityByValue.get(value);
        // SparseArray.get yields null for unmapped keys, so fromValue(3) or fromValue(-1) throws.
        if( priority == null )
        {
            throw new IllegalArgumentException(
                    "Unknown Priority for value " + value
            );
        }
        return priority;
    }
}
