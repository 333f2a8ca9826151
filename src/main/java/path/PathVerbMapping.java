/*
 * Builds a table once, at class load, from PathVerb ordinal to a switch case number from 1 to 5,
 * so a switch on a verb can index an int array.
 */
package path;

public abstract class PathVerbMapping
{
    // Switch case index for each verb ordinal; Close and Done stay unmapped.
    public static final int[] $EnumSwitchMapping$0;

    static
    {
        // Sized to the whole enum so every ordinal is a valid index; any slot left unset stays 0.
        final int[] mapping = new int[ PathVerb.values().length ];
        // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot
        // at 0; for example Cubic, ordinal 4, gets 5.
        try { mapping[ PathVerb.Move.ordinal()      ] = 1; } catch( final NoSuchFieldError e ) { }
        try { mapping[ PathVerb.Line.ordinal()      ] = 2; } catch( final NoSuchFieldError e ) { }
        try { mapping[ PathVerb.Quadratic.ordinal() ] = 3; } catch( final NoSuchFieldError e ) { }
        try { mapping[ PathVerb.Conic.ordinal()     ] = 4; } catch( final NoSuchFieldError e ) { }
        try { mapping[ PathVerb.Cubic.ordinal()     ] = 5; } catch( final NoSuchFieldError e ) { }
        $EnumSwitchMapping$0 = mapping;
    }
}
