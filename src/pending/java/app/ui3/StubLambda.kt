/*
 * Holds a fixed set of shared callback instances created once in the companion object; the private
 * constructor stops callers from making more.
 */
package app.ui3

// Shared no-argument callbacks; kind 1 returns the current item count, all others return Unit.
class StubLambda private constructor(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Only unitB has kind 1, so its result is the size of itemList at the moment of the call.
        1 -> itemList.size
        else -> Unit
    }

    companion object {
        /**
         * Kinds 0 and 2 through 12 all behave identically and return Unit.
         */
        val unitA = StubLambda(0)
        val unitB = StubLambda(1)
        val unitC = StubLambda(2)
        val unitD = StubLambda(3)
        val unitE = StubLambda(4)
        val unitF = StubLambda(5)
        val unitG = StubLambda(6)
        val unitH = StubLambda(7)
        val unitI = StubLambda(8)
        val unitJ = StubLambda(9)
        val unitK = StubLambda(10)
        val unitL = StubLambda(11)
        val unitM = StubLambda(12)
    }
}
